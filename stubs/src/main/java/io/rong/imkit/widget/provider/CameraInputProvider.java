/* Stand-in for the Rong IM kit's CameraInputProvider (not served by any registry): the input bar's camera entry. */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
