/*
 * Stand-in for xUtils 3 (org.xutils), which no registry serves: only the members that the app's
 * RequestSever and its callbacks use. It does real HTTP on a background thread and answers on
 * the main thread.
 */
package org.xutils;

import org.xutils.http.HttpManager;

public final class x {
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
