// Stand-in for an InMobi internal class (not served): the ad whose view ClickHandler3 (kind 11) is clicked.
package com.inmobi.media;

public final class m7 {
}
