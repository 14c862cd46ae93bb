package com.lanbelor.ads.avazusdk;

/**
 * The resources of the built-in SDK's interstitial screen. The layouts, drawables and colours keep
 * the ids the tree's other R classes give them; the view ids are this package's own.
 */
public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f06007c;
        public static int white = 0x7f06033d;
    }

    public static final class drawable {
        public static int bg_btn_blue_selector = 0x7f080157;
        public static int bg_btn_white_selector = 0x7f08015b;
    }

    public static final class id {
        public static int actionView = 0x7f0a0a00;
        public static int bgView = 0x7f0a0a01;
        public static int closeView = 0x7f0a0a02;
        public static int containerView = 0x7f0a0a03;
        public static int descView = 0x7f0a0a04;
        public static int iconView = 0x7f0a0a05;
        public static int rootView = 0x7f0a0a06;
        public static int smallCoverView = 0x7f0a0a07;
        public static int textContentView = 0x7f0a0a08;
        public static int titleView = 0x7f0a0a09;
    }

    public static final class layout {
        public static int activity_interstitial = 0x7f0d0054;
        public static int fragment_interstitial_style_pic = 0x7f0d0097;
        public static int fragment_interstitial_style_text = 0x7f0d0098;
    }
}
