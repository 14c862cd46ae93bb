/*
 * Stores one value under a key of an MMKV instance through MmkvUtils.putValue.
 */
package app.core

import com.tencent.mmkv.MMKV

object PrefsUtils {
    @JvmStatic
    fun put(mmkv: MMKV, key: String, value: Any?) = MmkvUtils.putValue(mmkv, key, value)
}
