/*
 * Holds the saved state of a suspended CategoryRepository.fetch call between resumes.
 * invokeSuspend stores the resumed value, sets the sign bit of stateFlags and re-enters fetch with
 * itself as the continuation, so the saved fields carry the real progress.
 */
package app.core;

public final class CategoryFetchContinuation extends InterceptedContinuation {
    public final CategoryRepository owner;
    public Object spilledObject;
    public Object input;
    public long offset;
    public long spilledLong;
    public boolean spilledFlag;
    public int stateFlags;

    public CategoryFetchContinuation(CategoryRepository categoryRepository, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = categoryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        // The 0L and false arguments are placeholders; the state that matters travels in this
        // object.
        return this.owner.fetch(0L, false, this);
    }
}
