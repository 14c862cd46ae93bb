package app.core;

/** The last ad clicked in this process. */
public final class AdClickState {
    public static final AdClickState instance = new AdClickState();

    public AdNetworkInfo lastClicked;
    public boolean clicked;
}
