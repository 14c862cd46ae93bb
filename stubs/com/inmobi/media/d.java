// Stand-in for an InMobi SDK class (not served): the value that the app's TaskRunnable4 hands to P.
package com.inmobi.media;

public class d {
}
