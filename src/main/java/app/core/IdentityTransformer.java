/*
 * Returns each result unchanged, as a no-op ResultTransformer.
 */
package app.core;

public final class IdentityTransformer implements ResultTransformer {
    @Override // app.core.ResultTransformer
    public final Result transform(Result result) {
        return result;
    }
}
