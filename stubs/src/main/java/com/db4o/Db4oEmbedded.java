// Stands in for db4o's com.db4o.Db4oEmbedded (embedded object database), which no registry serves:
// opens the one-file store of ObjectContainer.
package com.db4o;

import com.db4o.config.EmbeddedConfiguration;

import java.io.File;

public class Db4oEmbedded {

    public static EmbeddedConfiguration newConfiguration() {
        return new EmbeddedConfiguration();
    }

    /**
     * The configuration is ignored, unlike db4o, which applies it.
     */
    public static ObjectContainer openFile(EmbeddedConfiguration config, String path) {
        return new ObjectContainer(new File(path));
    }
}
