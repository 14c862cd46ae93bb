/*
 * Gets a pseudo ID on the IO dispatcher. A non-empty value already stored in the user ID
 * preferences is returned at once; otherwise the continuation is handed to a TaskCompleteListener
 * on a task from FirebaseAnalytics.
 */
package app.core

import com.renrafen.lib.config.GlobalConfig
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

suspend fun fetchOnDispatcher() =
  withContext(Dispatchers2.IO) { addPseudoId() }

suspend fun addPseudoId(): String {
  return suspendCoroutine { cont ->
    val context = GlobalConfig.getInstance().globalContext

    val userIdPrefs = AppServices.userIdPrefs
    val pseudoId = userIdPrefs.pseudoId

    if (pseudoId.length > 0) {
      cont.resume(pseudoId)
      return@suspendCoroutine
    }

    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val task = firebaseAnalytics.a()
    task.addOnCompleteListener(TaskCompleteListener(cont, 19))
  }
}
