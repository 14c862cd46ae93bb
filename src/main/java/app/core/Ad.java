package app.core;

/** An ad of the SDK: one step of a placement's chain, on its platform. */
public interface Ad {
    int getPlatformId();
}
