package app.core;

/**
 * Declares no members, so implementing it adds nothing but the type itself.
 */
public interface Marker {
}
