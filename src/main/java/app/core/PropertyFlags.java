package app.core;

/**
 * Property flags: const and lateinit.
 */
public interface PropertyFlags extends DeclarationDescriptor {
    boolean isConst();

    boolean isLateinit();
}
