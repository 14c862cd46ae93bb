// Stand-in for an AppLovin internal class (not served): only what the app's TaskRunnable names.
// No AppLovin SDK runs here, so the hooks have nothing to do.
package com.applovin.impl;

public class z6 {
    /** A task whose steps TaskRunnable runs with a listener. */
    public static class a {
        public static void b(a task, z6 listener) {
        }

        public static void c(a task, z6 listener) {
        }

        public static void d(a task, z6 listener) {
        }

        public static void e(a task, z6 listener) {
        }
    }
}
