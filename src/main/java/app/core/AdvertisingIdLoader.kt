package app.core

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdLoader {
    suspend fun load(): String {
        val context = GlobalConfig.getInstance().globalContext
        val settings = AppServices.settings()
        val savedId: String? = settings.deviceId
        // A stored id is returned unchanged, so the id stays the same across calls.
        if (!savedId.isNullOrEmpty()) {
            return savedId
        }
        var gaid: String? = null
        try {
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            // no advertising id available; the device id is used below
        }
        var trimmed: String? = null
        if (gaid != null) {
            trimmed = gaid.replace("-", "").replace("0", "")
        }
        // an advertising id made only of zeros and dashes counts as missing
        val deviceId = LogBuilder.withPrefix("ZN_", if (trimmed.isNullOrEmpty()) DeviceId.getDeviceId(context) else gaid)
        // Stored, so every later call returns early above.
        AppServices.settings().deviceId = deviceId
        return deviceId
    }
}
