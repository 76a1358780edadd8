/* Stand-in for the Rong IM kit's RongContext (not served by any registry): the application context the kit runs in. */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
