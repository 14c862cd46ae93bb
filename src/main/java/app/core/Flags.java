/*
 * Shared singleton with a volatile ready flag and a plain pending flag.
 */
package app.core;

public final class Flags {
    public volatile boolean ready;

    public static final Flags INSTANCE = new Flags();

    public boolean pending;

}
