/*
 * Packs many unrelated callbacks into one Function1 whose invoke switches on caseId, casting
 * captured and arg to the types that case expects. A mismatched caseId, captured or arg throws
 * ClassCastException at the first cast. Several cases take an AdapterScope and bind a binder or
 * click handler built from captured; permission cases first call AppHelper.onPermissionResult,
 * then log analytics; scroll cases load the next page only at the bottom edge. Most cases return
 * Unit, but some return a String, an Intent, a Boolean, a FetchOwner or resolve's value, so
 * callers rely on the return type of the case they chose.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView
import com.renrafen.lib.config.GlobalConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.follow.FollowingActivity
import com.elteren.news.radar.ui.location.LocationPermissionGuideActivity
import com.elteren.news.radar.ui.location.NewGuideLocationActivity
import com.elteren.news.radar.ui.main.MainActivity
import com.elteren.news.radar.ui.me.news.MeReadActivity
import com.elteren.news.radar.ui.splash.SplashActivity
import info.garlalix.utils.R.color
import info.garlalix.utils.R.dimen
import info.garlalix.weather.ui.R.drawable
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import androidx.lifecycle.lifecycleScope

/**
 * Shared callback whose behaviour is selected by [caseId]; [captured] is the object it acts on.
 */
class UiActionHandler(
    val captured: Any?,
    val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Any caseId without its own branch, including 15, falls to the else branch and is treated as
     * a RateDialog result.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            // Compares by identity (===), so only the captured object itself gives the placeholder
            // text. A null arg gives "null", because Kotlin's Any?.toString handles null.
            0 -> if (arg === captured) "(this Collection)" else arg.toString()
            1 -> {
                val result = arg as SplashRequest
                val callback: LocationAccessView = captured as LocationAccessView
                // Runs before the analytics event and before either branch below.
                AppHelper.onPermissionResult()
                // Reads from off the LocationAccessView, so the caller must set it before the
                // permission result arrives.
                AppContainer.analytics.trackEvent(
                    "sys_loc_result",
                    "from" to callback.from,
                    "is_allowed" to AndroidUtils.describeLocationAccuracy(result)
                )
                // A permanent denial opens LocationPermissionGuideActivity with from as an extra,
                // and the view's callback is not invoked. Any other result invokes the callback
                // with PERMISSION_CALLBACK.
                if (result == SplashRequest.FOREVER_DENY) {
                    val context = callback.context
                    val intent = Intent(context, LocationPermissionGuideActivity::class.java)
                    intent.putExtra("from", callback.from)
                    context.startActivity(intent)
                } else {
                    // This local name shadows the view only inside the else block; after it,
                    // callback again means the LocationAccessView.
                    val callback = callback.callback
                    callback?.invoke(AccessResult.PERMISSION_CALLBACK)
                }
                val parent = callback.parent
                // Removal happens in both branches. The parent is cast with as?, so a parent that
                // is not a ViewGroup is passed as null.
                AndroidUtils.removeFromParent(callback, parent as? ViewGroup)
                Unit
            }

            2 -> {
                val result = arg as SplashRequest
                val dialog: NotificationAccessView = captured as NotificationAccessView
                AppHelper.onPermissionResult()
                // PushManager is initialised before the result is reported and the dialog
                // dismissed. Case 3 repeats these steps for NotificationAccessView2, using
                // hostActivity and isEmptyCode.
                PushManager.init(dialog.activity, false)
                val source = NotificationPermissionTracker.getPageSource(dialog.activity, true)
                val allowState = AndroidUtils.describeAllowState(result)
                val dialogCount = dialog.isFirst
                NotificationPermissionTracker.reportSysNotiResultValue(source, allowState, dialogCount)
                dialog.dismiss()
                Unit
            }

            3 -> {
                val result = arg as SplashRequest
                val dialog: NotificationAccessView2 = captured as NotificationAccessView2
                AppHelper.onPermissionResult()
                PushManager.init(dialog.hostActivity, false)
                val source = NotificationPermissionTracker.getPageSource(dialog.hostActivity, true)
                val allowState = AndroidUtils.describeAllowState(result)
                val dialogCount = dialog.isEmptyCode
                NotificationPermissionTracker.reportSysNotiResultValue(source, allowState, dialogCount)
                dialog.dismiss()
                Unit
            }

            4 -> {
                val result = arg as Boolean
                val callback: AppTasks = captured as AppTasks
                Unit
            }

            5 -> {
                val result = arg as AdapterScope
                val callback: AppTasks = captured as AppTasks
                // Binds a DispatchFunction with selector 1 over the scope and the captured
                // AppTasks. Cases 8, 9 and 14 follow the same pattern with selectors 2, 3 and 10.
                result.bind(DispatchFunction(1, result, callback))
                Unit
            }

            6 -> {
                val result = arg as Boolean
                val callback: SourceViewModel = captured as SourceViewModel
                // Forwards the Boolean unchanged; case 25 does the same for NewsFeedHost.
                callback.onStateChanged(result)
                Unit
            }

            7 -> {
                // The scope's binding must be a LocationItemBinding. Its click container gets
                // ClickHandler3 with selector 2, then StateBinder with selector 1 is bound.
                val result = arg as AdapterScope
                val callback: LocationSelectionFunction = captured as LocationSelectionFunction
                (result.binding as LocationItemBinding).clickContainer.setOnClickListener(ClickHandler3(2, result, callback))
                result.bind(StateBinder(result, 1))
                Unit
            }

            8 -> {
                val result = arg as AdapterScope
                val callback: MultiDelegate = captured as MultiDelegate
                result.bind(DispatchFunction(2, result, callback))
                Unit
            }

            9 -> {
                val result = arg as AdapterScope
                val callback: SourceBinder = captured as SourceBinder
                result.bind(DispatchFunction(3, result, callback))
                Unit
            }

            10 -> {
                val result = arg as List<*>
                // Uses the global context because no Activity is captured here. The Intent is
                // built and returned, not started.
                val actionType = GlobalConfig.getInstance().globalContext
                val callback: ForecastPushChannel = captured as ForecastPushChannel
                val intent = Intent(actionType, SplashActivity::class.java)
                AndroidUtils.putReferrer(intent, PushSourceType.WEATHER_FORECAST_PUSH)
                // The extra launch flag is added only when that context is not an Activity.
                if (actionType !is Activity) {
                    intent.addFlags(268435456)
                }
                val pushType = callback.pushType
                // push_type is added only when the channel has one, while push_id is always set.
                if (pushType != null) {
                    intent.putExtra("push_type", pushType)
                }
                intent.putExtra("push_id", 4)
                // The forecast list goes into a Bundle, and that Bundle goes into the Intent under
                // the same key, so a reader must open the Bundle to reach the list. The cast needs
                // an actual ArrayList; any other List implementation throws ClassCastException.
                val intent1 = Bundle()
                @Suppress("UNCHECKED_CAST")
                intent1.putParcelableArrayList("extra_hour_forecasts", result as ArrayList<Parcelable>)
                intent.putExtra("extra_hour_forecasts", intent1)
                intent
            }

            11 -> {
                val result = arg as BackCallback
                val callback: FollowingActivity = captured as FollowingActivity
                // Both paths finish the activity; only the "for" value differs, with
                // following_null for an empty list.
                if (callback.viewModel.isEmpty()) {
                    AppContainer.analytics.trackEvent(
                        "channel_back_click",
                        "for" to "following_null"
                    )
                } else {
                    AppContainer.analytics.trackEvent(
                        "channel_back_click",
                        "for" to "following"
                    )
                }
                callback.finish()
                Unit
            }

            12 -> {
                val result = arg as Int
                val callback: Ref.IntRef = captured as Ref.IntRef
                // Writes the Int into the shared IntRef so the code holding that ref sees the
                // latest value.
                callback.element = result
                Unit
            }

            13 -> {
                // Like case 7, but with a LocationChoiceBinding: ClickHandler3 uses selector 5
                // with its arguments in the opposite order, and StateBinder uses selector 6.
                val result = arg as AdapterScope
                val callback: LocationSelectionFunction = captured as LocationSelectionFunction
                (result.binding as LocationChoiceBinding).clickContainer.setOnClickListener(ClickHandler3(5, callback, result))
                result.bind(StateBinder(result, 6))
                Unit
            }

            14 -> {
                val result = arg as AdapterScope
                val callback: MultiTypeHandler = captured as MultiTypeHandler
                result.bind(DispatchFunction(10, result, callback))
                Unit
            }

            16 -> {
                val result = arg as Int
                val callback: IndexResolver = captured as IndexResolver
                // Returns resolve's result rather than Unit.
                callback.resolve(result)
            }

            17 -> {
                val result = arg as ScrollEdge
                val callback: BookmarkNewsFragment = captured as BookmarkNewsFragment
                // Top edge and other edges are ignored. At the bottom, loadMore(true) runs only
                // while the page state reports isEnabled(true).
                if (result == ScrollEdge.BOTTOM) {
                    val viewModel: NewsListViewModel = callback.viewModel
                    // Reaching the bottom requires pageState to hold an AnyChoiceSet; a null or other
                    // value makes this cast throw.
                    val newChoiceSet = viewModel.pageState.value as AnyChoiceSet
                    if (newChoiceSet.isEnabled(true)) {
                        viewModel.loadMore(true)
                    }
                }
                Unit
            }

            18 -> {
                val result = arg as AdapterScope
                val callbackCast: EventLogDatabase = captured as EventLogDatabase
                // New drawables are created on every invocation, that is, once per scope passed
                // in. The rounded shape uses black_10 with a dp_10 radius.
                result.bind(
                    CardBindAction(
                        result,
                        AndroidUtils.createRippleDrawableDefault(
                            result.context,
                            0,
                            0.0f,
                            0,
                            7
                        ),
                        RoundedIconDrawable(
                            result.context,
                            12,
                            TypedUtils.getDimension(dimen.dp_10)
                        ),
                        AndroidUtils.createRoundedShape(
                            result.context,
                            color.black_10,
                            TypedUtils.getDimension(dimen.dp_10)
                        ),
                        callbackCast
                    )
                )
                Unit
            }

            19 -> {
                val result = arg as ScrollEdge
                val callback: MeReadActivity = captured as MeReadActivity
                // Same bottom-edge paging as case 17, here for MeReadActivity, with the same cast
                // requirement on pageState.
                if (result == ScrollEdge.BOTTOM) {
                    val viewModel: NewsListViewModel = callback.viewModel
                    val newChoiceSet = viewModel.pageState.value as AnyChoiceSet
                    if (newChoiceSet.isEnabled(true)) {
                        viewModel.loadMore(true)
                    }
                }
                Unit
            }

            20 -> {
                val result = arg as SplashRequest
                val activity: NewGuideLocationActivity =
                    captured as NewGuideLocationActivity

                AppHelper.onPermissionResult()
                // Branches on the enum's declaration index, so reordering SplashRequest changes
                // which branch runs. Index 1 sets the dialog flag to true and starts location
                // setup with the animation. Index 2 sets it to false and starts setup without the
                // animation. Any other index sets it to false and continues without location. All
                // three record the same sys_loc_result event.
                val ordinal = result.ordinal
                if (ordinal != 1) {
                    if (ordinal != 2) {

                        AppContainer.cache.dialog = false
                        AppContainer.analytics.trackEvent(
                            "sys_loc_result",
                            "from" to "first_start",
                            "is_allowed" to AndroidUtils.describeLocationAccuracy(result)
                        )
                        activity.continueWithoutLocation()

                    } else {

                        AppContainer.cache.dialog = false
                        AppContainer.analytics.trackEvent(
                            "sys_loc_result",
                            "from" to "first_start",
                            "is_allowed" to AndroidUtils.describeLocationAccuracy(result)
                        )
                        // The setup coroutine runs in the activity's lifecycleScope.
                        CoroutineLauncher.launch(
                            activity.lifecycleScope,
                            null,
                            LocationSetupCoroutine(activity, null),
                            3
                        )

                    }
                } else {

                    // Before setup starts, the hint is faded to alpha 0 and the animation is shown
                    // and played from a raised minimum progress.
                    AppContainer.cache.dialog = true
                    AppContainer.analytics.trackEvent(
                        "sys_loc_result",
                        "from" to "first_start",
                        "is_allowed" to AndroidUtils.describeLocationAccuracy(result)
                    )
                    (activity.binding.lottieView as LottieAnimationView).setMinProgress(0.15936f)
                    (activity.binding.tvHint as AppCompatTextView).setAlpha(0.0f)
                    (activity.binding.lottieView as LottieAnimationView).setVisibility(0)
                    (activity.binding.lottieView as LottieAnimationView).d()
                    CoroutineLauncher.launch(
                        activity.lifecycleScope,
                        null,
                        LocationSetupCoroutine(activity, null),
                        3
                    )

                }
                Unit
            }

            21 -> {
                val result = arg as AdapterScope
                val callback: CompositeHandler = captured as CompositeHandler
                val applyDimension: Float = TypedUtils.getDimension(dimen.dp_6)
                val actionType = result.context
                val callbackCast = AndroidUtils.createRippleDrawable(
                    applyDimension,
                    color.c_foryou_first_child_item,
                    color.black_22,
                    actionType
                )
                val callbackCast1: Drawable =
                    RowDrawables.getDrawable(actionType, drawable.bg_source_icon)
                val drawable = RoundedIconDrawable(actionType, 12, applyDimension)
                // toInt truncates fractional pixels; for example, 420.75 becomes 420.
                val l: Int = TypedUtils.getDimension(dimen.dp_224).toInt()
                val p1: Int = TypedUtils.getDimension(dimen.dp_159).toInt()
                val binding = result.binding as FirstNewsChildBinding
                // The action view and the root each get a ChildClickHandler built from the same
                // two objects in swapped order.
                binding.sourceView.setOnClickListener(ClickHandler2(result, 13))
                val childClickHandler1 = ChildClickHandler(callback, result)
                binding.actionView.setOnClickListener(childClickHandler1)
                val clickHandler2 = ChildClickHandler(result, callback)
                binding.root.setOnClickListener(clickHandler2)
                // The same dp_6 value serves as the ripple argument, the icon corner radius and an
                // item-binder argument.
                result.bind(
                    NewsItemBinder2(
                        result,
                        callbackCast,
                        callbackCast1,
                        l,
                        p1,
                        applyDimension,
                        drawable
                    )
                )
                Unit
            }

            22 -> {
                val result = arg as ScrollEdge
                val callback: NewsResultFragment2 = captured as NewsResultFragment2
                when (result) {
                    ScrollEdge.BOTTOM -> {
                        val viewModel: NewsResultViewModel = callback.newsViewModel
                        val newChoiceSet = viewModel.pageState.value as AnyChoiceSet
                        if (newChoiceSet.isEnabled(true)) {
                            viewModel.loadMore(true)
                        }
                    }

                    else -> {}
                }
                Unit
            }

            23 -> {
                val result = arg as AdapterScope
                // Mirrors case 21 for SecondNewsChildBinding, using ClickHandler2 selector 15 and
                // ItemClickListener in both argument orders.
                val applyDimension: Float = TypedUtils.getDimension(dimen.dp_12)
                val callbackCast: Drawable =
                    RowDrawables.getDrawable(result.context, drawable.bg_source_icon)
                val binding = result.binding as SecondNewsChildBinding
                binding.sourceView.setOnClickListener(ClickHandler2(result, 15))
                val callback: ItemPresenter = captured as ItemPresenter
                val itemClickListener1 = ItemClickListener(callback, result)
                binding.actionView.setOnClickListener(itemClickListener1)
                val itemClickListener2 = ItemClickListener(result, callback)
                binding.root.setOnClickListener(itemClickListener2)
                result.bind(NewsRankItemBinder(result, applyDimension, callbackCast))
                Unit
            }

            24 -> {
                // Ignores arg and builds a new FetchOwner from the captured String on every call.
                val actionType = captured as String
                FetchOwner(actionType)
            }

            25 -> {
                val result = arg as Boolean
                val callback: NewsFeedHost = captured as NewsFeedHost
                callback.onStateChanged(result)
                Unit
            }

            26 -> {
                val result = arg as AdapterScope
                // Builds an unread-coloured ripple and a dp_4 rounded icon, then binds them with
                // the captured NewsUtils and selector 3.
                val callbackCast: Drawable = AndroidUtils.createRippleDrawableDefault(
                    result.context,
                    color.c_notify_unread,
                    0.0f,
                    color.black_22,
                    4
                )
                val actionType: Float = TypedUtils.getDimension(dimen.dp_4)
                val callbackCast1 = RoundedIconDrawable(result.context, 12, actionType)
                val callback: NewsUtils = captured as NewsUtils
                result.bind(NewsBindAction(result, callbackCast, callbackCast1, callback, 3))
                Unit
            }

            27 -> {
                val result = arg as PushWorkEntity
                @Suppress("UNCHECKED_CAST")
                val callback: Ref.ObjectRef<Int?> = captured as Ref.ObjectRef<Int?>
                // Returns true only for type unlock_repush_period. A match also cancels work of
                // that name and stores the entity's pushId in the shared ref. For type "daily" it
                // returns false and leaves the ref untouched.
                val isRepushPeriod = result.type == "unlock_repush_period"
                if (isRepushPeriod) {
                    WorkScheduler.cancelWork("unlock_repush_period")
                    callback.element = result.pushId
                }
                isRepushPeriod
            }

            28 -> {
                val result = arg as PushWorkEntity
                val remarketingEntity: PushWorkEntity = captured as PushWorkEntity
                // Uses ==, so two null tags count as a match.
                result.tag == remarketingEntity.tag
            }

            else -> {
                val result = arg as Boolean
                val callback: RateDialog = captured as RateDialog
                // The thank-you toast appears only for false; true shows nothing.
                if (!result) {
                    Toast.makeText(callback.context, R.string.thanks_for_rate, 0).show()
                }
                Unit
            }
        }
    }

}
