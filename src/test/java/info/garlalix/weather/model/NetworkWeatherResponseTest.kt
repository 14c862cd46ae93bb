/*
 * Decodes a NetworkWeatherResponse with a Moshi adapter built with two nullable string-to-number
 * adapters. The sample JSON writes most numbers as quoted strings, some fields as empty strings,
 * and one decimal in a whole-number field. The first test checks which of these become numbers and
 * which become null. The second deletes the fch array and expects a JsonDataException that names
 * the missing key.
 */
package info.garlalix.weather.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import info.garlalix.utils.parse.adapter.StringToDoubleNullableAdapter
import info.garlalix.utils.parse.adapter.StringToIntNullableAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkWeatherResponseTest {

    // Built as app.core.JsonConfig builds its moshi.
    private val adapter = Moshi.Builder()
        .add(StringToIntNullableAdapter())
        .add(StringToDoubleNullableAdapter())
        .build()
        .adapter(NetworkWeatherResponse::class.java)

    /**
     * Holds quoted numbers such as d_id "42" and update "1717.5", empty strings in dist, pr, v, tn
     * and f1, and bare numbers in dts and in the loc object.
     */
    private val json = """
        {"status":"ok","src":"wx","update":"1717.5","d_id":"42",
         "cc":{"c":"75","dist":"","dt":"2024-06-01 10:00","dts":1717236000,"p":"1013","pr":"0.4",
               "prestend":"-1","rh":"80","s":"3","station":"Paris","t":"21","td":"12.5","tf":"20",
               "time_tag":"1","txt":"Cloudy","uv":"12.5","v":"10","wn":"NW","ws":"3.6"},
         "fch":[{"c":"50","dt":"2024-06-01 11:00","dts":1717239600,"p":"1012","pp":"40","pr":"",
                 "rh":"70","s":"2","t":"22","td":"11.0","tf":"21","time_tag":"1","tp":"5",
                 "txt":"Sunny","upt":"10:00","uv":"5","v":"","wn":"N","ws":"4.2"}],
         "fcd":[{"ca":"30","dl":"960","dt":"2024-06-01","dts":1717200000,"mp":"3","mrise":"01:10",
                 "mset":"15:20","p":"1011","pp":"20","pr":"1.25","rh_avg":"65","rise":"05:50",
                 "s":"1","set":"21:50","time_tag":"0","tn":"","tp":"10","tx":"25","txt":"Rain",
                 "upt":"09:00","uv":"7","wn":"SW","wsx":"8.5"}],
         "loc":{"adm1":"IDF","cc":"FR","lat":48.85,"lid":7,"lon":2.35,"name":"Paris",
                "now":"2024-06-01 10:05","tz":"CEST","tzname":"Europe/Paris","tzoffset":7200},
         "warning":{"attr":"MF","dtfrom":"a","dtfromu":"b","dtuntil":"c","dtuntilu":"d",
                    "f0":"Storm","f1":"","fs0":"orange","nws":"n1","text":"Storms"}}
    """.trimIndent()

    @Test
    fun decodesStringNumbersAndEmptyAsNull() {
        val r = adapter.fromJson(json)!!
        assertEquals(42, r.dId)
        assertEquals(1717.5, r.update!!, 0.0)
        with(r.currentForecast) {
            assertEquals(21, temperature)
            assertEquals(12.5, dewPoint!!, 0.0)
            // dist is an empty string and decodes as null.
            assertNull(stationDist)
            assertNull(uvIndex) // "12.5" is not a whole number
            // dts is a bare JSON number and comes through as a Long.
            assertEquals(1717236000L, observationTimestamp)
        }
        with(r.hourlyForecast.single()) {
            assertEquals(40, probabilityOfPrecipitation)
            // Both pr and v are empty strings in this hour.
            assertNull(precipitation)
            assertNull(visibility)
            assertEquals(4.2, windSpeed!!, 0.0)
        }
        with(r.dailyForecast.single()) {
            assertEquals(25, highTemperature)
            assertNull(lowTemperature)
            assertEquals(1.25, precipitation!!, 0.0)
            assertEquals("Rain", txt)
        }
        assertEquals("Europe/Paris", r.location.timeZoneName)
        assertEquals("Storm", r.warningForecast.type)
        assertNull(r.warningForecast.number)
    }

    @Test
    fun missingRequiredKeyNamesIt() {
        // The lazy .*? with DOT_MATCHES_ALL stops at the first "]," it meets. That closes fch,
        // because its one object contains no brackets. The comma and the whitespace after it are
        // removed too, so the rest stays valid JSON.
        val withoutHourly = json.replace(Regex(""""fch":\[.*?\],\s*""", RegexOption.DOT_MATCHES_ALL), "")
        try {
            adapter.fromJson(withoutHourly)
            // Reached only if decoding succeeds; an AssertionError is not caught by the
            // JsonDataException handler below.
            throw AssertionError("expected JsonDataException")
        } catch (e: JsonDataException) {
            assertTrue(e.message, e.message!!.contains("'fch'"))
        }
    }
}
