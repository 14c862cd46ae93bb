/*
 * Value type for a topics request that carries only whether to record an observation. Equality,
 * hash code and text all depend on that flag alone, with a fixed SDK name shown in toString.
 */
package app.core

public class GetTopicsRequest2(
    public val shouldRecordObservation: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetTopicsRequest2) return false
        return shouldRecordObservation == other.shouldRecordObservation
    }

    // The constant part stands for the fixed SDK name.
    override fun hashCode(): Int {
        return shouldRecordObservation.hashCode() + 1169068184
    }

    override fun toString(): String {
        return (
            "GetTopicsRequest: " +
                "adsSdkName=com.google.android.gms.ads" +
                ", shouldRecordObservation=" + shouldRecordObservation
            )
    }
}
