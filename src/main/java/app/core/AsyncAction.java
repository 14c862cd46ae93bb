/*
 * Abstract unit of work whose only contract is a no-argument execute method.
 */
package app.core;

public abstract class AsyncAction {

    public abstract void execute();
}
