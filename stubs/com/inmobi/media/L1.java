// Stand-in for an InMobi internal class (not served): only the type that the app's DeferredTask (state 2)
// hands on. No InMobi ad shows.
package com.inmobi.media;

public class L1 {
}
