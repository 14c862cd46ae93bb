package app.core;

public abstract class FontKeys {
    /**
     * Built once when the class loads and shared by every reader.
     */
    public static final DefaultListener FONT_KEYS = DefaultListener.of("fFamily", "fName", "fStyle", "ascent");
}
