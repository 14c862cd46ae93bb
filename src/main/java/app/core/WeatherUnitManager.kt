/*
 * Keeps the weather display units in an in-memory map seeded from
 * WeatherConfigHolder.locationSettings at construction, using defaults for empty values and
 * rewriting older spellings. Setters write the map, persist the keys they handle and then call
 * report, which publishes the change through scope and notifies the callback registered by
 * showSettingDialog. Readers such as is24HourClock, formatTime and toDisplayTemp consult the map
 * on every call, so a change takes effect on the next call.
 */
package app.core

import android.text.TextUtils
import android.text.format.DateFormat
import com.renrafen.lib.config.GlobalConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.app.Activity
import android.content.Intent
import info.garlalix.weather.ui.ui.unit.UnitSettingActivity

/**
 * 天气单位管理
 *
 */
class WeatherUnitManager : UnitSettings() {

    companion object {
        /**
         * The shared instance is created on first use under a lock; getInstance, exposed to Java
         * as instanceOf, and lazyInstance both hand out this same object.
         */
        val instance: WeatherUnitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WeatherUnitManager()
        }
        const val DEFAULT_SPEED_UNIT = "mph"
        const val DEFAULT_TEMP_UNIT = "℉"
        const val DEFAULT_DISTANCE_UNIT = "mile"
        const val DEFAULT_PRES_UNIT = "inHg"
        const val DEFAULT_PREC_UNIT = "in"
        const val DEFAULT_CLOCK_UNIT = "24 hour"
        const val DEFAULT_DATE_FORMAT = "MM/dd"

        @JvmStatic
        @JvmName("instanceOf")
        fun getInstance(): WeatherUnitManager = instance

        val lazyInstance: Lazy<WeatherUnitManager> = lazy { instance }
    }

    /** Told when a unit changes; the weather tab redraws its forecast. */
    interface Callback {
        fun onSettingChanged()
    }

    /**
     * Set only by showSettingDialog and kept until the next call replaces it; report notifies it
     * after each change.
     */
    private var callback: Callback? = null

    /** The chosen units by key ("temp_unit", "pres_unit" ...). */
    val units: Map<String, String>
        get() = settings

    /**
     * Like units, returns the live settings map itself, so later changes show through it.
     */
    val unitMap: Map<String, String>
        get() = settings

    /** The changes of units, as maps of the changed keys (TEMP_UNITS ...) to their new values. */
    val unitsState
        get() = scope

    val reporter: WeatherUnitManager
        get() = this

    /**
     * Publishes the changed map first and notifies the callback second; during construction the
     * callback is still null, so only the publish happens.
     */
    fun report(changed: Map<String, String>) {
        scope.value = changed
        callback?.onSettingChanged()
    }

    var speedUnit: String
        @JvmName("speedUnitValue")
        get() = getSpeedUnit()
        set(unit) {
            // Unlike setTempUnit, this setter stores any string without checking it against a
            // list.
            settings["speed_unit"] = unit
            WeatherConfigHolder.locationSettings.speedUnit = unit
            reporter.report(mapOf(Pair("SPEED_UNIT", unit)))
        }

    var tempUnit: String
        get() = getTemperatureUnit()
        @JvmName("tempUnitValue")
        set(unit) = setTempUnit(unit)

    /** Stores a unit under its key, in memory and in WeatherPrefs, and reports the change. */
    fun saveUnit(key: String, unit: String) {
        // Keys outside the when below, such as temp_unit or speed_unit, change only the in-memory
        // map. The report key is the key uppercased, so pres_unit becomes PRES_UNIT.
        settings[key] = unit
        when (key) {
            "distance_unit" -> WeatherConfigHolder.locationSettings.distanceUnit = unit
            "pres_unit" -> WeatherConfigHolder.locationSettings.presUnit = unit
            "prec_unit" -> WeatherConfigHolder.locationSettings.precUnit = unit
            "clock_unit" -> WeatherConfigHolder.locationSettings.clockUnit = unit
            "date_format" -> WeatherConfigHolder.locationSettings.dateFormat = unit
        }
        reporter.report(mapOf(Pair(key.uppercase(), unit)))
    }

    /** The unit screen; the callback hears of each unit changed there. */
    fun showSettingDialog(activity: Activity?, callback: Callback) {
        // A null activity returns before the callback is replaced, so the previous listener stays
        // registered.
        activity ?: return
        this.callback = callback
        activity.startActivity(Intent(activity, UnitSettingActivity::class.java))
    }

    /** A local time of day (the offset already added) in the chosen clock. */
    fun formatHour(milliseconds: Long): String = get24HourFormat(milliseconds)

    fun toDisplayTemp(temperature: Int): Int = toDisplayTemp(temperature.toDouble())

    /**
     * Declared before the init block, so it exists when init fills it; Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    private val settings = HashMap<String, String>()

    fun getTemperatureUnit(): String {
        return settings["temp_unit"] ?: DEFAULT_TEMP_UNIT
    }

    fun getSpeedUnit(): String {
        return if (settings["speed_unit"] == null) {
            DEFAULT_SPEED_UNIT
        } else {
            settings["speed_unit"]!!
        }
    }

    /**
     * A missing value counts as 24 hour, and 12 hour or 24 hour decide directly. The one other
     * accepted value follows the system 24-hour setting, and anything else means 12-hour.
     */
    fun is24HourClock(): Boolean {
        var clockUnit = settings["clock_unit"]
        if (clockUnit == null) {
            clockUnit = DEFAULT_CLOCK_UNIT
        }
        val result = if (!(TextUtils.equals(clockUnit, "12 hour") || TextUtils.equals(
                clockUnit,
                "24 hour"
            ))
        ) {
            if (TextUtils.equals(clockUnit, "跟随系统")) {
                DateFormat.is24HourFormat(GlobalConfig.getInstance().globalContext)
            } else {
                false
            }
        } else {
            TextUtils.equals(clockUnit, "24 hour")
        }
        return result
    }

    /**
     * The 12-hour pattern h a shows no minutes, so 13:25 formats as 1 PM, while the 24-hour
     * pattern gives 13:25. Locale.US keeps the AM and PM markers in English.
     */
    fun get24HourFormat(milliseconds: Long): String {
        val date = Date()
        date.time = milliseconds
        val countryLocale = Locale.US
        val simpleDateFormat24 = SimpleDateFormat("H:mm", countryLocale)
        val simpleDateFormat12 = SimpleDateFormat("h a", countryLocale)
        return if (!is24HourClock()) {
            AppExtensions.prepare(simpleDateFormat12)
            simpleDateFormat12.format(date)
        } else {
            AppExtensions.prepare(simpleDateFormat24)
            simpleDateFormat24.format(date)
        }
    }

    /**
     * Treats milliseconds as a span from zero, not a clock time: hour is the total hours and min
     * the minutes within the hour. For 48,300,000 ms, hour is 13 and min 25, giving 13:25, or 1:25
     * PM in 12-hour mode.
     */
    fun formatTime(milliseconds: Long): String {
        // Zero returns 0:00 with no AM or PM suffix, even in 12-hour mode.
        if (milliseconds == 0L) {
            return "0:00"
        }
        val ss = milliseconds / 1000
        val mm = ss / 60
        val hh = mm / 60
        var time = ""
        var hour = hh
        val min = (milliseconds % (60 * 60 * 1000) / 1000 / 60)
        val showTime: String
        showTime = if (is24HourClock()) {
            hour.toString()
        } else {
            // In 12-hour mode hour 0 shows as 12 and hours above 12 drop by 12. For example, 30
            // minutes gives 12:30 AM, and hour 12 stays 12 with PM.
            if (hour == 0L) {
                "12"
            } else if (hour <= 12) {
                hour.toString()
            } else {
                (hour - 12).toString()
            }
        }
        // Minutes below 10 go through buildLongString with a 0 argument; larger minutes print as
        // they are.
        time = if (min < 10) {
            time + showTime + ":" + AppExtensions.buildLongString(min, "0")
        } else {
            time + showTime + ":" + min.toString()
        }
        if (!is24HourClock()) {
            time += if (hour < 12) {
                " AM"
            } else {
                " PM"
            }
        }
        return time
    }

    /**
     * Only ℉ converts, as value times 1.8 plus 32; any other unit returns the input unchanged.
     * toInt truncates toward zero, so 21 gives 69.8 and then 69.
     */
    fun toDisplayTemp(temperature: Double): Int {
        var temperature = temperature
        val temperatureUnits = getTemperatureUnit()
        if (TextUtils.equals(temperatureUnits, "℉")) {
            temperature = temperature * 1.8 + 32
        } else if (TextUtils.equals(temperatureUnits, "℃")) {
            temperature
        }
        return temperature.toInt()
    }

    /**
     * Each empty persisted value falls back to its default; these direct map writes do not report.
     */
    init {
        val ssu = WeatherConfigHolder.locationSettings.speedUnit
        settings["speed_unit"] = if (ssu.isEmpty()) {
            DEFAULT_SPEED_UNIT
        } else {
            ssu
        }

        val stu = WeatherConfigHolder.locationSettings.tempUnit
        settings["temp_unit"] = if (stu.isEmpty()) {
            DEFAULT_TEMP_UNIT
        } else {
            stu
        }

        var distance_unit = if (WeatherConfigHolder.locationSettings.distanceUnit.isEmpty()) {
            DEFAULT_DISTANCE_UNIT
        } else {
            WeatherConfigHolder.locationSettings.distanceUnit
        }
        // The older spelling Km is rewritten through setDistanceUnit, which persists and reports
        // km; this throws if km is not in distanceUnits.
        if (distance_unit == "Km") {
            setDistanceUnit("km")
            distance_unit = "km"
        }
        settings["distance_unit"] = distance_unit

        val pres_unit = WeatherConfigHolder.locationSettings.presUnit
        settings["pres_unit"] = if (pres_unit.isEmpty()) {
            DEFAULT_PRES_UNIT
        } else {
            pres_unit
        }

        val prec_unit = WeatherConfigHolder.locationSettings.precUnit
        settings["prec_unit"] = if (prec_unit.isEmpty()) {
            DEFAULT_PREC_UNIT
        } else {
            prec_unit
        }

        var clock_unit = if (WeatherConfigHolder.locationSettings.clockUnit.isEmpty()) {
            DEFAULT_CLOCK_UNIT
        } else {
            WeatherConfigHolder.locationSettings.clockUnit
        }
        // The older spellings 12Hour and 24Hour become 12 hour and 24 hour in the same way,
        // persisted and reported through setClockUnit.
        if (clock_unit == "12Hour") {
            clock_unit = "12 hour"
            setClockUnit("12 hour")
        } else if (clock_unit == "24Hour") {
            clock_unit = "24 hour"
            setClockUnit("24 hour")
        }
        settings["clock_unit"] = clock_unit

        val date_format = WeatherConfigHolder.locationSettings.dateFormat
        settings["date_format"] = if (date_format.isEmpty()) {
            DEFAULT_DATE_FORMAT
        } else {
            date_format
        }
    }

    /**
     * The three list-checked setters share one order: check membership, write the map, persist to
     * locationSettings, then report. An unknown value throws IllegalArgumentException before
     * anything changes.
     */
    fun setClockUnit(unit: String) {
        if (ArrayUtils.contains(timeFormats, unit)) {
            settings["clock_unit"] = unit
            WeatherConfigHolder.locationSettings.clockUnit = unit
            reporter.report(mapOf(Pair("CLOCK_UNIT", unit)))
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupClock")
        }
    }

    fun setDistanceUnit(unit: String) {
        if (ArrayUtils.contains(distanceUnits, unit)) {
            settings["distance_unit"] = unit
            WeatherConfigHolder.locationSettings.distanceUnit = unit
            reporter.report(mapOf(Pair("DISTANCE_UNIT", unit)))
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupDistanceUnit")
        }
    }

    fun setTempUnit(unit: String) {
        if (ArrayUtils.contains(temperatureUnits, unit)) {
            settings["temp_unit"] = unit
            WeatherConfigHolder.locationSettings.tempUnit = unit
            reporter.report(mapOf(Pair("TEMP_UNITS", unit)))
        } else {
            throw IllegalArgumentException("error wind speed unit at WeatherUnitManagerImpl.setupTempUnit")
        }
    }
}
