/*
 * Abstract holder of fixed unit and format label arrays for settings, plus a state flow of a
 * string-to-string map that starts empty.
 */
package app.core;

public abstract class UnitSettings {
    public final String[] distanceUnits = {"m", "km", "mile"};
    /**
     * As a StateFlow it always holds a current map, beginning with the empty one.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<java.util.Map<String, String>> scope = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(java.util.Collections.emptyMap());
    public final String[] temperatureUnits = {"℃", "℉"};
    public final String[] speedUnits = {"mps", "kt", "mph", "BFT", "kph"};
    public final String[] dateFormats = {"dd/MM", "MM/dd"};
    public final String[] pressureUnits = {"bar", "Pa", "hPa", "kPa", "atm", "Torr", "inHg", "mmHg", "mmH2o"};
    public final String[] precipitationUnits = {"mm", "in"};
    public final String[] timeFormats = {"12 hour", "24 hour", "跟随系统"};
}
