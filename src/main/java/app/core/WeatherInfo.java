package app.core;

/**
 * Plain mutable holder. Any field may be left null or zero.
 */
public final class WeatherInfo {
    public String city;
    public String country;
    public double temperature;
    public String condition;
    public int humidity;
    public AppStore forecast;
    /** The bid's notice URL for a win (AppStore.notifyWinner); null for none. */
    public String url;
}
