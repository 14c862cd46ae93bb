package app.core;

public interface FunctionInfo extends CallableInfo, FunctionMarker {

    boolean isOperator();

    boolean isInfix();

    boolean isInline();

    boolean isExternal();

    /**
     * Redeclares the inherited isSuspend with the same signature.
     */
    @Override
    boolean isSuspend();
}
