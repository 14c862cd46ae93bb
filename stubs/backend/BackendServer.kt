/*
 * Stand-in for the app's backends, which can't be had here: the news API (feeds, search, push
 * news, categories, sources, the user and its reports), the location API (reverse geocode, IP
 * city, city searches, popular cities) and the weather and AQI API of app/core/WeatherApi.kt.
 * It answers on 127.0.0.1 from the data files in stubs/data (news.json, sources.json,
 * categories.json, cities.json with each city's forecast and air quality) and keeps users,
 * follows, views, likes and hidden news in memory. The paths of the news and location calls
 * are the ones the app's clients (NewsApiClient, AppTasks, MixedHelper) use.
 *
 * Start: BackendServer().start() (a free port; baseUrl says which), or run
 * backend.BackendServer [port] and set -Dnewsradar.server=http://127.0.0.1:port for the app.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

@Suppress("UNCHECKED_CAST")
class BackendServer(dataDir: File = File("stubs/data")) {

    private class BadRequest(message: String) : Exception(message)

    private val json = Moshi.Builder().build().adapter(Any::class.java)

    private fun read(dataDir: File, name: String): Any? = whole(json.fromJson(File(dataDir, name).readText()))

    /** The news of news.json, as far apart as the file has them, the newest published at the server's start. */
    private val news = (read(dataDir, "news.json") as List<MutableMap<String, Any?>>).also { list ->
        val shift = System.currentTimeMillis() / 1000 - list.maxOf { it["api_time"] as Long }
        list.forEach { it["api_time"] = it["api_time"] as Long + shift }
    }
    private val sources = read(dataDir, "sources.json") as List<Map<String, Any?>>
    private val categories = read(dataDir, "categories.json") as Map<String, List<Map<String, Any?>>>
    private val geo = read(dataDir, "cities.json") as Map<String, Any?>
    private val cities = geo["cities"] as List<Map<String, Any?>>
    private val adConfigs = read(dataDir, "ad_config.json") as Map<String, Any?>
    private val adLimits = read(dataDir, "ad_limit.json") as Map<String, Any?>
    private val avazuAds = read(dataDir, "avazu_ads.json") as Map<String, Any?>

    /** The ad log's events in order: each one's parameters with its name under "_eventName". */
    val adEvents: MutableList<Map<String, String>> = Collections.synchronizedList(ArrayList())

    /** Set by a test: the ad config answers 503, as a server that is down. */
    @Volatile
    var adConfigDown = false

    /** Users by device id, the news each device hid, and the feedback given. */
    private val users = HashMap<String, MutableMap<String, Any?>>()
    private val hidden = HashMap<String, MutableSet<Long>>()
    val feedback: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** The path of every request, in order. */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())

    /** While true, every request is answered 500 with an error body (a backend that is down). */
    @Volatile
    var failing = false

    private var server: HttpServer? = null

    val baseUrl: String
        get() = "http://127.0.0.1:" + server!!.address.port

    fun start(port: Int = 0): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        requests.add(path)
        val params = HashMap<String, String>()
        parse(exchange.requestURI.rawQuery, params)
        parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8), params)
        var status = 200
        val body = try {
            if (failing) {
                status = 500
                mapOf("status" to "error", "message" to "server down")
            } else {
                if (adConfigDown && path == "/Api/getConfigList/") throw BadRequest("down")
                synchronized(this) { route(path, params, exchange.remoteAddress.address.hostAddress) }
            }
        } catch (e: BadRequest) {
            status = when (e.message) {
                "not found" -> 404
                "down" -> 503
                else -> 400
            }
            mapOf("status" to "error", "message" to e.message)
        }
        val bytes = json.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, p: Map<String, String>, ip: String): Any? = when (path) {
        "/api/v1/weather" -> weather(p)
        "/query.php" -> aqi(p)
        "/api/v1/geo/reverse" -> geoAnswer(listOf(nearest(p.double("lat"), p.double("lng")).first))
        "/api/v1/geo/search" -> geoAnswer(cities.filter { it.str("name").contains(p.str("q"), ignoreCase = true) })
        "/api/v1/geo/us" -> usSearch(p.str("q"))
        "/api/v1/geo/popular" -> mapOf("data" to cities.filter { p.str("lang") in (it["popular_for"] as List<*>) }.map(::popular))
        "/api/v1/ip" -> ipCity(ip)
        "/api/v1/categories" -> ok(categories[p.str("lang")].orEmpty())
        "/api/v1/news/feed" -> page(p, newsOf(p).filter {
            val category = p.str("category")
            category == "ForYou" || it["category"].toString() == category ||
                categories[p.str("lang")].orEmpty().any { c -> c["id"] == it["category"] && c.str("tag").equals(category, true) }
        })
        "/api/v1/news/follow" -> {
            val following = user(p)["following_list"] as List<*>
            page(p, newsOf(p).filter { it["sid"] in following })
        }
        "/api/v1/news/source" -> page(p, newsOf(p).filter { it["sid"] == p.long("sid") })
        "/api/v1/news/search" -> page(p, newsOf(p).filter {
            it.str("title").contains(p.str("q"), true) || it.str("summary").contains(p.str("q"), true)
        })
        "/api/v1/news/related" -> newsOf(p).let { all ->
            val category = all.firstOrNull { it["id"] == p.long("id") }?.get("category")
            page(p, all.filter { it["category"] == category && it["id"] != p.long("id") })
        }
        "/api/v1/news/snapshot" -> content(newsOf(p).sortedByDescending { it["views"] as Long }.take(p.int("size")))
        "/api/v1/news/push" -> {
            val since = System.currentTimeMillis() / 1000 - minOf(p.long("valid_date"), Long.MAX_VALUE / 2) / 1000
            content(newsOf(p).filter { it["api_time"] as Long >= since }.take(p.int("max")))
        }
        "/api/v1/news/report" -> report(p)
        "/api/v1/sources" -> {
            val list = sources.filter {
                it["removed_time"] == null && it["language"] == p.str("lang") && it["update_time"] as Long > p.long("since")
            }
            ok(mapOf("total" to list.size, "source_list" to list, "last_update_time" to (list.maxOfOrNull { it["update_time"] as Long } ?: p.long("since"))))
        }
        "/api/v1/sources/check" -> ok(mapOf(
            "remove_sids" to sources.filter { (it["removed_time"] as Long? ?: 0L) > p.long("since") }.map { it["id"] },
            "current_time" to System.currentTimeMillis()
        ))
        "/api/v1/sources/recommend" -> ok(mapOf("sids" to sources.filter {
            it["recommended"] == true && it["removed_time"] == null && it["language"] == p.str("lang")
        }.map { it["id"] }))
        "/api/v1/user/login" -> {
            val device = p.str("device_id")
            val user = users.getOrPut(device) {
                mutableMapOf("id" to users.size + 1, "device_id" to device, "following_list" to listOf<Long>(), "preference_list" to listOf<Any>())
            }
            user["is_new_user"] = if (user.containsKey("is_new_user")) 0 else 1
            user.putAll(mapOf("language" to p.str("lang"), "pkg" to p["pkg"], "timezone" to p["timezone"]?.toInt()))
            ok(user)
        }
        "/api/v1/user/info" -> ok(user(p))
        "/api/v1/user/follow" -> {
            val user = user(p)
            val sid = p.long("sid")
            val following = (user["following_list"] as List<*>).filter { it != sid }
            user["following_list"] = if (p.int("follow") == 1) following + sid else following
            ok(user)
        }
        "/api/v1/user/preference" -> {
            val ids = p.str("categories").split(",").filter { it.isNotEmpty() }.map { it.toLong() }
            user(p).also { it["preference_list"] = categories[p.str("lang")].orEmpty().filter { c -> c["id"] in ids } }
                .let { ok(it) }
        }
        "/Api/getConfigList/" -> adConfigs[p.str("app_id")]?.let { mapOf("status" to "ok", "errno" to 0, "data" to it) }
            ?: mapOf("status" to "error", "errno" to 1, "data" to null)
        "/adcontrol.php" -> adLimits[p.str("app_id")]?.let { it as Map<String, Any?> }
            ?: mapOf("status" to "error", "errno" to "1")
        "/avazu/ad" -> avazuAds[p.str("placement_id")]?.let { ok(it) } ?: mapOf("code" to 1, "message" to "no fill", "data" to null)
        "/adslog.php" -> {
            adEvents.add(HashMap(p))
            mapOf("status" to "ok")
        }
        else -> throw BadRequest("not found")
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "message" to "ok", "data" to data)

    private fun content(items: List<Map<String, Any?>>) =
        ok(mapOf("content" to items, "max_id" to items.lastOrNull()?.get("id")?.toString()))

    /** The news of the language that this device has not hidden, newest first. */
    private fun newsOf(p: Map<String, String>): List<Map<String, Any?>> {
        val hiddenIds = hidden[p["device_id"]].orEmpty()
        return news.filter { it["language"] == p.str("lang") && it["id"] !in hiddenIds }
            .sortedByDescending { it["api_time"] as Long }
    }

    private fun page(p: Map<String, String>, items: List<Map<String, Any?>>): Any {
        val size = p.int("size")
        return content(items.drop(p.int("page") * size).take(size))
    }

    private fun user(p: Map<String, String>): MutableMap<String, Any?> =
        users[p.str("device_id")] ?: throw BadRequest("not found")

    private fun report(p: Map<String, String>): Any {
        val item = news.find { it["id"] == p.long("id") } ?: throw BadRequest("not found")
        when (p.str("action")) {
            "view" -> item["views"] = item["views"] as Long + 1
            "like" -> item["likes"] = item["likes"] as Long + 1
            "unlike" -> item["likes"] = maxOf(0L, item["likes"] as Long - 1)
            "not_interested" -> hidden.getOrPut(p.str("device_id")) { HashSet() }.add(item["id"] as Long)
            "feedback" -> feedback.add(item["id"].toString() + ": " + p.str("feedback"))
            "fake" -> feedback.add(item["id"].toString() + ": fake")
            else -> throw BadRequest("unknown action")
        }
        return mapOf("code" to 0, "message" to "ok")
    }

    /** The city nearest the point, with its distance in km. */
    private fun nearest(lat: Double, lon: Double): Pair<Map<String, Any?>, Double> =
        cities.map { it to km(lat, lon, it["lat"] as Double, it["lng"] as Double) }.minBy { it.second }

    private fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val rad = Math.PI / 180
        val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lon2 - lon1) * rad / 2).pow(2)
        return 2 * 6371 * asin(sqrt(a))
    }

    private fun geoAnswer(found: List<Map<String, Any?>>) = mapOf(
        "status" to "ok", "source" to "stub", "data" to found.map {
            mapOf(
                "city_name" to it["name"], "lat" to it["lat"], "lng" to it["lng"],
                "long_name" to "${it["name"]}, ${it["state"]}, ${it["country_name"]}",
                "placeid" to "city-" + it["id"], "show_name" to it["name"], "types" to "locality"
            )
        }
    )

    private fun usSearch(q: String) = ok(mapOf("list" to cities.filter {
        it["country"] == "US" && it.str("name").contains(q, ignoreCase = true)
    }.map {
        mapOf(
            "city_name" to it["name"], "display_name" to "${it["name"]},${it["state_code"]} ,USA",
            "lat" to it["lat"], "lng" to it["lng"], "state_name" to it["state"]
        )
    }))

    private fun popular(city: Map<String, Any?>) = mapOf(
        "city_name" to city["name"], "state_name" to city["state"], "city_state_name" to "${city["name"]}, ${city["state"]}",
        "lat" to city["lat"], "lng" to city["lng"], "country_name" to city["country_name"]
    )

    private fun ipCity(ip: String): Any {
        val block = (geo["ip_blocks"] as List<Map<String, Any?>>).find { ip.startsWith(it.str("prefix")) }
            ?: throw BadRequest("not found")
        val city = cities.first { it["id"] == block["city"] }
        return mapOf(
            "cityName" to city["name"], "country" to city["country"], "countryName" to city["country_name"],
            "gdpr" to city["gdpr"], "latitude" to city["lat"], "longitude" to city["lng"],
            "regionName" to city["state"], "tzname" to city["tz"]
        )
    }

    /** The forecast of the city nearest the point; "no_data" farther than 300 km from any. */
    private fun weather(p: Map<String, String>): Any {
        if (p.str("lang") !in (geo["languages"] as List<*>)) throw BadRequest("unsupported lang")
        val (city, distance) = nearest(p.double("lat"), p.double("lon"))
        if (distance > 300) return mapOf("status" to "no_data")
        val data = city["weather"] as Map<String, Any?>
        val offset = (city["tzoffset"] as Long).toInt()
        val now = System.currentTimeMillis() / 1000
        val hour = now - now % 3600
        val day = (now + offset) - (now + offset) % 86400 - offset
        val fmt = { seconds: Long -> local(seconds, offset) }
        val warning = data["warning"] as Map<String, Any?>?
        return mapOf(
            "status" to "ok", "src" to "stub", "update" to now.toString(), "d_id" to city["id"].toString(),
            "cc" to data["cc"] as Map<String, Any?> + mapOf("dt" to fmt(now), "dts" to now, "time_tag" to "0"),
            "fch" to (data["fch"] as List<Map<String, Any?>>).mapIndexed { i, h ->
                val at = hour + (i + 1) * 3600L
                h + mapOf("dt" to fmt(at), "dts" to at, "time_tag" to i.toString(), "upt" to fmt(now))
            },
            "fcd" to (data["fcd"] as List<Map<String, Any?>>).mapIndexed { i, d ->
                val at = day + i * 86400L
                d + mapOf("dt" to fmt(at), "dts" to at, "time_tag" to i.toString(), "upt" to fmt(now))
            },
            "loc" to mapOf(
                "adm1" to city["state"], "cc" to city["country"], "lat" to city["lat"], "lid" to city["id"],
                "lon" to city["lng"], "name" to city["name"], "now" to fmt(now), "tz" to city["tz"],
                "tzname" to city["tzname"], "tzoffset" to offset
            ),
            "warning" to if (p["warning"] == "1" && warning != null) {
                val until = now + warning["hours"] as Long * 3600
                mapOf(
                    "attr" to warning["attr"], "text" to warning["text"], "f0" to warning["f0"], "f1" to warning["f1"],
                    "fs0" to warning["fs0"], "nws" to warning["nws"], "dtfrom" to local(hour, offset, true), "dtfromu" to hour.toString(),
                    "dtuntil" to local(until, offset, true), "dtuntilu" to until.toString()
                )
            } else {
                listOf("attr", "text", "f0", "f1", "fs0", "nws", "dtfrom", "dtfromu", "dtuntil", "dtuntilu").associateWith { "" }
            }
        )
    }

    /** Air quality of the city nearest the point; "no_data" farther than 300 km from any. */
    private fun aqi(p: Map<String, String>): Any {
        val (city, distance) = nearest(p.double("lat"), p.double("lng"))
        if (distance > 300) return mapOf("status" to "no_data", "data" to null)
        return mapOf(
            "status" to "ok",
            "data" to city["aqi"] as Map<String, Any?> + mapOf(
                "lat" to city["lat"].toString(), "lng" to city["lng"].toString(), "name" to city["name"],
                "update_time" to local(System.currentTimeMillis() / 1000, (city["tzoffset"] as Long).toInt())
            )
        )
    }

    /** A local time as the server writes it; a warning's start and end ([withSeconds]) carry their seconds. */
    private fun local(seconds: Long, offset: Int, withSeconds: Boolean = false): String =
        SimpleDateFormat(if (withSeconds) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date((seconds + offset) * 1000))

    private fun Map<String, Any?>.str(key: String): String = this[key] as? String ?: throw BadRequest("$key missing")

    private fun Map<String, String>.double(key: String): Double = str(key).toDoubleOrNull() ?: throw BadRequest("$key not a number")

    private fun Map<String, String>.long(key: String): Long = str(key).toLongOrNull() ?: throw BadRequest("$key not a number")

    private fun Map<String, String>.int(key: String): Int = long(key).toInt()

    companion object {
        /** Whole numbers of the data files as Long (Moshi reads every number as Double). */
        private fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value == Math.floor(value) && !value.isInfinite()) value.toLong() else value
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key as String to whole(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { whole(it) }
            else -> value
        }

        private fun parse(text: String?, into: MutableMap<String, String>) {
            text?.split("&")?.filter { "=" in it }?.forEach {
                val (key, value) = it.split("=", limit = 2)
                into[URLDecoder.decode(key, "UTF-8")] = URLDecoder.decode(value, "UTF-8")
            }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer().start(args.firstOrNull()?.toInt() ?: 8089)
            println("Backend stand-in on " + server.baseUrl)
        }
    }
}
