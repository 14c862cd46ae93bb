// Stand-in for a InMobi SDK class (not served): only what the app's RunnableAdapter hands on to.
// No InMobi SDK runs here, so the hooks have nothing to do.
package com.inmobi.media;

public class Xb {
}
