/* Stand-in for the Rong IM kit's InputProvider (not served by any registry): an extension of the chat input bar. */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {

    InputProvider(RongContext context) {
    }

    /** An entry of the input bar's "more" panel (photo, camera, location). */
    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
