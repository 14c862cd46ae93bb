/*
 * Holds a fixed array of 17 ResourceValue slots, all null at first, and a logger shared by the
 * class.
 */
package app.core;

public final class ResourcePool {
    public static final AppLogger LOG = LogFactory.getLogger(ResourcePool.class);
    public final ResourceValue[] slots;

    public ResourcePool() {
        this.slots = new ResourceValue[17];
    }
}
