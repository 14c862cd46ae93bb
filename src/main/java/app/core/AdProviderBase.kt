/*
 * Base for ad network providers. Subclasses supply their ids, name, version, initializer and ad
 * factory, and this class passes the init result on to the listeners waiting for it. Each listener
 * pairs an init item with the type id it was queued under. Either result handler removes the
 * listener, logs the elapsed time, records the id in the shared init context and calls that
 * context's callback.
 */
package app.core

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

abstract class AdProviderBase {
  /**
   * Set to 3 by onInitSuccess and to 4 by onInitFailure.
   */
  var state = 1
  val listeners = CopyOnWriteArrayList<IndexedItem>()
  var extras: Bundle? = null

  open val fallbackTypeId: Int
    get() = typeId

  abstract val typeId: Int
  abstract val providerName: String
  abstract val versionCode: Int

  abstract fun initialize(context: Context)

  abstract fun createAd(adManager: AdManager, config: AdLoadRequest): AdLoader

  fun onInitSuccess() {
    state = 3
    for (item in listeners.toMutableList()) {
      listeners.remove(item)
      val initItem = item.item
      val typeId = item.index
      val duration = System.currentTimeMillis() - initItem.startTime
      initItem.platformName.let {
        SdkInitializer.logInitStep(initItem.initializer, initItem.kind,
          String.format("%d %s onInitSuccess cost %d ms.", typeId, it, duration)
        )
      }
      val initContext = initItem.initContext
      initContext.successIds += typeId
      initContext.callback?.onInitComplete(typeId)
      // The count is raised before the compare, so with a total of 2 the second item to report
      // completes the context with the collected success ids, failure ids and errors.
      if (++initContext.completed == initContext.total) {
        initContext.complete(initContext.successIds, initContext.failedIds, initContext.failedErrors)
      }
    }
  }

  fun onInitFailure(error: InitError) {
    state = 4
    for (item in listeners.toMutableList()) {
      listeners.remove(item)
      val initItem = item.item
      val typeId = item.index
      val duration = System.currentTimeMillis() - initItem.startTime
      val errorStr = error.toString()
      initItem.platformName.let {
        SdkInitializer.logInitStep(initItem.initializer, initItem.kind,
          String.format("%d %s onInitFailure cost %d ms ==> %s.", typeId, it, duration, errorStr)
        )
      }
      val initContext = initItem.initContext
      initContext.failedIds += typeId
      initContext.failedErrors += error
      initContext.callback?.onInitFailed(typeId, error)
      if (++initContext.completed == initContext.total) {
        initContext.complete(initContext.successIds, initContext.failedIds, initContext.failedErrors)
      }
    }
  }
}
