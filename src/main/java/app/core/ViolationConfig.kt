/*
 * Keeps violation flags and drops the allowed-violations argument; DEFAULT_CONFIG is one shared
 * instance built from ViolationFlags.EMPTY and MapUtils.empty().
 */
package app.core

import java.util.LinkedHashMap

class ViolationConfig(
    val flags: ViolationFlags,
    allowedViolations: AllowedViolations
) {
    init {
        // Allocated but not retained
        LinkedHashMap<Any?, Any?>()
    }

    companion object {
        val DEFAULT_CONFIG: ViolationConfig = ViolationConfig(
            ViolationFlags.EMPTY,
            MapUtils.empty()
        )
    }
}
