// Stand-in for an InMobi internal class (not served): the target of the app's DispatchRunnable mode 10,
// which hands it to u.b. No InMobi ad shows, so it holds nothing.
package com.inmobi.media;

public final class s1 {
}
