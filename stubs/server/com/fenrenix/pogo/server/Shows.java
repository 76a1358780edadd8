// Stand-in for the app's backend, which can't be had.
package com.fenrenix.pogo.server;

import java.util.Map;

class Shows {
    static void register(Map<String, Req.Api> routes) {
    }
}
