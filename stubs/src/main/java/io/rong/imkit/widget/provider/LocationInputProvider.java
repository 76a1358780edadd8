/* Stand-in for the Rong IM kit's LocationInputProvider (not served by any registry): the input bar's location entry. */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }
}
