/*
 * Handles a callback response and, if it passes the success check, marks requests as sent. Kind 0
 * treats data as a list of batched requests and marks every id. Any other kind treats data as one
 * request.
 */
package app.core

import org.json.JSONException
import java.util.ArrayList

class GraphCallback(val data: Any, val kind: Int): com.facebook.v {
    override fun a(response: com.facebook.C) {
        when(kind) {
            0 -> {
                try {
                    // A JSON error while reading the success flag counts as failure, so no request
                    // is marked.
                    if (response.d != null || response.a?.getBoolean("success") != true) {
                        return
                    }
                } catch (e: JSONException) {
                    return
                }

                for (request in data as ArrayList<BatchedRequest>) {
                    WeatherIconMapper.markSent(request.id)
                }
            }

            else ->  {
                try {
                    if (response.d != null || response.a?.getBoolean("success") != true) {
                        return
                    }
                } catch (e: JSONException) {
                    return
                }
                WeatherIconMapper.markSent((data as SingleRequest).id)
            }
        }
    }
}
