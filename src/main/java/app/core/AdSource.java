package app.core;

/** An ad's place in its chain as the value reports read it: how the chain loaded. */
public interface AdSource {
    String getLoadMethod();
}
