/*
 * Pairs a WorkManager work spec id with its progress Data.
 */
package app.core

import androidx.work.Data

class WorkProgress(@JvmField val workSpecId: String, @JvmField val progress: Data)
