/*
 * Value describing one adapter change: a type code, a start position, a count and an optional
 * payload, with value equality and a readable form.
 */
package app.core;

public final class UpdateOp {
    public int count;
    public Object payload;
    public int start;
    public int type;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateOp)) {
            return false;
        }
        UpdateOp updateOp = (UpdateOp) obj;
        int i = this.type;
        if (i != updateOp.type) {
            return false;
        }
        // Moves (type 8) one step apart also match with start and count swapped, so start 3 count
        // 4 equals start 4 count 3.
        if (i == 8 && Math.abs(this.count - this.start) == 1 && this.count == updateOp.start && this.start == updateOp.count) {
            return true;
        }
        if (this.count != updateOp.count || this.start != updateOp.start) {
            return false;
        }
        Object obj2 = this.payload;
        // Payloads compare with equals, and two null payloads match.
        if (obj2 != null) {
            return obj2.equals(updateOp.payload);
        }
        return updateOp.payload == null;
    }

    @Override
    public final int hashCode() {
        // The payload is left out. Example: type 1, start 2, count 3 gives (31+2)*31+3 = 1026.
        return ((this.type * 31) + this.start) * 31 + this.count;
    }

    @Override
    public final String toString() {
        int i = this.type;
        // Type codes print as 1 add, 2 rm, 4 up and 8 mv; any other code prints ??. Example: type
        // 2, start 5, count 3, no payload gives hash[rm,s:5c:3,p:null].
        return Integer.toHexString(System.identityHashCode(this)) + "[" + (i != 1 ? i != 2 ? i != 4 ? i != 8 ? "??" : "mv" : "up" : "rm" : "add") + ",s:" + this.start + "c:" + this.count + ",p:" + this.payload + "]";
    }
}
