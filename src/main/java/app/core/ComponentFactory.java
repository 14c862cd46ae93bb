/*
 * Supplier that builds a new component each time get() is called, choosing the class by the kind
 * number fixed at construction. Kinds 0 to 28 map to specific classes, some of which take a
 * constructor number. Every other kind yields a FallbackComponent. No instance is cached, so two
 * get() calls never return the same object.
 */
package app.core;

import java.util.function.Supplier;

public final class ComponentFactory implements Supplier {
    /**
     * Selects the branch in get(); negative or out-of-range values fall through to the default
     * branch.
     */
    public final int kind;

    public ComponentFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        // Every case returns at once, so no branch falls into the next one.
        Object object;
        switch (this.kind) {
            case 0:
                object = new DefaultComponent();
                return object;
            // ModeComponent is built by three kinds with different arguments: kind 1 passes 0,
            // kind 4 passes 1 and kind 6 passes 2.
            case 1:
                object = new ModeComponent(0);
                return object;
            case 2:
                object = new CompactComponent();
                return object;
            case 3:
                object = new ExtendedComponent();
                return object;
            case 4:
                object = new ModeComponent(1);
                return object;
            // Only kind 5 builds a VariantComponent, with argument 0.
            case 5:
                object = new VariantComponent(0);
                return object;
            case 6:
                object = new ModeComponent(2);
                return object;
            case 7:
                object = new SimpleComponent();
                return object;
            case 8:
                object = new PlainComponent();
                return object;
            case 9:
                object = new LightComponent();
                return object;
            case 10:
                object = new FullComponent();
                return object;
            case 11:
                object = new AuxiliaryComponent();
                return object;
            case 12:
                object = new DefaultSharedComponent();
                return object;
            case 13:
                object = new SecondaryComponent();
                return object;
            // Kind 14 builds a DefaultFlowPolicy rather than a class named as a component; callers
            // get it through the same untyped Object result.
            case 14:
                object = new DefaultFlowPolicy();
                return object;
            case 15:
                object = new PrimaryComponent();
                return object;
            case 16:
                object = new TertiaryComponent();
                return object;
            case 17:
                object = new CoreComponent();
                return object;
            case 18:
                object = new MinimalComponent();
                return object;
            case 19:
                object = new FixedComponent();
                return object;
            case 20:
                object = new InlineComponent();
                return object;
            case 21:
                object = new StableComponent();
                return object;
            case 22:
                object = new ExtraComponent();
                return object;
            case 23:
                object = new OptionalComponent();
                return object;
            case 24:
                object = new DefaultCommonComponent();
                return object;
            case 25:
                object = new GeneralComponent();
                return object;
            case 26:
                object = new BasicComponent();
                return object;
            case 27:
                object = new ReducedComponent();
                return object;
            case 28:
                object = new ReservedComponent();
                return object;
            // Reached for any kind outside 0 to 28, for example -1 or 29.
            default:
                object = new FallbackComponent();
                return object;
        }
    }
}
