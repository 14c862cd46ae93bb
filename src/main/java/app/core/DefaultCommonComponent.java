/*
 * CommonComponent with no members of its own, built by ComponentFactory for kind 24.
 */
package app.core;

public final class DefaultCommonComponent extends CommonComponent {
}
