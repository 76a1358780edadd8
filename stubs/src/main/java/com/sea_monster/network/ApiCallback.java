/*
 * Stand-in for ApiCallback of sea_monster, the network library bundled with the Rong IM kit (not
 * served by any registry): the answer to one of its requests. The stand-in kit sends none.
 */
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {

    void onComplete(AbstractHttpRequest request, Object result);

    void onFailure(AbstractHttpRequest request, BaseException e);
}
