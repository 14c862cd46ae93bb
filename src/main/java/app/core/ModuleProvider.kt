/*
 * Builds one of several app-wide objects, chosen by type, on every call. Type 0 registers a
 * receiver for the close-system-dialogs broadcast on the application and returns it. Types 1 and 2
 * build fixed lists of ShortTvEntity values as banner and push content. Type 3 returns a Boolean
 * taken from the application flags. Types 4 to 7 and the default create restriction and weather
 * objects. Nothing is cached, so every call creates new objects, and for type 0 it registers
 * another receiver.
 */
package app.core

import android.content.IntentFilter
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.refuse.RestrictedAccessManager
import com.elteren.news.radar.push.config.ShortTvBannerContent
import com.elteren.news.radar.push.config.ShortTvEntity
import com.elteren.news.radar.push.config.ShortTvPushContent
import androidx.core.content.ContextCompat

class ModuleProvider(private val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val application = AppContainer2.application
                // Each call registers a new receiver; invoking type 0 twice leaves two receivers
                // registered with the application.
                val bg = HomeKeyReceiver()
                ContextCompat.registerReceiver(application, bg, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"), 2)
                return bg
            }
            1 -> {
                // Six entries in a fixed order. Each has two text fields, two addresses and a
                // numeric id that matches the id in both addresses.
                val b = ShortTvBannerContent(
                    listOf(
                        ShortTvEntity(
                            "Masseur has Money and Women",
                            "He had an extraordinary life after acquiring supernatural abilities, with beautiful  women...",
                            "https://cdn.example/resources/theatre/20240523/149/cover_sd.jpg",
                            "https://watch.example/#/detail?id=149",
                            149),
                        ShortTvEntity(
                            "Office Romance",
                            "That night, she fell in love with her boss, but was replaced by her best friend...the end is？",
                            "https://cdn.example/resources/theatre/20240523/143/cover.jpg",
                            "https://watch.example/#/detail?id=143",
                            143),
                        ShortTvEntity(
                            "Contract Marriage with my boss！",
                            "The professional bride meets the groom pretending to be disabled, and after the... ",
                            "https://cdn.example/resources/theatre/20240523/144/cover.jpg",
                            "https://watch.example/#/detail?id=144",
                            144),
                        ShortTvEntity(
                            "In Love My Sister's Fance",
                            "She was forced to get engaged to someone she didn't love, to save her mum, but fell in love with her fiance's uncle...",
                            "https://cdn.example/resources/theatre/20240523/127/cover.jpg",
                            "https://watch.example/#/detail?id=127",
                            127),
                        ShortTvEntity(
                            "Stewardess Captured by Me",
                            "Stranded on a desert island, no matter what kind of woman, can only surrender to him before the desire of life!",
                            "https://cdn.example/resources/theatre/20240523/147/cover.jpg",
                            "https://watch.example/#/detail?id=147",
                            147),
                        ShortTvEntity(
                            "Happy Life of Security Guard",
                            "The Lord of the temple is extraordinary, pretending to be a security guard, and all kinds of beautiful women embrace each other.",
                            "https://cdn.example/resources/theatre/20240523/150/cover.jpg",
                            "https://watch.example/#/detail?id=150",
                            150)
                    )
                )
                return b
            }
            2 -> {
                // Same entry layout as type 1, but with three entries; the extra argument 1 is
                // passed to ShortTvPushContent as it is.
                val c = ShortTvPushContent(
                    listOf(
                        ShortTvEntity("Suddenly, I have 100 Billion!",
                            "He, who was ordinary and unremarkable, suddenly owned 100 million...",
                            "https://cdn.example/resources/theatre/20240523/156/cover.jpg",
                            "https://watch.example/#/detail?id=156",
                            156),
                        ShortTvEntity(
                            "How Sleeping Made Me a CEO？",
                            "In the shadows of the office by day, in control of the galaxy by night!",
                            "https://cdn.example/resources/theatre/20240523/151/cover_sd.jpg",
                            "https://watch.example/#/detail?id=151",
                            151),
                        ShortTvEntity(
                            "Flash-Marriage with the President",
                            "A drunken one-night stand with the president, because she didn't want to marry a fool...",
                            "https://cdn.example/resources/theatre/20240523/159/cover.jpg",
                            "https://watch.example/#/detail?id=159",
                            159)
                    ),
                    1
                )
                return c
            }
            3 -> {
                // whether the app is built as debuggable
                val context = GlobalConfig.getInstance().globalContext
                // A null global context yields false instead of throwing.
                return context != null && context.applicationInfo.flags and 2 != 0
            }
            // Types 4, 6 and the default each return a new instance built with no arguments.
            4 -> return RestrictedAccessManager()
            5 -> {
                // The TAG value is read and then discarded; only the default module is returned.
                WeatherFragment.TAG
                return WeatherViewModel.defaultModule
            }
            6 -> return WeatherPrefs()
            7 -> {
                // Unlike type 3, a null global context is not tolerated here: the !! throws a
                // NullPointerException.
                val globalContext = GlobalConfig.getInstance().globalContext
                // The repository gets a new WeatherApi built on the global context, so repeated
                // calls do not share an API instance.
                return WeatherRepository(WeatherApi(globalContext!!, 1))
            }
            else -> return WeatherUnitManager()
        }
    }
}
