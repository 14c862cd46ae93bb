/*
 * Immutable triple of long timestamps with value equality over all three fields, plus a hash code
 * and string form to match.
 */
package app.core;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof StartupTime)) {
            return false;
        }
        StartupTime other = (StartupTime) o;
        return this.epochMillis == other.epochMillis && this.elapsedRealtime == other.elapsedRealtime && this.uptimeMillis == other.uptimeMillis;
    }

    @Override
    public int hashCode() {
        long j = this.epochMillis;
        // Each long is folded to an int by XORing its high and low halves, then mixed in with the
        // multiplier 1000003. For example, 4294967298 (2^32 + 2) folds to 3.
        int i = (1000003 ^ ((int) (j ^ (j >>> 32)))) * 1000003;
        long j2 = this.elapsedRealtime;
        int i2 = (i ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003;
        long j3 = this.uptimeMillis;
        return i2 ^ ((int) (j3 ^ (j3 >>> 32)));
    }

    @Override
    public String toString() {
        StringBuilder q = new StringBuilder("StartupTime{epochMillis=");
        q.append(this.epochMillis);
        q.append(", elapsedRealtime=");
        q.append(this.elapsedRealtime);
        q.append(", uptimeMillis=");
        // The output looks like StartupTime{epochMillis=1, elapsedRealtime=2, uptimeMillis=3}.
        return q.append(this.uptimeMillis).append("}").toString();
    }
}
