// Stand-in for an InMobi internal class (not served): the target of the success hook the app's CallbackDispatcher2
// hands on to. No InMobi ad shows, so there is nothing to do.
package com.inmobi.media;

public class R0 {
}
