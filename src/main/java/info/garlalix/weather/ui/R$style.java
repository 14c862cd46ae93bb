package info.garlalix.weather.ui;

/**
 * Style ids, non-final like the other tables. The NewsWeather fields share one name prefix and
 * have consecutive ids, 2132017530 to 2132017543.
 */
public final class R$style {
    public static int AppTheme_NoActionBar = 2132017197;
    public static int FullScreenLoading = 2132017491;
    public static int NewsWeather = 2132017530;
    public static int NewsWeather_Text = 2132017531;
    public static int NewsWeather_Text_News = 2132017532;
    public static int NewsWeather_Text_News_s16 = 2132017533;
    public static int NewsWeather_Text_News_s16_Setting = 2132017534;
    public static int NewsWeather_Text_News_s16_Setting_Title = 2132017535;
    public static int NewsWeather_Text_Weather = 2132017536;
    public static int NewsWeather_Text_Weather_400_14 = 2132017537;
    public static int NewsWeather_Text_Weather_400_16 = 2132017538;
    public static int NewsWeather_Text_Weather_500_14 = 2132017539;
    public static int NewsWeather_Text_Weather_500_16 = 2132017540;
    public static int NewsWeather_Text_Weather_Title = 2132017541;
    public static int NewsWeather_Text_Weather_w500 = 2132017542;
    public static int NewsWeather_Text_Weather_w500_s18 = 2132017543;
    public static int Theme_WeatherUI = 2132017896;

    private R$style() {
    }
}
