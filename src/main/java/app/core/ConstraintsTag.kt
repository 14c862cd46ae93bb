package app.core

abstract class ConstraintsTag {
    companion object {
        @JvmField
        val CONSTRAINTS_TAG_ID: Int = 0

        /**
         * Runs once, when the companion is first initialised.
         */
        init {
            // The created tag is not kept
            WorkLogger.createTag("WorkConstraintsTracker")
        }
    }
}
