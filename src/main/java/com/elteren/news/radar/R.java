package com.elteren.news.radar;

public final class R {
  private R() {}

  public static final class anim {
    public static int abc_fade_out = 0x7f010001;

    public static int anim_bottom_in = 0x7f01002a;

    public static int anim_bottom_out = 0x7f01002b;

    private anim() {}
  }

  public static final class attr {
    public static int layoutRadius = 0x7f04028e;

    private attr() {}
  }

  public static final class color {
    public static int black_black38_selector = 0x7f060351;

    public static int bottom_nav_text_color = 0x7f060355;

    public static int chip_bg_color = 0x7f0600a1;

    public static int chip_icon_tint = 0x7f0600a2;

    public static int login_retry_color = 0x7f060377;

    public static int selector_font_size = 0x7f0603b9;

    private color() {}
  }

  public static final class drawable {
    public static int _win_warning = 0x7f080075;

    public static int bg_186f2e_radius_25 = 0x7f0802af;

    public static int bg_btn_c6_s1_primary_f0f0f0 = 0x7f0802b1;

    public static int bg_btn_c6_s1_primary_white = 0x7f080158;

    public static int bg_btn_delete = 0x7f0802b2;

    public static int bg_btn_line_black_disable = 0x7f0802b3;

    public static int bg_btn_line_black_f0f0f0_enable = 0x7f0802b4;

    public static int bg_btn_privacy_setting = 0x7f0802b5;

    public static int bg_btn_star_now = 0x7f0802b6;

    public static int bg_circle_3775ed = 0x7f0802b7;

    public static int bg_circle_d42d30 = 0x7f08015d;

    public static int bg_circle_stroke1px = 0x7f08015e;

    public static int bg_click_to_add = 0x7f0802b8;

    public static int bg_ee3a3a_radius_4 = 0x7f0802ba;

    public static int bg_f3f3f5_radius_4 = 0x7f080160;

    public static int bg_f3f7f9_dp4 = 0x7f0802bd;

    public static int bg_f7f8f9_100 = 0x7f0802be;

    public static int bg_hot_news_first = 0x7f0802c6;

    public static int bg_hot_news_other = 0x7f0802c7;

    public static int bg_hot_news_second = 0x7f0802c8;

    public static int bg_hot_news_third = 0x7f0802c9;

    public static int bg_login_retry = 0x7f0802ca;

    public static int bg_login_retry_normal = 0x7f0802cb;

    public static int bg_login_retry_pressed = 0x7f0802cc;

    public static int bg_news_shadow = 0x7f0802cf;

    public static int bg_news_shadow_light = 0x7f0802d0;

    public static int bg_notice_thumb = 0x7f080162;

    public static int bg_notice_track = 0x7f080163;

    public static int bg_push_placeholder_big = 0x7f0802bf;

    public static int bg_push_placeholder_small = 0x7f0802c5;

    public static int bg_read_top_child = 0x7f0802d1;

    public static int bg_report_divider = 0x7f080171;

    public static int bg_search_history_text = 0x7f080172;

    public static int bg_shadow = 0x7f080175;

    public static int bg_short_tv = 0x7f0802c0;

    public static int bg_short_tv_banner = 0x7f0802d2;

    public static int bg_short_tv_button = 0x7f0802c1;

    public static int bg_short_tv_expand = 0x7f0802c2;

    public static int bg_short_tv_expand_button = 0x7f0802c3;

    public static int bg_short_tv_image = 0x7f0802c4;

    public static int bg_splash_card = 0x7f0802d4;

    public static int bg_summary_shadow = 0x7f080177;

    public static int bg_tab_indicator = 0x7f080178;

    public static int bg_tab_indicator_search = 0x7f0802d5;

    public static int bg_topic_selected = 0x7f0802d7;

    public static int bg_topic_unselected = 0x7f0802d9;

    public static int bg_weather_progress = 0x7f080179;

    public static int bg_white_10dp = 0x7f0802da;

    public static int bg_white_radius_12 = 0x7f08017a;

    public static int chip_icon = 0x7f080183;

    public static int day_night_check_selector = 0x7f0801b0;

    public static int ic_about = 0x7f0801bb;

    public static int ic_add_channel = 0x7f0801bd;

    public static int ic_arrow_expand = 0x7f0801bf;

    public static int ic_arrow_me = 0x7f0801c0;

    public static int ic_back_white = 0x7f0802db;

    public static int ic_blue_more = 0x7f0802dc;

    public static int ic_bookmark = 0x7f0801c3;

    public static int ic_bookmark_selected = 0x7f0801c4;

    public static int ic_bookmark_white = 0x7f0802dd;

    public static int ic_browser = 0x7f0801c5;

    public static int ic_category = 0x7f0801cc;

    public static int ic_checkbox_checked = 0x7f0801cd;

    public static int ic_checkbox_selected = 0x7f0801ce;

    public static int ic_checkbox_small = 0x7f0802df;

    public static int ic_checkbox_unchecked = 0x7f0801cf;

    public static int ic_checkbox_unselected = 0x7f0801d0;

    public static int ic_checked_small = 0x7f0802e0;

    public static int ic_checked_white = 0x7f0802e1;

    public static int ic_clear_storage = 0x7f0801d2;

    public static int ic_close = 0x7f0801d4;

    public static int ic_close_white = 0x7f0802e2;

    public static int ic_d4d2d30_radius_12 = 0x7f0801d5;

    public static int ic_day_mode = 0x7f0801d6;

    public static int ic_delete = 0x7f0801d7;

    public static int ic_delete_white = 0x7f0802e3;

    public static int ic_edit = 0x7f0801da;

    public static int ic_edit_clear = 0x7f0801db;

    public static int ic_edit_clear_white = 0x7f0802e5;

    public static int ic_edit_cursor = 0x7f0801dc;

    public static int ic_edit_cursor_white = 0x7f0802e6;

    public static int ic_edit_white = 0x7f0802e7;

    public static int ic_empty = 0x7f0801dd;

    public static int ic_explore_channel = 0x7f0801df;

    public static int ic_hand_white = 0x7f0802e8;

    public static int ic_history = 0x7f0801e0;

    public static int ic_hot_news_search = 0x7f0802e9;

    public static int ic_interest = 0x7f0801e5;

    public static int ic_lang_close = 0x7f0802ea;

    public static int ic_lang_selected = 0x7f0802eb;

    public static int ic_launcher_background = 0x7f0801e7;

    public static int ic_launcher_foreground = 0x7f0801e8;

    public static int ic_like = 0x7f0801ea;

    public static int ic_like_selected = 0x7f0801eb;

    public static int ic_location = 0x7f0801ec;

    public static int ic_location_noti = 0x7f0801ed;

    public static int ic_location_permission = 0x7f0801ee;

    public static int ic_login_error = 0x7f0802ec;

    public static int ic_main_bookmark = 0x7f0802ed;

    public static int ic_main_bookmark_selected = 0x7f0802ee;

    public static int ic_main_home_normal = 0x7f0801f2;

    public static int ic_main_home_selected = 0x7f0801f3;

    public static int ic_main_local_normal = 0x7f0801f4;

    public static int ic_main_local_selected = 0x7f0801f5;

    public static int ic_main_me_normal = 0x7f0801f6;

    public static int ic_main_me_selected = 0x7f0801f7;

    public static int ic_main_menu = 0x7f0802ef;

    public static int ic_main_menu_selected = 0x7f0802f0;

    public static int ic_main_notify_normal = 0x7f0801f8;

    public static int ic_main_notify_selected = 0x7f0801f9;

    public static int ic_main_refresh = 0x7f0801fa;

    public static int ic_main_refresh_rotate = 0x7f0801fb;

    public static int ic_main_weather = 0x7f0802f1;

    public static int ic_main_weather_selected = 0x7f0802f2;

    public static int ic_me = 0x7f0802f3;

    public static int ic_mine_location = 0x7f0801fc;

    public static int ic_more = 0x7f0801fd;

    public static int ic_more_news_card = 0x7f0801fe;

    public static int ic_more_white = 0x7f0802f4;

    public static int ic_new_bg = 0x7f0802f5;

    public static int ic_news_location = 0x7f080206;

    public static int ic_night_mode = 0x7f080207;

    public static int ic_no_permission = 0x7f080208;

    public static int ic_notification_permission = 0x7f080209;

    public static int ic_notify_empty = 0x7f08020a;

    public static int ic_permission = 0x7f08020b;

    public static int ic_permission_ok = 0x7f08020c;

    public static int ic_positioning = 0x7f08020d;

    public static int ic_pull_down = 0x7f08020f;

    public static int ic_rating_badge = 0x7f0802f6;

    public static int ic_report = 0x7f080212;

    public static int ic_scroll_top = 0x7f080213;

    public static int ic_search = 0x7f080214;

    public static int ic_search_back = 0x7f080215;

    public static int ic_search_close = 0x7f080217;

    public static int ic_search_white = 0x7f0802f8;

    public static int ic_share = 0x7f080219;

    public static int ic_share_copy_url = 0x7f08021a;

    public static int ic_share_summary = 0x7f08021b;

    public static int ic_summary_home = 0x7f08021c;

    public static int ic_summary_home_white = 0x7f0802f9;

    public static int ic_text_size = 0x7f08021f;

    public static int ic_text_size_white = 0x7f0802fa;

    public static int ic_topic = 0x7f080220;

    public static int ic_topic_add = 0x7f080221;

    public static int ic_topic_checked = 0x7f080222;

    public static int ic_topic_checked_no_alpha = 0x7f0802fb;

    public static int ic_uncheck_big = 0x7f0802fc;

    public static int ic_uncheck_small = 0x7f0802fd;

    public static int ic_uncheck_white = 0x7f0802fe;

    public static int ic_widget = 0x7f0802ff;

    public static int ic_windy = 0x7f080224;

    public static int ripple_c6_s1_primary_f0f0f0 = 0x7f0803aa;

    public static int ripple_c6_s1_primary_white = 0x7f080282;

    public static int scroll_bar_thumb = 0x7f080287;

    public static int scroll_bar_track = 0x7f080288;

    public static int sel_bookmark = 0x7f0803ab;

    public static int sel_home = 0x7f08028b;

    public static int sel_menu = 0x7f0803ac;

    public static int sel_weather = 0x7f0803b0;

    public static int shape_c6_s1_red30_null = 0x7f080292;

    public static int switch_thumb = 0x7f0803b5;

    public static int switch_track = 0x7f0803b6;

    public static int switch_track_selected = 0x7f0803b7;

    public static int switch_track_unselected = 0x7f0803b8;

    private drawable() {}
  }

  public static final class id {
    public static int action_bar = 0x7f0a0048;

    public static int activity_search_toolbar = 0x7f0a005c;

    public static int animLoading = 0x7f0a04df;

    public static int animLogo = 0x7f0a04e0;

    public static int appNameTv = 0x7f0a009d;

    public static int app_url = 0x7f0a00a1;

    public static int area_location = 0x7f0a04e4;

    public static int bg = 0x7f0a00c8;

    public static int bgGuide = 0x7f0a04e5;

    public static int bgImage = 0x7f0a00c9;

    public static int bgKeepUp = 0x7f0a00ca;

    public static int bookmark_area = 0x7f0a00cf;

    public static int bookmark_desc = 0x7f0a00d0;

    public static int btnFollow = 0x7f0a00de;

    public static int btnFollowMore = 0x7f0a00df;

    public static int btnHotOpenAdInterval = 0x7f0a04e6;

    public static int btnLater = 0x7f0a04e7;

    public static int btnPeriod = 0x7f0a04e8;

    public static int btnPushEvening = 0x7f0a04e9;

    public static int btnPushExit = 0x7f0a00e0;

    public static int btnPushExtreme = 0x7f0a00e1;

    public static int btnPushMorning = 0x7f0a00e2;

    public static int btnPushResident = 0x7f0a00e3;

    public static int btnPushShortTv = 0x7f0a04ea;

    public static int btnPushWeather = 0x7f0a00e4;

    public static int btnRate = 0x7f0a04eb;

    public static int btnRefreshNewsWidget = 0x7f0a04ec;

    public static int btnSubmit = 0x7f0a00e5;

    public static int btnUnlockAddPushNews = 0x7f0a04ed;

    public static int btnUnlockPushNews = 0x7f0a00e7;

    public static int btn_submit = 0x7f0a00ee;

    public static int cardView = 0x7f0a04f3;

    public static int chipGroupFollow = 0x7f0a0105;

    public static int chipGroupTopic = 0x7f0a0106;

    public static int clGPS = 0x7f0a0109;

    public static int clear_storage = 0x7f0a010c;

    public static int container = 0x7f0a0126;

    public static int count_bookmark_tv = 0x7f0a0131;

    public static int count_follow_tv = 0x7f0a0132;

    public static int count_read_tv = 0x7f0a0133;

    public static int countryTv = 0x7f0a04f4;

    public static int cvNewsTitleFirst = 0x7f0a04f9;

    public static int cvNewsTitleSecond = 0x7f0a04fa;

    public static int cvSourceName = 0x7f0a04fb;

    public static int day_night_check = 0x7f0a0141;

    public static int day_night_mode = 0x7f0a0142;

    public static int desc_tv = 0x7f0a0150;

    public static int dialog_delete_cancel = 0x7f0a0158;

    public static int dialog_delete_confirm = 0x7f0a0159;

    public static int dialog_delete_content = 0x7f0a015a;

    public static int dialog_delete_title = 0x7f0a015b;

    public static int empty_search_clear = 0x7f0a0179;

    public static int empty_search_edit = 0x7f0a017a;

    public static int empty_stub = 0x7f0a017b;

    public static int empty_tip_tv = 0x7f0a017c;

    public static int etCity = 0x7f0a0183;

    public static int etContent = 0x7f0a0185;

    public static int etHotOpenAdInterval = 0x7f0a04ff;

    public static int explore_channel = 0x7f0a0190;

    public static int fbScrollTop = 0x7f0a0192;

    public static int first_news_image_iv = 0x7f0a04f5;

    public static int first_news_rl = 0x7f0a04f6;

    public static int first_news_title_tv = 0x7f0a04f7;

    public static int first_news_video_iv = 0x7f0a04f8;

    public static int flImage = 0x7f0a01a0;

    public static int follow_area = 0x7f0a01a5;

    public static int follow_desc = 0x7f0a01a6;

    public static int free_short_default = 0x7f0a0500;

    public static int free_short_new = 0x7f0a0501;

    public static int glNewsTitle1 = 0x7f0a0502;

    public static int glNewsTitle2 = 0x7f0a0503;

    public static int glNewsTitle3 = 0x7f0a0504;

    public static int glNewsTitleBottom = 0x7f0a0505;

    public static int glNewsTitleEnd = 0x7f0a0506;

    public static int glNewsTitleStart = 0x7f0a0508;

    public static int groupDefault = 0x7f0a0509;

    public static int groupNewsImg = 0x7f0a050a;

    public static int groupSource = 0x7f0a050b;

    public static int hot_news_item_icon = 0x7f0a01c2;

    public static int hot_news_item_source_tv = 0x7f0a050d;

    public static int hot_news_item_top_index = 0x7f0a01c4;

    public static int hot_news_items_title = 0x7f0a01c5;

    public static int hot_news_show_more = 0x7f0a01c6;

    public static int hot_news_title = 0x7f0a01c7;

    public static int ic_day_night_mode = 0x7f0a01cd;

    public static int ic_explore_red = 0x7f0a01ce;

    public static int ic_interest_red = 0x7f0a01cf;

    public static int ic_logo = 0x7f0a01d0;

    public static int ic_permission_red = 0x7f0a01d1;

    public static int ic_widget_red = 0x7f0a0514;

    public static int imageView = 0x7f0a01da;

    public static int infoLine = 0x7f0a01e4;

    public static int interactionView = 0x7f0a01e6;

    public static int itemLogcatTextTv = 0x7f0a01ef;

    public static int itemLogcatTv = 0x7f0a01f0;

    public static int item_location_city_tv = 0x7f0a01f1;

    public static int item_location_desc_tv = 0x7f0a01f2;

    public static int item_location_icon_iv = 0x7f0a01f3;

    public static int item_location_label_tv = 0x7f0a01f4;

    public static int item_location_loading_progressbar = 0x7f0a01f5;

    public static int ivAppIcon = 0x7f0a0516;

    public static int ivArrowDown = 0x7f0a0517;

    public static int ivBack = 0x7f0a01f8;

    public static int ivBg = 0x7f0a0518;

    public static int ivBookmark = 0x7f0a0519;

    public static int ivChannel = 0x7f0a01f9;

    public static int ivCircleArc = 0x7f0a051a;

    public static int ivClear = 0x7f0a01fa;

    public static int ivClose = 0x7f0a01fb;

    public static int ivDailyIcon = 0x7f0a01fc;

    public static int ivEarth = 0x7f0a051b;

    public static int ivExpand = 0x7f0a01ff;

    public static int ivFirstEarth = 0x7f0a051c;

    public static int ivHand = 0x7f0a051d;

    public static int ivHome = 0x7f0a0200;

    public static int ivImage = 0x7f0a0511;

    public static int ivImageBg = 0x7f0a0512;

    public static int ivInterests = 0x7f0a0201;

    public static int ivKeepUpIcon = 0x7f0a0202;

    public static int ivLocation = 0x7f0a0507;

    public static int ivLogo = 0x7f0a0203;

    public static int ivMore = 0x7f0a0204;

    public static int ivNews = 0x7f0a0205;

    public static int ivNews1 = 0x7f0a0206;

    public static int ivNews2 = 0x7f0a0207;

    public static int ivNews3 = 0x7f0a0208;

    public static int ivNewsImg = 0x7f0a0209;

    public static int ivNewsSource = 0x7f0a020a;

    public static int ivNoPermission = 0x7f0a020b;

    public static int ivNotiBell = 0x7f0a051e;

    public static int ivNotiDesc = 0x7f0a051f;

    public static int ivPlay = 0x7f0a0520;

    public static int ivPositioning = 0x7f0a020c;

    public static int ivReadTop = 0x7f0a0521;

    public static int ivRegionImg = 0x7f0a0522;

    public static int ivShortTvImg = 0x7f0a0523;

    public static int ivStar = 0x7f0a0524;

    public static int ivStar1 = 0x7f0a0525;

    public static int ivStar2 = 0x7f0a0526;

    public static int ivStar3 = 0x7f0a0527;

    public static int ivStar4 = 0x7f0a052b;

    public static int ivStar5 = 0x7f0a052c;

    public static int ivTextSize = 0x7f0a0213;

    public static int ivVideo1Flag = 0x7f0a052e;

    public static int ivVideo2Flag = 0x7f0a0533;

    public static int ivVideo3Flag = 0x7f0a0534;

    public static int ivVideoFlag = 0x7f0a0513;

    public static int ivWeather = 0x7f0a0214;

    public static int ivWeatherIcon = 0x7f0a0215;

    public static int iv_back = 0x7f0a021d;

    public static int iv_forecast = 0x7f0a021f;

    public static int iv_forecast_flag = 0x7f0a0220;

    public static int iv_location_icon = 0x7f0a0221;

    public static int iv_location_ok = 0x7f0a0222;

    public static int iv_notification_icon = 0x7f0a0226;

    public static int iv_notification_ok = 0x7f0a0227;

    public static int iv_right = 0x7f0a022b;

    public static int iv_select = 0x7f0a022c;

    public static int iv_weather = 0x7f0a0232;

    public static int iv_weather_0 = 0x7f0a0233;

    public static int iv_weather_1 = 0x7f0a0234;

    public static int iv_weather_2 = 0x7f0a0235;

    public static int iv_weather_3 = 0x7f0a0236;

    public static int languageTv = 0x7f0a0535;

    public static int layoutAddWidget = 0x7f0a0536;

    public static int layoutContent = 0x7f0a023d;

    public static int layoutDelete = 0x7f0a023e;

    public static int layoutInteraction = 0x7f0a0537;

    public static int layoutKeepUP = 0x7f0a0240;

    public static int layoutMain = 0x7f0a0538;

    public static int layoutNeverMiss = 0x7f0a0241;

    public static int layoutNewsFirst = 0x7f0a0539;

    public static int layoutNewsOne = 0x7f0a053a;

    public static int layoutNewsSecond = 0x7f0a053b;

    public static int layoutNewsThird = 0x7f0a053c;

    public static int layoutNewsTwo = 0x7f0a0540;

    public static int layoutPost = 0x7f0a0541;

    public static int layoutSearch = 0x7f0a0242;

    public static int layoutSource = 0x7f0a0243;

    public static int layoutTab = 0x7f0a0244;

    public static int layoutTitleBar = 0x7f0a0245;

    public static int layoutWidget_2x2 = 0x7f0a0544;

    public static int layoutWidget_4x2 = 0x7f0a0545;

    public static int layout_brief = 0x7f0a0246;

    public static int layout_city_temp = 0x7f0a053e;

    public static int layout_forecast = 0x7f0a024c;

    public static int layout_forecast_content = 0x7f0a024d;

    public static int layout_forecast_icon = 0x7f0a024e;

    public static int layout_forecast_icon_root = 0x7f0a053f;

    public static int llInfo = 0x7f0a0275;

    public static int llNews1 = 0x7f0a0276;

    public static int llNews2 = 0x7f0a0277;

    public static int llNews3 = 0x7f0a0278;

    public static int llWeather = 0x7f0a027a;

    public static int ll_about = 0x7f0a027b;

    public static int ll_title = 0x7f0a0547;

    public static int loading_image = 0x7f0a0282;

    public static int location_go = 0x7f0a0284;

    public static int location_red = 0x7f0a0285;

    public static int logcat_rv = 0x7f0a0286;

    public static int logcat_share = 0x7f0a0287;

    public static int login_error_group = 0x7f0a0548;

    public static int login_error_iv = 0x7f0a0549;

    public static int login_error_tv = 0x7f0a054a;

    public static int login_group = 0x7f0a054b;

    public static int login_refresh = 0x7f0a054d;

    public static int login_refresh_tv = 0x7f0a054e;

    public static int login_retry = 0x7f0a054f;

    public static int logoIv = 0x7f0a0288;

    public static int lottieLocation = 0x7f0a0289;

    public static int lottiePoint = 0x7f0a028a;

    public static int lottieSearing = 0x7f0a028b;

    public static int lottieView = 0x7f0a028c;

    public static int lottieViewBlink = 0x7f0a0550;

    public static int lottie_view = 0x7f0a028e;

    public static int my_interest = 0x7f0a02e2;

    public static int my_location = 0x7f0a02e3;

    public static int my_notification = 0x7f0a060d;

    public static int my_widget = 0x7f0a060e;

    public static int navigationView = 0x7f0a02e7;

    public static int news_content_rl = 0x7f0a02f4;

    public static int news_location = 0x7f0a0528;

    public static int news_read_more = 0x7f0a0529;

    public static int news_search_history_delete = 0x7f0a02f5;

    public static int news_search_history_title = 0x7f0a02f6;

    public static int news_tag_tv = 0x7f0a052a;

    public static int notification_go = 0x7f0a02fd;

    public static int notify_red = 0x7f0a0611;

    public static int page_bookmark = 0x7f0a030e;

    public static int page_channels = 0x7f0a030d;

    public static int page_home = 0x7f0a030b;

    public static int page_weather = 0x7f0a0615;

    public static int pbFollowLoading = 0x7f0a0319;

    public static int pbLoading = 0x7f0a0616;

    public static int permissions = 0x7f0a031d;

    public static int playButton = 0x7f0a0543;

    public static int progressBar = 0x7f0a0327;

    public static int progress_bar = 0x7f0a0328;

    public static int pushImageIv = 0x7f0a032b;

    public static int pushLayout = 0x7f0a032c;

    public static int pushNoInterestedTv = 0x7f0a032d;

    public static int pushReadNowTv = 0x7f0a0617;

    public static int pushTitleTv = 0x7f0a032f;

    public static int pushType = 0x7f0a0618;

    public static int readDetailTv = 0x7f0a052d;

    public static int read_count_area = 0x7f0a0337;

    public static int read_desc = 0x7f0a0338;

    public static int recyclerView = 0x7f0a033a;

    public static int recycler_view = 0x7f0a033b;

    public static int refreshLayout = 0x7f0a033c;

    public static int regionIv = 0x7f0a061a;

    public static int regionListRv = 0x7f0a061b;

    public static int resident_image_iv = 0x7f0a033e;

    public static int resident_news_layout = 0x7f0a033f;

    public static int resident_progressbar = 0x7f0a0340;

    public static int resident_refresh_iv = 0x7f0a0341;

    public static int resident_tips_tv = 0x7f0a0342;

    public static int resident_title_tv = 0x7f0a0343;

    public static int rlContent = 0x7f0a0555;

    public static int rlFakeNews = 0x7f0a0350;

    public static int rlImage = 0x7f0a0351;

    public static int rlNotInterested = 0x7f0a0352;

    public static int rlOther = 0x7f0a0353;

    public static int rvChannels = 0x7f0a035a;

    public static int rvTypes = 0x7f0a035b;

    public static int scResidentSwitch = 0x7f0a061d;

    public static int searchView = 0x7f0a061e;

    public static int search_edit_text = 0x7f0a0370;

    public static int search_fragment_container = 0x7f0a0371;

    public static int search_history_container = 0x7f0a0373;

    public static int second_news_image_iv = 0x7f0a052f;

    public static int second_news_rl = 0x7f0a0530;

    public static int second_news_title_tv = 0x7f0a0531;

    public static int second_news_video_iv = 0x7f0a0532;

    public static int selectIv = 0x7f0a061f;

    public static int shimmer_view_container = 0x7f0a0392;

    public static int short_tv_content = 0x7f0a0620;

    public static int short_tv_subtitle = 0x7f0a0621;

    public static int short_tv_title = 0x7f0a0622;

    public static int statusBarView = 0x7f0a0623;

    public static int svNotice = 0x7f0a03c8;

    public static int switchMaterial = 0x7f0a0627;

    public static int tabLayout = 0x7f0a03c9;

    public static int tag_news_id = 0x7f0a0628;

    public static int textView = 0x7f0a03e2;

    public static int title = 0x7f0a03ee;

    public static int titleBar = 0x7f0a03ef;

    public static int today_news_item_icon = 0x7f0a03f4;

    public static int today_news_items_title = 0x7f0a03f5;

    public static int today_news_source_iv = 0x7f0a03f6;

    public static int today_news_source_tv = 0x7f0a03f7;

    public static int today_news_time_tv = 0x7f0a03f8;

    public static int toolbar = 0x7f0a03fa;

    public static int topGuideline = 0x7f0a062a;

    public static int top_area = 0x7f0a03fd;

    public static int top_first_line = 0x7f0a03fe;

    public static int top_second_line = 0x7f0a03ff;

    public static int tvAbout = 0x7f0a040a;

    public static int tvAboutTitle = 0x7f0a040b;

    public static int tvAppName = 0x7f0a040d;

    public static int tvAttention = 0x7f0a062b;

    public static int tvBreakingNews = 0x7f0a062c;

    public static int tvButton = 0x7f0a040f;

    public static int tvClickToAdd = 0x7f0a062d;

    public static int tvClose = 0x7f0a062e;

    public static int tvCloseAnyTime = 0x7f0a0411;

    public static int tvConfirm = 0x7f0a062f;

    public static int tvContact = 0x7f0a0412;

    public static int tvContactTitle = 0x7f0a0413;

    public static int tvContent = 0x7f0a0630;

    public static int tvContinue = 0x7f0a0631;

    public static int tvDate = 0x7f0a0414;

    public static int tvDesc = 0x7f0a0415;

    public static int tvDisableAnytime = 0x7f0a0632;

    public static int tvGuide = 0x7f0a0700;

    public static int tvAdd = 0x7f0a0701;

    public static int bgNews = 0x7f0a0702;

    public static int tvEnable = 0x7f0a0416;

    public static int tvExtremeWeather = 0x7f0a0417;

    public static int tvFirstDesc = 0x7f0a0633;

    public static int tvFollow = 0x7f0a0419;

    public static int tvGotIt = 0x7f0a041d;

    public static int tvHigh = 0x7f0a0634;

    public static int tvHighLow = 0x7f0a053d;

    public static int tvHighLowTemperature = 0x7f0a041e;

    public static int tvIsYourCity = 0x7f0a0422;

    public static int tvKeepUp = 0x7f0a0424;

    public static int tvLang = 0x7f0a0635;

    public static int tvLatestNews = 0x7f0a0425;

    public static int tvLike = 0x7f0a0426;

    public static int tvLoading = 0x7f0a0636;

    public static int tvLocation = 0x7f0a0428;

    public static int tvLow = 0x7f0a0637;

    public static int tvMedium = 0x7f0a0638;

    public static int tvMoreCount = 0x7f0a042a;

    public static int tvMorningPost = 0x7f0a0639;

    public static int tvNegative = 0x7f0a063a;

    public static int tvNeverMiss = 0x7f0a042c;

    public static int tvNewFlag = 0x7f0a063b;

    public static int tvNews = 0x7f0a042d;

    public static int tvNews1 = 0x7f0a042e;

    public static int tvNews2 = 0x7f0a042f;

    public static int tvNews3 = 0x7f0a0430;

    public static int tvNewsSource = 0x7f0a0431;

    public static int tvNewsSourceWebsite = 0x7f0a0432;

    public static int tvNewsSummary = 0x7f0a0433;

    public static int tvNewsTitle = 0x7f0a0434;

    public static int tvNewsTitle1 = 0x7f0a063c;

    public static int tvNewsTitle2 = 0x7f0a063d;

    public static int tvNewsTitle3 = 0x7f0a063e;

    public static int tvNighMode = 0x7f0a0435;

    public static int tvNo = 0x7f0a0436;

    public static int tvNoThanks = 0x7f0a0437;

    public static int tvNotiFrequency = 0x7f0a063f;

    public static int tvOpenWithBrowser = 0x7f0a0438;

    public static int tvPermissionMask = 0x7f0a0640;

    public static int tvPolicyTerms = 0x7f0a0439;

    public static int tvPositive = 0x7f0a0641;

    public static int tvPrivacySetting = 0x7f0a0642;

    public static int tvPublishTime = 0x7f0a043a;

    public static int tvReadFull = 0x7f0a043c;

    public static int tvReadMore = 0x7f0a043d;

    public static int tvRegionName = 0x7f0a0643;

    public static int tvReport = 0x7f0a043e;

    public static int tvResidentSettingsTitle = 0x7f0a0644;

    public static int tvSearch = 0x7f0a043f;

    public static int tvSelectRegion = 0x7f0a0645;

    public static int tvShare = 0x7f0a0440;

    public static int tvShareCopyUrl = 0x7f0a0441;

    public static int tvShareFaceBook = 0x7f0a0442;

    public static int tvShareFaceBookGroup = 0x7f0a0443;

    public static int tvShareMore = 0x7f0a0444;

    public static int tvShareTelegram = 0x7f0a0445;

    public static int tvShareTwitter = 0x7f0a0446;

    public static int tvShareWhatsApp = 0x7f0a0447;

    public static int tvSkip = 0x7f0a0448;

    public static int tvSource = 0x7f0a0449;

    public static int tvSourceName = 0x7f0a0646;

    public static int tvStayInformed = 0x7f0a0647;

    public static int tvSubmit = 0x7f0a044a;

    public static int tvSummary = 0x7f0a0648;

    public static int tvTempUnit = 0x7f0a0546;

    public static int tvTemperature = 0x7f0a044d;

    public static int tvTime = 0x7f0a0649;

    public static int tvTitle = 0x7f0a044f;

    public static int tvWeather = 0x7f0a0451;

    public static int tvWeek = 0x7f0a064a;

    public static int tvWeekDay = 0x7f0a0453;

    public static int tvWhereYouLive = 0x7f0a0454;

    public static int tvWidget_2x2 = 0x7f0a064b;

    public static int tvWidget_4x2 = 0x7f0a064c;

    public static int tvYes = 0x7f0a045b;

    public static int tvYourLocation = 0x7f0a045c;

    public static int tv_app_name = 0x7f0a0468;

    public static int tv_app_version = 0x7f0a0469;

    public static int tv_city = 0x7f0a046a;

    public static int tv_clear_storage_size = 0x7f0a046b;

    public static int tv_date = 0x7f0a046d;

    public static int tv_date_0 = 0x7f0a046e;

    public static int tv_date_1 = 0x7f0a046f;

    public static int tv_date_2 = 0x7f0a0470;

    public static int tv_date_3 = 0x7f0a0471;

    public static int tv_day_night = 0x7f0a0473;

    public static int tv_forecast_content = 0x7f0a0477;

    public static int tv_forecast_title = 0x7f0a0478;

    public static int tv_privacy = 0x7f0a0485;

    public static int tv_temperature = 0x7f0a0490;

    public static int tv_temperature_0 = 0x7f0a0491;

    public static int tv_temperature_1 = 0x7f0a0492;

    public static int tv_temperature_2 = 0x7f0a0493;

    public static int tv_temperature_3 = 0x7f0a0494;

    public static int tv_temperature_range = 0x7f0a0499;

    public static int tv_weather = 0x7f0a04a1;

    public static int viewBg = 0x7f0a054c;

    public static int viewDivider = 0x7f0a04b7;

    public static int viewGuideLine = 0x7f0a04b9;

    public static int viewInterestsBadge = 0x7f0a04ba;

    public static int viewLikeBg = 0x7f0a04bb;

    public static int viewNewsFlagFirst = 0x7f0a0651;

    public static int viewNewsFlagSecond = 0x7f0a0652;

    public static int viewPager2 = 0x7f0a04bd;

    public static int viewShadow = 0x7f0a04be;

    public static int viewShareBg = 0x7f0a04bf;

    public static int view_pager = 0x7f0a04c4;

    public static int webView = 0x7f0a04d3;

    private id() {}
  }

  public static final class layout {
    public static int _notification_brief = 0x7f0d0025;

    public static int _notification_brief_expand = 0x7f0d0026;

    public static int _notification_brief_expand_one = 0x7f0d0140;

    public static int _notification_brief_expand_two = 0x7f0d0141;

    public static int _notification_forecast = 0x7f0d0027;

    public static int _notification_forecast_expand = 0x7f0d0028;

    public static int _notification_newer_recall_big = 0x7f0d0144;

    public static int _notification_newer_recall_small = 0x7f0d0145;

    public static int _notification_news_push_big = 0x7f0d0029;

    public static int _notification_news_push_small = 0x7f0d002a;

    public static int _notification_resident_news = 0x7f0d002b;

    public static int _notification_short_tv = 0x7f0d0142;

    public static int _notification_short_tv_expand = 0x7f0d0143;

    public static int _notification_weather = 0x7f0d002d;

    public static int _notification_weather_expand = 0x7f0d002e;

    public static int activity_about = 0x7f0d004f;

    public static int activity_channel_detail = 0x7f0d0050;

    public static int activity_detail = 0x7f0d0052;

    public static int activity_first_login = 0x7f0d0146;

    public static int activity_following = 0x7f0d0053;

    public static int activity_free_short_tv = 0x7f0d0147;

    public static int activity_guide_open = 0x7f0d0148;

    public static int activity_list = 0x7f0d0055;

    public static int activity_location = 0x7f0d0056;

    public static int activity_location_premission_guide = 0x7f0d0057;

    public static int activity_logcat = 0x7f0d0058;

    public static int activity_main = 0x7f0d0059;

    public static int activity_me = 0x7f0d0149;

    public static int activity_me_news = 0x7f0d005a;

    public static int activity_new_guide_location = 0x7f0d005b;

    public static int activity_new_privacy = 0x7f0d014a;

    public static int activity_notification_settings = 0x7f0d014b;

    public static int activity_notify = 0x7f0d014c;

    public static int activity_permission = 0x7f0d005c;

    public static int activity_region_and_lang_select = 0x7f0d014e;

    public static int activity_region_language = 0x7f0d014f;

    public static int activity_screen_morning = 0x7f0d0151;

    public static int activity_search_and_hot_news = 0x7f0d005d;

    public static int activity_splash = 0x7f0d005e;

    public static int activity_splash_first = 0x7f0d0153;

    public static int activity_summary = 0x7f0d005f;

    public static int activity_test = 0x7f0d0060;

    public static int activity_today_hot_news = 0x7f0d0061;

    public static int activity_widget = 0x7f0d0156;

    public static int dialog_access_notification = 0x7f0d008b;

    public static int dialog_add_widget = 0x7f0d0158;

    public static int dialog_delete_all = 0x7f0d008c;

    public static int dialog_font_size = 0x7f0d008d;

    public static int dialog_loading = 0x7f0d008e;

    public static int dialog_location_ask = 0x7f0d0159;

    public static int dialog_news_more = 0x7f0d008f;

    public static int dialog_process_finish = 0x7f0d0090;

    public static int dialog_rate = 0x7f0d0091;

    public static int dialog_report_content = 0x7f0d0092;

    public static int dialog_share_news = 0x7f0d0093;

    public static int dialog_simple = 0x7f0d015a;

    public static int dialog_trending = 0x7f0d0094;

    public static int fragment_channels = 0x7f0d015b;

    public static int fragment_home = 0x7f0d0095;

    public static int fragment_hot_news_list = 0x7f0d0096;

    public static int fragment_news = 0x7f0d009c;

    public static int fragment_news_result = 0x7f0d009d;

    public static int fragment_news_search_history = 0x7f0d009e;

    public static int fragment_search_result = 0x7f0d00a0;

    public static int item_channel_detail = 0x7f0d00a2;

    public static int item_error = 0x7f0d00a3;

    public static int item_explore_channel_top = 0x7f0d00a4;

    public static int item_explore_channel_type = 0x7f0d00a5;

    public static int item_following_channel = 0x7f0d00a6;

    public static int item_following_channel_top = 0x7f0d00a7;

    public static int item_history_city = 0x7f0d00a8;

    public static int item_home_channel = 0x7f0d00a9;

    public static int item_home_channel_follow = 0x7f0d00aa;

    public static int item_home_channel_more = 0x7f0d00ab;

    public static int item_hot_news_list = 0x7f0d00ac;

    public static int item_interests_data = 0x7f0d00ad;

    public static int item_interests_desc = 0x7f0d00ae;

    public static int item_interests_recommend_title = 0x7f0d00af;

    public static int item_interests_select_title = 0x7f0d00b0;

    public static int item_loading = 0x7f0d00b1;

    public static int item_loading_footer = 0x7f0d00b2;

    public static int item_location_city = 0x7f0d00b3;

    public static int item_location_empty = 0x7f0d00b4;

    public static int item_location_gps = 0x7f0d00b6;

    public static int item_location_label = 0x7f0d00b7;

    public static int item_location_loading = 0x7f0d00b8;

    public static int item_location_region_lang = 0x7f0d015e;

    public static int item_logcat_file = 0x7f0d00b9;

    public static int item_logcat_text = 0x7f0d00ba;

    public static int item_me_bookmark_news = 0x7f0d00bb;

    public static int item_news = 0x7f0d00bc;

    public static int item_news_first = 0x7f0d015f;

    public static int item_news_first_child = 0x7f0d0160;

    public static int item_news_loading_place_holder = 0x7f0d00bd;

    public static int item_news_second = 0x7f0d0161;

    public static int item_news_second_child = 0x7f0d0162;

    public static int item_news_small = 0x7f0d0163;

    public static int item_news_summary = 0x7f0d0164;

    public static int item_notify_empty = 0x7f0d00be;

    public static int item_notify_news = 0x7f0d00bf;

    public static int item_region_and_language = 0x7f0d0165;

    public static int item_search_history = 0x7f0d00c0;

    public static int item_summary_free_short_tv = 0x7f0d0166;

    public static int item_summary_free_short_tv_default = 0x7f0d0167;

    public static int item_summary_free_short_tv_new = 0x7f0d0168;

    public static int item_summary_header = 0x7f0d00c1;

    public static int item_summary_interactive = 0x7f0d00c2;

    public static int item_summary_tag = 0x7f0d00c4;

    public static int item_today_hot_news = 0x7f0d00c5;

    public static int item_weather_current = 0x7f0d00c7;

    public static int item_weather_daily = 0x7f0d00c8;

    public static int layout_access_fsi = 0x7f0d0169;

    public static int layout_access_location = 0x7f0d00cc;

    public static int layout_access_notification = 0x7f0d00cd;

    public static int layout_access_notification_keep_up = 0x7f0d00ce;

    public static int layout_access_notification_keep_up2 = 0x7f0d016a;

    public static int layout_access_notification_never_miss = 0x7f0d00cf;

    public static int layout_access_notification_test = 0x7f0d016b;

    public static int layout_add_widget = 0x7f0d016c;

    public static int layout_fullscreen_loading = 0x7f0d016d;

    public static int layout_news_search_bar = 0x7f0d00d2;

    public static int layout_screen_morning = 0x7f0d0170;

    public static int layout_search_result_empty = 0x7f0d00d4;

    public static int layout_search_title_bar = 0x7f0d00d5;

    public static int layout_splash_news = 0x7f0d0171;

    public static int layout_summary_interactive = 0x7f0d00d6;

    public static int layout_summary_or_detail_title_bar = 0x7f0d00d7;

    public static int layout_title_bar = 0x7f0d00d8;

    public static int layout_title_bar_primary = 0x7f0d0172;

    public static int layout_widget_weather = 0x7f0d0152;

    public static int news_app_widget = 0x7f0d0154;

    public static int news_widget_preview = 0x7f0d0155;

    public static int popup_like = 0x7f0d0133;

    public static int popup_summary_or_detail_more = 0x7f0d0134;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_navigation_menu = 0x7f0f0000;

    public static int logcat = 0x7f0f0002;

    private menu() {}
  }

  public static final class mipmap {
    public static int bg_noti_breaking_news = 0x7f100019;

    public static int bg_noti_map = 0x7f10001a;

    public static int bg_star0 = 0x7f10001b;

    public static int bg_star1 = 0x7f10001c;

    public static int bg_star2_3 = 0x7f10001d;

    public static int bg_star4 = 0x7f10001e;

    public static int bg_star5 = 0x7f10001f;

    public static int convenient_logo = 0x7f100020;

    public static int ic_access_fsi_1 = 0x7f100021;

    public static int ic_access_fsi_2 = 0x7f100022;

    public static int ic_access_notification_news = 0x7f100000;

    public static int ic_america = 0x7f100023;

    public static int ic_arrow_notify = 0x7f100024;

    public static int ic_brazil = 0x7f100025;

    public static int ic_canada = 0x7f100026;

    public static int ic_city_no_found = 0x7f100001;

    public static int ic_england = 0x7f100027;

    public static int ic_extreme_weather_alert = 0x7f100002;

    public static int ic_fake_news = 0x7f100003;

    public static int ic_france = 0x7f100028;

    public static int ic_germany = 0x7f100029;

    public static int ic_indonesia = 0x7f10002a;

    public static int ic_italia = 0x7f10002b;

    public static int ic_keep_up_breaking_news = 0x7f100006;

    public static int ic_keep_up_breaking_news_bg = 0x7f10002c;

    public static int ic_keep_up_breaking_weather = 0x7f10002d;

    public static int ic_launcher = 0x7f100007;

    public static int ic_launcher_background = 0x7f10002e;

    public static int ic_launcher_foreground = 0x7f10002f;

    public static int ic_launcher_push = 0x7f100008;

    public static int ic_launcher_round = 0x7f100009;

    public static int ic_launcher_start = 0x7f10000a;

    public static int ic_location_ask = 0x7f100030;

    public static int ic_location_map = 0x7f10000c;

    public static int ic_more_other = 0x7f100031;

    public static int ic_newer_recall_big = 0x7f100032;

    public static int ic_newer_recall_big2 = 0x7f100033;

    public static int ic_newer_recall_small = 0x7f100034;

    public static int ic_newer_recall_small2 = 0x7f100035;

    public static int ic_no_collect = 0x7f100036;

    public static int ic_no_interested = 0x7f10000d;

    public static int ic_no_net = 0x7f10000e;

    public static int ic_no_news = 0x7f10000f;

    public static int ic_noti_bell = 0x7f100037;

    public static int ic_notify_refresh = 0x7f100010;

    public static int ic_portugal = 0x7f100039;

    public static int ic_read_top = 0x7f10003b;

    public static int ic_share_facebook = 0x7f100011;

    public static int ic_share_facebook_group = 0x7f100012;

    public static int ic_share_telegram = 0x7f100013;

    public static int ic_share_twitter = 0x7f100014;

    public static int ic_share_whats_app = 0x7f100015;

    public static int ic_short_tv_play = 0x7f10003c;

    public static int ic_spain = 0x7f10003d;

    public static int ic_splash_app_name = 0x7f10003e;

    public static int ic_splash_arc = 0x7f10003f;

    public static int ic_splash_earth = 0x7f100040;

    public static int ic_splash_log = 0x7f100041;

    public static int ic_splash_news_default = 0x7f100042;

    public static int ic_star = 0x7f100016;

    public static int ic_stard = 0x7f100017;

    public static int ic_turkey = 0x7f100043;

    public static int ic_video_play_big = 0x7f100044;

    public static int ic_video_play_big_1 = 0x7f100045;

    public static int ic_video_play_notify = 0x7f100046;

    public static int ic_video_play_notify2 = 0x7f100047;

    public static int ic_widget_bg = 0x7f100048;

    public static int ic_widget_news_preview = 0x7f100038;

    public static int ic_widget_weather = 0x7f100049;

    public static int ic_widget_weather_preview = 0x7f10003a;

    public static int img_free_short_tv = 0x7f10004a;

    private mipmap() {}
  }

  public static final class string {
    public static int GlobalNewsBR_feed_first_native = 0x7f13018e;

    public static int GlobalNewsBR_feed_others_native = 0x7f1301a0;

    public static int GlobalNewsBR_first_open_insert = 0x7f1301ab;

    public static int GlobalNewsBR_icon_open_insert = 0x7f130275;

    public static int GlobalNewsBR_noti_open_insert = 0x7f1302ae;

    public static int GlobalNewsBR_noti_open_insert_test = 0x7f1302af;

    public static int GlobalNewsBR_overview_banner = 0x7f1302b0;

    public static int GlobalNewsBR_overview_insert = 0x7f1302b1;

    public static int GlobalNewsBR_related_feed_native = 0x7f1302b2;

    public static int GlobalNewsBR_weather_first_native = 0x7f1302b3;

    public static int GlobalNewsBR_weather_second_native = 0x7f1302b4;

    public static int __ = 0x7f130000;

    public static int about = 0x7f130065;

    public static int access_fsi_sub_title_1 = 0x7f1302b5;

    public static int access_fsi_sub_title_2 = 0x7f1302b6;

    public static int access_fsi_title = 0x7f1302b7;

    public static int account_type = 0x7f130066;

    public static int ad_test_help_url = 0x7f130510;

    public static int add_city = 0x7f130067;

    public static int add_new_source = 0x7f130068;

    public static int add_news_widget_desc = 0x7f1302b9;

    public static int add_news_widget_title = 0x7f1302ba;

    public static int add_to_home_screen = 0x7f1302bb;

    public static int add_weather_widget_desc = 0x7f1302bc;

    public static int add_weather_widget_title = 0x7f1302bd;

    public static int address = 0x7f130069;

    public static int adjust_font_size = 0x7f13006a;

    public static int adjust_token = 0x7f1302be;

    public static int agree_policy_service = 0x7f13006b;

    public static int agree_policy_service_about_page = 0x7f13006c;

    public static int allow = 0x7f1302bf;

    public static int allow_location_access = 0x7f1300a3;

    public static int allow_notification = 0x7f1300a4;

    public static int allow_notification_access = 0x7f1300a5;

    public static int amber_ad_app_id = 0x7f1302c0;

    public static int app_launching = 0x7f1302c1;

    public static int app_name = 0x7f1300a7;

    public static int app_support_email = 0x7f1300a8;

    public static int app_url = 0x7f1300a9;

    public static int app_version = 0x7f1300aa;

    public static int appreciate_feedback = 0x7f1300ca;

    public static int appsFlyer_token = 0x7f1302c4;

    public static int are_you_sure = 0x7f1300cc;

    public static int bookmark = 0x7f1300cd;

    public static int bookmark_added = 0x7f1300ce;

    public static int bookmark_removed = 0x7f1300cf;

    public static int bookmark_short_tv_success = 0x7f1302c5;

    public static int breaking_news = 0x7f1302c6;

    public static int cache_cleared = 0x7f1300d6;

    public static int cancel = 0x7f1300de;

    public static int catch_up_top = 0x7f1300df;

    public static int centigrade = 0x7f1300e0;

    public static int check_network = 0x7f1300e4;

    public static int choose_city = 0x7f1302ca;

    public static int city_not_found = 0x7f1300e6;

    public static int cleaning = 0x7f1300e7;

    public static int clear_all_notification = 0x7f1300e8;

    public static int clear_all_read_news = 0x7f1300e9;

    public static int clear_all_search = 0x7f1300ea;

    public static int clear_bookmark_news = 0x7f1300eb;

    public static int clear_storage = 0x7f1300ec;

    public static int click_to_add = 0x7f1302cb;

    public static int click_to_refresh = 0x7f1300ee;

    public static int close = 0x7f1302cc;

    public static int close_any_time = 0x7f1300ef;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1300f0;

    public static int confirm = 0x7f13011a;

    public static int contact_us = 0x7f13011b;

    public static int content_authority = 0x7f13011c;

    public static int copied = 0x7f13011d;

    public static int copy_url = 0x7f13011f;

    public static int couldnt_load_your_location = 0x7f130120;

    public static int country_brazil = 0x7f1302cd;

    public static int country_canada = 0x7f1302ce;

    public static int country_france = 0x7f1302cf;

    public static int country_germany = 0x7f1302d0;

    public static int country_indonesia = 0x7f1302d1;

    public static int country_italia = 0x7f1302d2;

    public static int country_spain = 0x7f1302d3;

    public static int country_turkey = 0x7f1302d4;

    public static int country_uk = 0x7f1302d5;

    public static int country_us = 0x7f1302d6;

    public static int crime_events = 0x7f1302d7;

    public static int current_country_lang = 0x7f1302d8;

    public static int day_mode = 0x7f130121;

    public static int default_city = 0x7f130122;

    public static int delete_bookmarks = 0x7f130123;

    public static int device_location_is_off = 0x7f130124;

    public static int disable_anytime = 0x7f1302da;

    public static int discover = 0x7f130125;

    public static int do_not_miss_weather = 0x7f130126;

    public static int earlier = 0x7f1302ed;

    public static int election_results = 0x7f1302ee;

    public static int email = 0x7f130127;

    public static int enable_location_permission = 0x7f130128;

    public static int enable_notification = 0x7f130129;

    public static int enter_city = 0x7f13012b;

    public static int enter_news_source = 0x7f13012c;

    public static int evening_post = 0x7f1302ef;

    public static int explore_channels = 0x7f13012f;

    public static int extreme_weather_alert = 0x7f130131;

    public static int facebook = 0x7f130134;

    public static int facebook_app_id = 0x7f130135;

    public static int facebook_client_token = 0x7f130136;

    public static int facebook_group = 0x7f130137;

    public static int fahrenheit = 0x7f130138;

    public static int fake_news = 0x7f130139;

    public static int find_turn_on = 0x7f1302f1;

    public static int first_back_title = 0x7f1302f2;

    public static int flag_new = 0x7f1302f3;

    public static int follow = 0x7f13013d;

    public static int follow_more = 0x7f13013e;

    public static int following = 0x7f13013f;

    public static int font_size_big = 0x7f130140;

    public static int font_size_small = 0x7f130141;

    public static int free_short_title_format = 0x7f1302f4;

    public static int free_short_tv = 0x7f1302f5;

    public static int gcm_defaultSenderId = 0x7f13018b;

    public static int get_relevant_news = 0x7f1302f6;

    public static int go = 0x7f130190;

    public static int go_follow_channels = 0x7f130191;

    public static int google_api_key = 0x7f130192;

    public static int google_app_id = 0x7f130193;

    public static int google_crash_reporting_api_key = 0x7f130194;

    public static int google_storage_bucket = 0x7f130195;

    public static int got_it = 0x7f130196;

    public static int gps_location = 0x7f130197;

    public static int gps_location_access_is_off = 0x7f130198;

    public static int harder_for_you = 0x7f1302f7;

    public static int home_screen_widget = 0x7f1302f8;

    public static int hot_news = 0x7f13019b;

    public static int how_are_we_doing = 0x7f13019c;

    public static int if_you_love_me = 0x7f13019e;

    public static int inspire_better = 0x7f1302f9;

    public static int interests_desc = 0x7f13019f;

    public static int is_your_city = 0x7f1302fa;

    public static int keep_up_breaking_news = 0x7f1301a3;

    public static int language_brazil = 0x7f1302fb;

    public static int language_english = 0x7f1302fc;

    public static int language_france = 0x7f1302fd;

    public static int language_germany = 0x7f1302fe;

    public static int language_indonesia = 0x7f1302ff;

    public static int language_italia = 0x7f130300;

    public static int language_spain = 0x7f130301;

    public static int language_turkey = 0x7f130302;

    public static int later = 0x7f130303;

    public static int latest_and_breaking = 0x7f1301a5;

    public static int like = 0x7f1301a8;

    public static int likes = 0x7f130304;

    public static int loading = 0x7f1301aa;

    public static int loading_latest_news = 0x7f130305;

    public static int loading_news = 0x7f1301ac;

    public static int location_access = 0x7f1301ad;

    public static int location_ask_desc = 0x7f130306;

    public static int location_ask_title = 0x7f130307;

    public static int me = 0x7f130328;

    public static int media = 0x7f1301cf;

    public static int menu = 0x7f130329;

    public static int more = 0x7f1301d3;

    public static int morning_post = 0x7f13032a;

    public static int my_interest = 0x7f130214;

    public static int my_location = 0x7f130215;

    public static int na = 0x7f130216;

    public static int network_error = 0x7f13032e;

    public static int never_miss_weather_alerts = 0x7f130217;

    public static int new_world_campaign = 0x7f13032f;

    public static int new_york = 0x7f130330;

    public static int newer_recall_content = 0x7f130331;

    public static int newer_recall_content2 = 0x7f130332;

    public static int news = 0x7f130218;

    public static int night_mode = 0x7f130219;

    public static int no = 0x7f13021a;

    public static int no_internet = 0x7f13021b;

    public static int no_longer_show_this_again = 0x7f13021c;

    public static int no_result = 0x7f13021d;

    public static int no_thanks = 0x7f13021e;

    public static int no_tranks_no_dot = 0x7f130333;

    public static int no_web_browser_fond = 0x7f13021f;

    public static int not_interested = 0x7f130220;

    public static int noti_frequency_desc = 0x7f130334;

    public static int noti_frequency_preference = 0x7f130335;

    public static int noti_high = 0x7f130336;

    public static int noti_low = 0x7f130337;

    public static int noti_medium = 0x7f130338;

    public static int notify_empty = 0x7f130221;

    public static int open_with_browser = 0x7f130229;

    public static int other = 0x7f13022b;

    public static int out_of_coverage_area = 0x7f13022c;

    public static int permission_note_desc = 0x7f130233;

    public static int permission_note_title = 0x7f130234;

    public static int permission_required = 0x7f130235;

    public static int permissions = 0x7f130236;

    public static int play_free = 0x7f1302ea;

    public static int please_submit_your_proposal = 0x7f130237;

    public static int post_mask_desc = 0x7f13033f;

    public static int privacy_policy = 0x7f13023e;

    public static int privacy_setting = 0x7f130340;

    public static int project_id = 0x7f130240;

    public static int rate = 0x7f130341;

    public static int read = 0x7f130243;

    public static int read_carefully_before_proceeding = 0x7f130244;

    public static int read_detail = 0x7f130342;

    public static int read_full_story = 0x7f130245;

    public static int read_full_text = 0x7f1303e1;

    public static int report_fake_ok = 0x7f130500;

    public static int report_not_interested_ok = 0x7f130501;

    public static int read_more = 0x7f130246;

    public static int read_news = 0x7f130247;

    public static int read_now = 0x7f130343;

    public static int read_top = 0x7f130344;

    public static int recommend = 0x7f130248;

    public static int recommended_interests = 0x7f130345;

    public static int refresh = 0x7f13024b;

    public static int refreshing = 0x7f13024c;

    public static int region_lang_select_title = 0x7f130347;

    public static int report = 0x7f13024d;

    public static int report_content = 0x7f13024e;

    public static int report_content_hint = 0x7f13024f;

    public static int resident_attention = 0x7f130348;

    public static int resident_settings_content = 0x7f130349;

    public static int resident_settings_title = 0x7f13034a;

    public static int save_you_like = 0x7f13034b;

    public static int search = 0x7f13025c;

    public static int search_history = 0x7f13025d;

    public static int search_location = 0x7f13025e;

    public static int see_more = 0x7f130263;

    public static int select_home = 0x7f130264;

    public static int select_interests = 0x7f13034c;

    public static int select_me = 0x7f130266;

    public static int select_notify = 0x7f130267;

    public static int select_region = 0x7f13034d;

    public static int select_weather = 0x7f13034e;

    public static int share = 0x7f130269;

    public static int share_error = 0x7f13026a;

    public static int share_text = 0x7f13026b;

    public static int show_more = 0x7f13026c;

    public static int skip = 0x7f13034f;

    public static int so_glad_hear_that = 0x7f130270;

    public static int splash_first_desc = 0x7f130350;

    public static int start_now = 0x7f130351;

    public static int str_continue = 0x7f130352;

    public static int submit = 0x7f130272;

    public static int submit_success = 0x7f130273;

    public static int tailored_location = 0x7f130274;

    public static int tel = 0x7f130276;

    public static int telegram = 0x7f130277;

    public static int terms_of_service = 0x7f130278;

    public static int thanks_for_rate = 0x7f130360;

    public static int thanks_for_your_feedback = 0x7f130279;

    public static int this_news_is_factually_inaccurate = 0x7f13027a;

    public static int today_hot_news = 0x7f13027b;

    public static int top_cities = 0x7f13027c;

    public static int tracking_failed = 0x7f13027d;

    public static int trending_news = 0x7f13027e;

    public static int try_again = 0x7f13027f;

    public static int try_our_best = 0x7f130280;

    public static int turn_on = 0x7f130281;

    public static int twitter = 0x7f130282;

    public static int url_gp = 0x7f130283;

    public static int url_privacy = 0x7f130284;

    public static int url_terms_of_use = 0x7f130285;

    public static int use_gps_to = 0x7f130286;

    public static int weather_warnings = 0x7f1303dd;

    public static int what_a_pity = 0x7f1303de;

    public static int whats_app = 0x7f1302a8;

    public static int widget_2x2 = 0x7f1303df;

    public static int widget_4x2 = 0x7f1303e0;

    public static int yes = 0x7f1302aa;

    public static int you_did_it = 0x7f1302ab;

    public static int you_have_changed_your_location = 0x7f1302ac;

    public static int your_interests = 0x7f1302ad;

    private string() {}
  }

  public static final class style {
    public static int ActivityDialogTheme = 0x7f14051b;

    public static int AddWidgetStyle = 0x7f14051c;

    public static int AlphaAnimationActivity = 0x7f14051d;

    public static int BottomNavStyle = 0x7f14014a;

    public static int ChipTextAppearance = 0x7f14014e;

    public static int DefaultDivider = 0x7f140150;

    public static int DialogBottomInOutAnim = 0x7f140523;

    public static int NewDialogStyle = 0x7f140179;

    public static int RateDialogStyle = 0x7f140197;

    public static int RecyclerViewScrollBar = 0x7f140198;

    public static int SearchTabLayoutStyle = 0x7f140535;

    public static int StyleSwitch = 0x7f140536;

    public static int TabLayoutSelectedTextAppearance = 0x7f140537;

    public static int TabLayoutStyle = 0x7f1401ff;

    public static int TabLayoutTextAppearance = 0x7f140200;

    public static int Theme_ZipNews = 0x7f1402e9;

    public static int Theme_ZipNews_AdActivity = 0x7f140538;

    public static int Theme_ZipNews_App_Starting = 0x7f1402ea;

    public static int Theme_ZipNews_SplashActivity = 0x7f1402eb;

    public static int TransparentActivity = 0x7f140539;

    public static int TrasnsparentBottomSheetDialog = 0x7f14035b;

    public static int TrendingNewsDialogStyle = 0x7f14035c;

    private style() {}
  }

  public static final class styleable {
    public static int RoundRectLayout_layoutRadius = 0;

    public static int[] RoundRectLayout = { 0x7f04028e };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f160001;

    public static int data_extraction_rules = 0x7f160002;

    public static int network_security_config = 0x7f160004;

    public static int news_app_widget_info = 0x7f160006;

    public static int provider_file = 0x7f16000b;

    public static int widget_provider_weather = 0x7f160008;

    private xml() {}
  }
}
