/*
 * Immutable value record describing a device by architecture, model, core count, memory, disk
 * space, simulator flag, state, manufacturer and model class. equals, hashCode and toString all
 * cover the same nine fields. Two records with matching fields therefore compare equal and hash
 * alike.
 */
package app.core;

public final class DeviceInfo2 extends DeviceInfo {
    public final int arch;
    public final String model;
    public final int cores;
    public final long ram;
    public final long diskSpace;
    public final boolean simulator;
    public final int state;
    public final String manufacturer;
    public final String modelClass;

    /**
     * model, manufacturer and modelClass are dereferenced in equals and hashCode, so they must be
     * non-null.
     */
    public DeviceInfo2(
            int arch,
            String model,
            int cores,
            long ram,
            long diskSpace,
            boolean simulator,
            int state,
            String manufacturer,
            String modelClass) {
        this.arch = arch;
        this.model = model;
        this.cores = cores;
        this.ram = ram;
        this.diskSpace = diskSpace;
        this.simulator = simulator;
        this.state = state;
        this.manufacturer = manufacturer;
        this.modelClass = modelClass;
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeviceInfo) {
            DeviceInfo that = (DeviceInfo) o;
            // Fields are compared in declaration order and the check stops at the first mismatch.
            // Numbers and the boolean use ==, and the strings use equals.
            return this.arch == ((DeviceInfo2) that).arch
                    && this.model.equals(((DeviceInfo2) that).model)
                    && this.cores == ((DeviceInfo2) that).cores
                    && this.ram == ((DeviceInfo2) that).ram
                    && this.diskSpace == ((DeviceInfo2) that).diskSpace
                    && this.simulator == ((DeviceInfo2) that).simulator
                    && this.state == ((DeviceInfo2) that).state
                    && this.manufacturer.equals(((DeviceInfo2) that).manufacturer)
                    && this.modelClass.equals(((DeviceInfo2) that).modelClass);
        }
        return false;
    }



    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash.
        // For example, arch 2 gives 1000003 ^ 2 = 1000001 after the first step.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.arch;
        h$ *= 1000003;
        h$ ^= this.model.hashCode();
        h$ *= 1000003;
        h$ ^= this.cores;
        h$ *= 1000003;
        // Folds the long by XORing its high 32 bits into it, and the compound assignment keeps
        // only the low 32 bits. So ram 0x100000002 contributes 3.
        h$ ^= (this.ram >>> 32) ^ this.ram;
        h$ *= 1000003;
        h$ ^= (this.diskSpace >>> 32) ^ this.diskSpace;
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h$ ^= this.simulator ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.state;
        h$ *= 1000003;
        h$ ^= this.manufacturer.hashCode();
        h$ *= 1000003;
        h$ ^= this.modelClass.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // Produces, for example, Device{arch=2, model=..., cores=8, ...}, with fields in
        // declaration order.
        return "Device{"
                + "arch=" + arch
                + ", "
                + "model=" + model
                + ", "
                + "cores=" + cores
                + ", "
                + "ram=" + ram
                + ", "
                + "diskSpace=" + diskSpace
                + ", "
                + "simulator=" + simulator
                + ", "
                + "state=" + state
                + ", "
                + "manufacturer=" + manufacturer
                + ", "
                + "modelClass=" + modelClass
                + "}";
    }

}
