// Stand-in for an InMobi internal class (not served): only the type that the app's DeferredTask (state 2) and
// TaskCallable2 hand on. No InMobi ad shows.
package com.inmobi.media;

public class N4 {
}
