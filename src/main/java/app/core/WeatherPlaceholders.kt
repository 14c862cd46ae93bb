package app.core

import android.view.View

/** The weather tab's moon and radar cards; the tab has neither (WeatherRootView reads them as null). */
class MoonInfoView(context: android.content.Context) : View(context)

class WeatherRadarView(context: android.content.Context) : View(context)
