/*
 * Supplies a new object on each get call, with its type fixed by the kind given at construction.
 * Kinds 0 to 28 map to FactoryProduct0 through FactoryProduct28, and any other kind falls back to
 * DefaultFactoryProduct. Only kind 25 configures its product before returning it.
 */
package app.core;

import java.util.function.Supplier;

public final class ObjectFactory implements Supplier {

    /**
     * Read on every get call; because it is final, one factory always produces the same type.
     */
    public final int kind;

    public ObjectFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // Kind maps directly to the numbered product class; for example, kind 7 gives a new
        // FactoryProduct7.
        switch (this.kind) {
            case 0:
                return new FactoryProduct0();
            case 1:
                return new FactoryProduct1();
            case 2:
                return new FactoryProduct2();
            case 3:
                return new FactoryProduct3();
            case 4:
                return new FactoryProduct4();
            case 5:
                return new FactoryProduct5();
            case 6:
                return new FactoryProduct6();
            case 7:
                return new FactoryProduct7();
            case 8:
                return new FactoryProduct8();
            case 9:
                return new FactoryProduct9();
            case 10:
                return new FactoryProduct10();
            case 11:
                return new FactoryProduct11();
            case 12:
                return new FactoryProduct12();
            case 13:
                return new FactoryProduct13();
            case 14:
                return new FactoryProduct14();
            case 15:
                return new FactoryProduct15();
            case 16:
                return new FactoryProduct16();
            case 17:
                return new FactoryProduct17();
            case 18:
                return new FactoryProduct18();
            case 19:
                return new FactoryProduct19();
            case 20:
                return new FactoryProduct20();
            case 21:
                return new FactoryProduct21();
            case 22:
                return new FactoryProduct22();
            case 23:
                return new FactoryProduct23();
            case 24:
                return new FactoryProduct24();
            case 25:
                FactoryProduct25 product = new FactoryProduct25();
                // Starts bytes as a zero-length array instead of leaving it null.
                product.bytes = new byte[0];
                return product;
            case 26:
                return new FactoryProduct26();
            case 27:
                return new FactoryProduct27();
            case 28:
                return new FactoryProduct28();
            // Covers negative kinds and anything above 28, such as 29 or -1.
            default:
                return new DefaultFactoryProduct();
        }
    }
}
