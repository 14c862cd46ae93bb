package info.garlalix.weather.ui;

/**
 * Array resource ids. They are non-final, so they cannot be used as switch case labels.
 */
public final class R$array {
    public static int _aqi_descriptions = 2130903040;
    public static int _aqi_titles = 2130903041;

    private R$array() {
    }
}
