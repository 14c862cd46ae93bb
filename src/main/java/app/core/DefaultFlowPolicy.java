/*
 * Concrete FlowPolicy that adds no members of its own and inherits all behavior unchanged.
 */
package app.core;

public final class DefaultFlowPolicy extends FlowPolicy {
}
