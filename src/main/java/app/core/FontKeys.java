/*
 * Holds the JsonReader option set of the four font property names that a parser matches by index.
 */
package app.core;

public abstract class FontKeys {
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options FONT_KEYS = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
