// Stands in for db4o's configuration chain (EmbeddedConfiguration.common().objectClass(..)
// .objectField(..).indexed(..)). Index settings are accepted; the stand-in scans every object.
package com.db4o.config;

public class EmbeddedConfiguration {

    public EmbeddedConfiguration common() {
        return this;
    }

    public EmbeddedConfiguration objectClass(Class<?> clazz) {
        return this;
    }

    public EmbeddedConfiguration objectField(String fieldName) {
        return this;
    }

    /**
     * db4o builds an index for the field here; this stub ignores the setting, and its queries find
     * the same objects without one.
     */
    public void indexed(boolean indexed) {
    }
}
