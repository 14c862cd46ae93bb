package app.core;

/**
 * Holds one LogcatAdapter reference, assigned once at construction.
 */
public final class ResourceHolder implements androidx.recyclerview.widget.AsyncListDiffer.ListListener<LogcatItemState> {

    public final LogcatAdapter logcatAdapter;

    public ResourceHolder(LogcatAdapter logcatAdapter) {
        this.logcatAdapter = logcatAdapter;
    }

    /** The adapter takes no action on a new list beyond the differ's own updates. */
    @Override
    public void onCurrentListChanged(java.util.List<LogcatItemState> previousList, java.util.List<LogcatItemState> currentList) {
    }
}
