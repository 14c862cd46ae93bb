package app.core

class LocationBatch(
    data: List<Any?>,
    val enabled: Boolean,
) : ConferenceInfo(data) {
    /**
     * The no-argument form means empty data and disabled.
     */
    constructor() : this(emptyList(), false)
}
