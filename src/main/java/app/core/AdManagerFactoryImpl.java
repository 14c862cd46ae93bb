package app.core;

/** The SDK's maker of the placements' ad managers (AdBase builds AdManagerImpl through it). */
public final class AdManagerFactoryImpl implements AdManagerFactory {
    public static AdManagerFactoryImpl instance;
}
