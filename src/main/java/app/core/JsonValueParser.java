package app.core;

/**
 * Reads one value of an animation's JSON, scaled by a factor: the parsers of the animation
 * library that the app keeps copies of (WorkLogger's gradient color stops among them).
 */
public interface JsonValueParser {
    Object interpolate(JsonTokenReader reader, float scale);
}
