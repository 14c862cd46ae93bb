/*
 * Lists three resume policies: ALLOW, PREVENT_WHEN_EMPTY and PREVENT.
 */
package app.core;

public enum ResumePolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT
}
