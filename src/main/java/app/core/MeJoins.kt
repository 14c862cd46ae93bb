package app.core


/** An event with its parameters as an array, as the Me page's listeners log it. */
fun Analytics2.trackEvent(name: String, values: Array<out Pair<String, String>>) = trackEvent(name, *values)

/** A dimension resource of this id, in pixels. */
fun Int.resToFloat(): Float = AppContainer2.getApplication().resources.getDimension(this)

/** Waits [millis] ms (the guide's hand animation, between two runs). */
suspend fun constantPostFov(millis: Long) = kotlinx.coroutines.delay(millis)
