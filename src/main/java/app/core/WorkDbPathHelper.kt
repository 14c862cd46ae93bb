package app.core

abstract class WorkDbPathHelper {
    companion object {
        /**
         * Tag for this helper's log lines.
         */
        val TAG: String = WorkLogger.createTag("WrkDbPathHelper")

        // Suffixes of the files SQLite keeps next to a database file.
        val sidecarSuffixes = arrayOf("-journal", "-shm", "-wal")
    }
}
