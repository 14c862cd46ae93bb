package app.core;

/** The ad log under the name the built-in SDK's ads use: AdLogger's static logger and log methods. */
public abstract class AdLog extends AdLogger {
}
