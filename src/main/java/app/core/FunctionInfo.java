/*
 * Kotlin callable-function type that adds queries for the operator, infix, inline and external
 * modifiers.
 */
package app.core;

public interface FunctionInfo extends kotlin.reflect.KCallable, kotlin.Function {

    boolean isOperator();

    boolean isInfix();

    boolean isInline();

    boolean isExternal();

    @Override
    boolean isSuspend();
}
