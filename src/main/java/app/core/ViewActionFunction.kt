/*
 * Bundles many small callbacks into one function type: the constructor's caseId picks the branch,
 * and invoke casts its argument to the type that branch expects. Adapter cases build drawables or
 * measured views and pass them to f.bind; other cases return a predicate, a sort key, a view model
 * or Unit after logging an analytics event. Passing an argument of the wrong type for a caseId
 * throws ClassCastException.
 */
package app.core

import android.app.Activity
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import com.elteren.news.radar.push.lock_screen.ScreenMorningActivity
import info.garlalix.utils.R
import info.garlalix.weather.ui.R.layout
import java.io.File
import kotlin.jvm.internal.Ref
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.NewsCategoryEntity as NewsCategory

// One function object per caseId; each case is a separate callback (list bindings, filters, back handlers, factories).
class ViewActionFunction(val caseId: Int) : (Any?) -> Any {
/**
 * Any caseId outside 0 to 20, including negative ones, falls through to the else branch.
 */
override fun invoke(recv: Any?): Any = when(caseId) {
        0 -> { val f: AdapterScope = recv as AdapterScope
        val actionChipBg = AndroidUtils.createRoundedShape(f.context, R.color.black_10, DimenUtils.dimenPx(R.dimen.dp_10))
        val actionChipIcon = RoundedIconDrawable(f.context, 12, DimenUtils.dimenPx(R.dimen.dp_10))
        val actionChipRipple = AndroidUtils.createRippleDrawableDefault(f.context, 0, 0.0f, 0, 7)
        f.bind(NewsBindAction(f, actionChipRipple, actionChipIcon, actionChipBg, 1))
        Unit }
        1 -> { val it: File = recv as File
        it.isFile }
        2 -> { val it: File = recv as File
        it.length() }
        3 -> { val it: BackCallback = recv as BackCallback
        ViewFinder.logEvent(AppContainer2.analytics, "loc_ask_page_back")
        Unit }
        4 -> { val f: AdapterScope = recv as AdapterScope
        (f.binding as ErrorRowBinding).actionView.setOnClickListener(ClickHandler2(f, 12))
        f.bind(StateBinder(f, 13))
        Unit }
        5 -> { val f: AdapterScope = recv as AdapterScope
        (f.binding as ErrorRowBinding).actionView.setOnClickListener(ClickHandler2(f, 14))
        val yl = ChannelMoreViewHolder.inflate(LayoutInflater.from(f.context), null)
        // The same UNSPECIFIED spec is passed as width and height, so the row measures at its
        // natural size with no limits from a parent.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        yl.rootView.measure(widthMeasureSpec, widthMeasureSpec)
        // The ref starts out holding null; ListBinder receives this mutable holder rather than a
        // fixed value.
        val ref = Ref.ObjectRef<Any?>()
        f.bind(ListBinder(f, ref, yl, 1))
        Unit }
        6 -> { val it: DiffItem = recv as DiffItem
        it is ArticleItem }
        7 -> { val f: AdapterScope = recv as AdapterScope
        val view = ItemAccessNotificationBinding.bind(LayoutInflater.from(f.context).inflate(layout.item_access_notification, null, false))
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.rootView.measure(widthMeasureSpec, widthMeasureSpec)
        val ref = Ref.ObjectRef<Any?>()
        f.bind(ListBinder(f, ref, view, 3))
        Unit }
        8 -> { val it: NewsItemUiState = recv as NewsItemUiState;
        // True for items whose pushed time falls on a day other than the current day.
        !DateUtils.isToday(it.news.pushedTime) }
        9 -> { val it: NewsItemUiState = recv as NewsItemUiState
        -it.news.pushedTime }
        10 -> { val it: PushWorkData = recv as PushWorkData
        it.type != "extreme_weather_push" }
        11 -> { val it: BackCallback = recv as BackCallback
        ViewFinder.logEvent(AppContainer2.analytics, "first_region_back")
        Unit }
        // True only for a null argument, whatever the argument's type.
        12 -> recv == null
        13 -> { val it: Unit = recv as Unit
        AppContainer2.cache.isEmpty() }
        14 -> { val it: Unit = recv as Unit
        AppContainer2.cache.isEmpty() }
        15 -> { val f: AdapterScope = recv as AdapterScope
        f.bind(StateBinder(f, 15))
        Unit }
        16 -> { val it: Unit = recv as Unit
        AppContainer2.cache.isEmpty() }
        17 -> { val f: AdapterScope = recv as AdapterScope
        // Unlike case 0, this background is built from the application context rather than
        // f.context.
        val actionChipBg = AndroidUtils.createRoundedShape(AppContainer2.getApplication(), R.color.black_10, DimenUtils.dimenPx(R.dimen.dp_10))
        val actionChipIcon = RoundedIconDrawable(f.context, 12, DimenUtils.dimenPx(R.dimen.dp_10))
        f.bind(ListBinder(f, actionChipIcon, actionChipBg, 4))
        Unit }
        18 -> { val f: AdapterScope = recv as AdapterScope
        f.bind(StateBinder(f, 16))
        Unit }
        19 -> { val it: NewsCategory = recv as NewsCategory
        it.categoryId }
        20 -> { recv as CreationExtras
         // The returned config is discarded; only the call itself happens before the view model is
         // built.
         WeatherConfigHolder.getWeatherConfig()
         WeatherViewModel(AppContainer2.getAccountStore(), WeatherConfigHolder.getDisplaySettings()) }
        else -> {val a = recv as Activity
            val b = a is ScreenMorningActivity
            if (b) { a.finish() }
            b}
    }
    }
