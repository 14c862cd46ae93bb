/*
 * Implements a single `(Any?) -> Unit` callback whose behavior is fixed by `variant` at
 * construction, so one class serves several hooks of `EditLocationActivity`. Variants 0 and 2
 * handle a tracking status or a permission result, and both can start a location load through
 * `WeatherDataSource2` in the view model's scope. Variant 1 removes a view tagged
 * `LocationAccessView.TAG` if one is attached; otherwise it logs `loc_back_click` and finishes the
 * activity. Variant 3 and every other value attach click listeners to a holder's binding and then
 * bind it. What `arg` must be depends on `variant`, and a mismatched type fails its cast at
 * runtime.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.location.EditLocationActivity
import androidx.lifecycle.viewModelScope
import app.core.InitialLoadTask as EditLocationLoadTask
import app.core.VideoItem as LocationSearchItem
import app.core.PermissionResult as LocationPermissionResult
import app.core.LocationClickListener as EditLocationClickListener

/** Callbacks used by [EditLocationActivity], selected by [variant]. */
class EditLocationCallback(private val activity: EditLocationActivity, private val variant: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Any variant other than 0 to 3, including negative values, falls through to the last
        // branch.
        when (variant) {
            0 -> {
                // A null `arg` or one of another type throws at this cast, and statuses other than
                // the three listed raise `NewsException`.
                when (arg as TrackingStatus) {
                    TrackingStatus.SUCCESS -> {
                        val viewModel = activity.viewModel
                        WeatherDataSource2.loadLocation(
                            viewModel.viewModelScope,
                            null,
                            EditLocationLoadTask(viewModel, null),
                            3
                        )
                    }

                    TrackingStatus.FORBIDDEN, TrackingStatus.ERROR -> Toast.makeText(
                        activity,
                        R.string.tracking_failed,
                        Toast.LENGTH_SHORT
                    ).show()

                    else -> throw NewsException(0)
                }
            }

            1 -> {
                val tag =
                    activity.window?.decorView?.findViewWithTag<View>(
                        LocationAccessView.TAG
                    )
                // Removing the tagged view consumes the call, so the activity finishes only when
                // no such view is attached.
                if (tag != null && activity.window != null) {
                    AndroidUtils.removeFromParent(tag, activity.window.decorView as? ViewGroup)
                } else {
                    // `firstOrNull` keeps an empty item list from throwing, and with no items the
                    // event reports local. For example, a first item that is a
                    // `LocationSearchItem` with `isCurrent` false reports result.
                    val weatherData =
                        activity.viewModel.items.value.firstOrNull()
                    AppContainer2.analytics.logEvent(
                        "loc_back_click",
                        Pair(
                            "from",
                            (if (weatherData is LocationSearchItem && !weatherData.isCurrent) "result" else "local")
                        )
                    )
                    activity.finish()
                }
            }

            2 -> {
                val permissionResult = arg as LocationPermissionResult
                AppHelper.logPermissionState()
                val isAllowed = AndroidUtils.describeLocationAccuracy(permissionResult)
                AppContainer2.analytics.logEvent(
                    "sys_loc_result",
                    *arrayOf(
                        Pair(
                            "from",
                            "first_loc"
                        ), Pair(
                            "is_allowed",
                            isAllowed
                        )
                    )
                )
                // Whatever the permission outcome, this starts the same load as a SUCCESS tracking
                // status.
                val viewModel = activity.viewModel
                WeatherDataSource2.loadLocation(
                    viewModel.viewModelScope,
                    null,
                    EditLocationLoadTask(viewModel, null),
                    3
                )
            }

            3 -> {
                // Both views come from this holder's binding, which must be a
                // `LocationItemBinding`, and the listeners are attached before `bind` runs.
                val holder = arg as DelegateHolder<*>
                (holder.binding as LocationItemBinding).container.setOnClickListener(LocationClickListener2(holder, activity))
                (holder.binding as LocationItemBinding).actionView.setOnClickListener(EditLocationClickListener(activity, 1))
                holder.bind(BindAction(holder, 5))
            }

            else -> {
                val holder = arg as DelegateHolder<*>
                (holder.binding as LocationOptionBinding).itemRoot.setOnClickListener(LocationClickListener2(activity, holder))
                holder.bind(BindAction(holder, 14))
            }
        }
    }
}
