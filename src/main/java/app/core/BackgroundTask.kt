/*
 * Runs one of four jobs picked by taskType, reading arg0..arg3 through casts whose types depend on
 * the branch, so a caller must pass arguments that match the chosen type or a ClassCastException
 * follows. Type 0 closes a cascading menu at once and then acts on an enabled item that has a
 * submenu. Type 1 checks a Unity bid, stores it on the adapter, tells the bidding listeners and
 * starts an interstitial load. Type 2 builds features for a click and runs the app-event
 * prediction model. Any other type records worker progress inside database transactions and then
 * completes or fails a future.
 */
package app.core

import android.text.TextUtils
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import org.json.JSONObject
import java.util.Locale
import java.util.Objects
import java.util.UUID

class BackgroundTask(
    val taskType: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?
) :
    Runnable {

    /**
     * Takes a String first argument and forwards it unchanged as arg0.
     */
    constructor(taskType: Int, arg0: String, arg1: Any?, arg2: Any?, arg3: Any?) : this(taskType, arg0 as Any?, arg1, arg2, arg3)

    override fun run() {
        // arg0 holds a different thing per branch: a MenuHoverCallback for 0, the auction id for
        // 1, the PredictionHistory key for 2 and a ProgressUpdater otherwise.
        val context = arg0
        when (taskType) {
            0 -> {
                val menuBuilder = arg1 as MenuInfo?
                if (menuBuilder != null) {
                    // closeImmediately is true only around this close and is then reset, so later
                    // closes of the popup behave normally.
                    val hoverCallback = context as MenuHoverCallback
                    (hoverCallback.popup as CascadingPopup).closeImmediately = true
                    menuBuilder.menu.close(false)
                    (hoverCallback.popup as CascadingPopup).closeImmediately = false
                }
                val item = arg2 as MenuEntry
                if (item.isEnabled() && item.hasSubMenu()) {
                    (arg3 as MenuModel).performItemAction(item, null, 4)
                }
            }

            1 -> {
                val unityBidder = arg2 as UnityBidRequest
                val unityBid = arg1 as UnityBid?
                if (unityBid != null && unityBid.price > 0.0 && !TextUtils.isEmpty(unityBid.payload)) {
                    val callback = arg3 as UnityBidder
                    val id = context as String
                    val unityAdAdapter: UnityAdAdapter = unityBidder.adapter as UnityAdAdapter
                    unityAdAdapter.bidder = callback
                    unityAdAdapter.auctionId = id
                    unityAdAdapter.bid = unityBid
                    // The stored price is divided by 100, so a price of 250.0 gives an ecpm of
                    // 2.5.
                    unityAdAdapter.ecpm = unityBid.price / 100
                    // Listeners run after bidder, auction id, bid and ecpm are set on the adapter,
                    // and before any load starts.
                    for (networkAdListener in unityAdAdapter.biddingListeners) {
                        (networkAdListener as BiddingSuccessHandler).onBiddingSuccess(unityAdAdapter)
                    }
                    val payload = unityBid.payload
                    // Without a current activity the load fails through the adapter listener and
                    // no ad object is created.
                    if (unityAdAdapter.activityProvider.currentActivity() == null) {
                        unityAdAdapter.listener.onLoadFailed(
                            unityAdAdapter,
                            AdErrors.create(unityAdAdapter, "activity is null")
                        )
                    } else {
                        val adAdapterInitParams = unityAdAdapter.initParams
                        // Only adTypeId 3 is loaded; any other id fails with a message naming it.
                        if (adAdapterInitParams.adTypeId == 3) {
                            val adListener = UnityInterstitialAd(unityAdAdapter)
                            val networkAdListener = adListener.eventListener
                            // The same random id is set on the ad object and on the load options.
                            val objectId = UUID.randomUUID().toString()
                            adListener.objectId = objectId
                            adListener.loaded = false
                            AdLogger.debug("UnityInterstitialAdinitAd")
                            val placeId: String = adListener.placementId
                            AdLogger.info("UnityInterstitialAdplacementId = $placeId")
                            adListener.config = unityAdAdapter.loadConfig()
                            networkAdListener?.onLoadStart(adAdapterInitParams.adInfo, null, null)
                            AdLogger.debug("UnityInterstitialAdloadAd")
                            adListener.tracker.start(adListener)
                            networkAdListener!!.onRequest(adListener)
                            val unityLoadOptions = UnityAdsLoadOptions()
                            // The bid payload is sent as the ad markup for this load.
                            unityLoadOptions.setAdMarkup(payload)
                            unityLoadOptions.setObjectId(objectId)
                            UnityAds.load(placeId, unityLoadOptions, UnityLoadListener(adListener))
                        } else {
                            unityAdAdapter.listener.onLoadFailed(
                                unityAdAdapter,
                                AdErrors.create(
                                    unityAdAdapter,
                                    "Don't support AdTypeId:" + adAdapterInitParams.adTypeId + "."
                                )
                            )
                        }
                    }
                } else {
                    // For example, a bid with price 0.0 and a payload gives "unity bid price is
                    // not greater than 0".
                    unityBidder.fail(
                        if (unityBid == null) "unity bid is null"
                        else if (unityBid.price <= 0.0) "unity bid price is not greater than 0"
                        else if (TextUtils.isEmpty(unityBid.payload)) "unity bid payload is null"
                        else "unity bid is invalid"
                    )
                }
            }

            2 -> {
                val token = arg3 as String
                // The task is skipped entirely while CrashGuard flags this object.
                if (!CrashGuard.isCrashing(this)) {
                    try {
                        // The app id is lowercased with the default locale and then used by both
                        // feature builders.
                        val lowerCaseAppID =
                            com.facebook.internal.X.l(com.facebook.r.b())!!
                                .lowercase(Locale.getDefault())
                        val ud = FeatureBuilder.denseFeatures(lowerCaseAppID, arg2 as JSONObject)
                        val ca = arg1 as ViewClickInfo
                        var activityName: String? = null
                        // If reading activityName fails or is guarded, it stays null and the text
                        // feature is built without it.
                        if (!CrashGuard.isCrashing(ViewClickInfo::class.java)) {
                            try {
                                activityName = ca.activityName
                            } catch (e: Throwable) {
                                CrashGuard.handle(ViewClickInfo::class.java, e)
                            }
                        }
                        val ot = FeatureBuilder.textFeature(token, activityName, lowerCaseAppID)
                        // When the dense features are null, nothing is predicted or recorded.
                        if (null != ud) {
                            val allPredictions =
                                ModelRunner.predict(ModelTask.MTML_APP_EVENT_PREDICTION, arrayOf(ud), arrayOf(ot))
                            if (null != allPredictions) {
                                // Only the first prediction is used; it is always recorded, but
                                // "other" is not passed on to handlePrediction.
                                val prediction = allPredictions[0]
                                PredictionHistory.add(context as String, prediction)
                                if ("other" != prediction) {
                                    AdUtils.handlePrediction(prediction, token, ud)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    } catch (th: Throwable) {
                        // Exceptions end in the empty catch above; only other throwables reach
                        // CrashGuard.handle.
                        CrashGuard.handle(this, th)
                    }
                }
            }

            else -> {
                val worker = arg3 as ProgressFuture
                val id = arg1 as UUID
                val workSpecId = id.toString()
                WorkLogger.get()
                val workerWrapper2 = ProgressUpdater.TAG
                Objects.toString(id)
                val data = arg2 as ProgressData
                Objects.toString(data)

                val db: WorkDatabase = (context as ProgressUpdater).workDatabase
                db.c()
                try {
                    // A missing WorkSpec raises IllegalStateException, which the outer catch logs
                    // and passes to worker.fail.
                    val workSpec: WorkSpec = db.v().findWorkSpec(workSpecId) ?: throw IllegalStateException(
                        "Calls to setProgressAsync() must complete before a ListenableWorker"
                                + " signals completion of work by returning an instance of "
                                + "Result."
                    )
                    // Only a RUNNING spec gets a progress row; other states log a warning, and the
                    // future still completes with null.
                    if (workSpec.state == WorkState.RUNNING) {
                        val progress = WorkProgressEntry(workSpecId, data)
                        val progressDao: WorkProgressDao = db.u()
                        val progressDb = progressDao.database as WorkDatabase_Impl
                        progressDb.b()
                        progressDb.c()
                        // The inner finally runs progressDb.j() even when insert throws; the error
                        // then reaches the outer catch.
                        try {
                            progressDao.insertAdapter.insert(progress)
                            progressDb.o()
                        } finally {
                            progressDb.j()
                        }
                    } else {
                        WorkLogger.get().warning(
                            workerWrapper2,
                            "Ignoring setProgressAsync(...). WorkSpec ("
                                    + workSpecId
                                    + ") is not in a RUNNING state."
                        )
                    }
                    worker.complete(null)
                    db.o()
                } catch (th: Throwable) {
                    WorkLogger.get().error(workerWrapper2, "Error updating Worker progress", th)
                    worker.fail(th)
                } finally {
                    // db.j() runs in finally, so it follows both the success path and the failure
                    // path.
                    db.j()
                }
            }
        }
    }
}
