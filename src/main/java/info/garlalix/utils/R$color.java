package info.garlalix.utils;

/**
 * Color resource IDs. The fields are static but not final, so they are not compile-time constants:
 * they cannot be switch case labels, and every read sees the current value rather than a copy
 * fixed into the caller at compile time.
 */
public final class R$color {
    private R$color() {
    }

    /**
     * IDs here do not form one run in name order, so never compute one color ID from another by
     * arithmetic. For example, black_15 is 2131099775, black_22 is 2131099777 (2131099776 is
     * skipped), and black_28 jumps to 2131100491.
     */
    public static int black = 2131099772;
    public static int black_10 = 2131099773;
    public static int black_141218 = 2131099774;
    public static int black_15 = 2131099775;
    public static int black_22 = 2131099777;
    public static int black_28 = 2131100491;
    public static int black_38 = 2131099780;
    public static int black_5 = 2131100492;
    public static int black_50 = 2131100493;
    public static int black_6 = 2131100494;
    public static int black_60 = 2131099781;
    public static int black_70 = 2131100495;
    public static int black_80 = 2131100496;
    public static int black_87 = 2131099782;
    public static int blue_2D52D4 = 2131099783;
    public static int blue_3d3775ed = 2131100498;
    public static int blue_4665D6_87 = 2131100499;
    public static int blue_8197e5 = 2131100500;
    public static int button_ripple = 2131100502;
    public static int c_333333 = 2131100503;
    public static int c_787A83 = 2131100504;
    public static int c_870ca6 = 2131100505;
    public static int c_D6D9DE = 2131100506;
    public static int c_E6E9F0 = 2131100507;
    public static int c_F0F4F7 = 2131100508;
    public static int c_F8FBFF = 2131100509;
    public static int c_df8f6c = 2131100510;
    public static int c_divider = 2131100511;
    public static int c_f3f7f9 = 2131100513;
    public static int c_foryou_first_child_item = 2131100514;
    public static int c_interests_selected = 2131100515;
    public static int c_interests_unselected = 2131100516;
    public static int c_interests_unselected_border = 2131100517;
    public static int c_notify_unread = 2131100518;
    public static int c_read_top_2 = 2131100519;
    public static int c_read_top_3 = 2131100520;
    public static int c_read_top_4 = 2131100521;
    public static int c_read_top_5 = 2131100522;
    public static int color_background = 2131099814;
    public static int color_background_mask = 2131099815;
    public static int color_bg_search_edittext = 2131099816;
    public static int color_btn_text = 2131100523;
    public static int color_control_highlight = 2131099817;
    public static int color_disable = 2131099818;
    public static int color_error = 2131099820;
    public static int color_high_emphasis = 2131099821;
    public static int color_high_emphasis_notify = 2131100524;
    public static int color_mid_emphasis = 2131099822;
    public static int color_mid_emphasis_notify = 2131100525;
    public static int color_primary = 2131099824;
    public static int color_primary_10 = 2131100526;
    public static int color_primary_variant = 2131099825;
    public static int color_secondary = 2131099826;
    public static int color_secondary_variant = 2131099827;
    public static int color_surface = 2131099828;
    public static int color_text_disable = 2131100527;
    public static int color_third = 2131099830;
    public static int gray_0F8C8E95 = 2131099905;
    public static int gray_8C8E97 = 2131100528;
    public static int gray_C7CAD3 = 2131099906;
    public static int gray_D3D3DF = 2131099907;
    public static int gray_D8D5D5 = 2131099908;
    public static int gray_E8E7ED = 2131099909;
    public static int gray_EEEEEE = 2131100529;
    public static int gray_EFEFEF = 2131099910;
    public static int gray_F0F0F0 = 2131099911;
    public static int gray_F3F3F5 = 2131099912;
    public static int gray_F5F5F5 = 2131100530;
    public static int gray_F7F8F9 = 2131100531;
    public static int gray_FAFAFA = 2131100533;
    public static int green_186f2e = 2131100534;
    public static int green_244cc86f = 2131099914;
    public static int push_icon_recent = 2131100596;
    public static int red_24D42D30 = 2131100449;
    public static int red_30D42D30 = 2131100450;
    public static int red_E04513 = 2131100455;
    public static int red_F2742D = 2131100597;
    public static int red_F75117 = 2131100598;
    public static int red_F8CCCC = 2131100458;
    public static int red_F9E0E0 = 2131100599;
    public static int red_FEDFDF = 2131100459;
    public static int red_ee3a3a = 2131100600;
    public static int red_ff4646 = 2131100532;
    public static int selector_btn_positive = 2131100466;
    public static int selector_high_emphasis = 2131100467;
    public static int selector_mid_emphasis = 2131100602;
    public static int selector_white_emphasis = 2131100603;
    public static int splash_bg_end = 2131100604;
    public static int splash_bg_first_end = 2131100605;
    public static int splash_bg_first_start = 2131100606;
    public static int splash_bg_main_end = 2131100607;
    public static int splash_bg_main_start = 2131100608;
    public static int splash_bg_start = 2131100609;
    public static int splash_news_default_bg = 2131100610;
    public static int transparent = 2131100476;
    public static int white = 2131100477;
    public static int white_10 = 2131100478;
    public static int white_38 = 2131100481;
    public static int white_60 = 2131100484;
    public static int yellow_FFBA3B = 2131100626;
}
