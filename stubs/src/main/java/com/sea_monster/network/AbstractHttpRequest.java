/* Stand-in for AbstractHttpRequest of sea_monster, the Rong IM kit's network library (not served by any registry): one request. */
package com.sea_monster.network;

public abstract class AbstractHttpRequest {
}
