package app.core;

public final class StatefulDrawable extends DrawableBase {
    public StatefulDrawable(final Attributes attributes) {
        super(attributes);
    }

    /**
     * Always stateful, so the view forwards its drawable state changes to this drawable.
     */
    @Override
    public final boolean isStateful() {
        return true;
    }
}
