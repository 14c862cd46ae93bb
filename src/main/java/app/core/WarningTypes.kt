package app.core

import info.garlalix.weather.ui.R

/** Warning grades and types of a WarningForecast as the screens show them. */
object WarningTypes {
    private val names = mapOf(
        "Aq" to R.string.weatherWarningAq, "As" to R.string.weatherWarningAs, "Av" to R.string.weatherWarningAv,
        "Cd" to R.string.weatherWarningCd, "Ce" to R.string.weatherWarningCe, "Du" to R.string.weatherWarningDu,
        "Ea" to R.string.weatherWarningEa, "Ev" to R.string.weatherWarningEv, "Fd" to R.string.weatherWarningFd,
        "Fl" to R.string.weatherWarningFl, "Fo" to R.string.weatherWarningFo, "Hm" to R.string.weatherWarningHm,
        "Hw" to R.string.weatherWarningHw, "Ic" to R.string.weatherWarningIc, "Im" to R.string.weatherWarningIm,
        "Lw" to R.string.weatherWarningLw, "Na" to R.string.weatherWarningNa, "Nc" to R.string.weatherWarningNc,
        "Ra" to R.string.weatherWarningRa, "Rh" to R.string.weatherWarningRh, "Sm" to R.string.weatherWarningSm,
        "Sn" to R.string.weatherWarningSn, "Sp" to R.string.weatherWarningSp, "Th" to R.string.weatherWarningTh,
        "Tl" to R.string.weatherWarningTl, "Ts" to R.string.weatherWarningTs, "Tu" to R.string.weatherWarningTu,
        "Uv" to R.string.weatherWarningUv, "Vo" to R.string.weatherWarningVo, "Wi" to R.string.weatherWarningWi,
    )

    /** The name of a warning type, by its first two letters ("RA", "rain": rain); others: "other". */
    @JvmStatic
    fun typeName(type: String): Int =
        names[type.trim().take(2).lowercase().replaceFirstChar { it.uppercase() }] ?: R.string.weatherWarningOt
}

object DelayUtils {
    /** A warning grade as its letter: "yellow" or "Y" gives "Y", "red" "R", "orange" "O". */
    @JvmStatic
    fun normalizeGrade(grade: String): String = grade.trim().take(1).uppercase()
}
