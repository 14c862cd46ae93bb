// Stand-in for an InMobi SDK class (not served): the type that the app's DispatchRunnable2 (kind 28) casts to.
// No InMobi ad shows, so nothing makes one.
package com.inmobi.media;

public class k {
}
