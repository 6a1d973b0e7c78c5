/*
 * Builds the given path on the shared Router instance and returns whatever its navigation()
 * yields, typed only as Object.
 */
package com.obdera.router.service;

import com.obdera.kt.router.Router;

public class ServiceRouter {
    public static Object findService(String path) {
        return Router.Companion.getInstance().build(path).navigation();
    }
}
