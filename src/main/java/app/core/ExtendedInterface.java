/*
 * Combines BaseContract and ExtraContract into one type without adding members.
 */
package app.core;

public interface ExtendedInterface extends BaseContract, ExtraContract {
}
