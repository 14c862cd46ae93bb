// Stand-in for the base library's keep-alive work service (not in the tree): only the hook that the app's DispatchRunnable2 (kind 17) hands on to.
// No keep-alive daemon runs here, so there is nothing to do.
package com.renrafen.lib.applive.daemon;

public class WorkService {
    public static void a(WorkService service, String action) {
    }
}
