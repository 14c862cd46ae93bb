/*
 * Continuation that re-enters its owner's fetchCategories whenever it is resumed.
 */
package app.core;

import info.garlalix.news.datasource.network.model.NetworkSourceDataResponse;

import java.util.Iterator;

public final class NetworkFetchContinuation extends InterceptedContinuation {

    public Object result;
    public Iterator iterator;
    public NetworkSourceDataResponse response;
    public int labelBits;
    public CategoryRepository repository;
    public final CategoryRepository owner;

    public NetworkFetchContinuation(CategoryRepository repository, InterceptedContinuation next) {
        super(next);
        this.owner = repository;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of labelBits before calling
        // fetchCategories again with 0L and this same continuation.
        this.labelBits |= 0x80000000;
        return owner.fetchCategories(0L, this);
    }

}
