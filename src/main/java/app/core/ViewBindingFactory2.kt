/*
 * Builds one object per call from two untyped arguments, and the branch is fixed by the viewType
 * given when the instance is made. Most branches treat the first argument as a LayoutInflater and
 * the second as the parent ViewGroup. They inflate a layout without attaching it, look up each
 * required child by ID, and throw NullPointerException naming the first missing ID; otherwise they
 * wrap the root and children in a binding object. Branches 3 and 4 instead act as
 * coroutine-context folding steps: one appends an element's text to a comma-separated string, and
 * the other merges an element into a context. The instance keeps no state besides viewType, so one
 * instance can serve any number of calls.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.NoScrollTextView
import com.elteren.news.radar.ui.widget.SummaryInteractiveView

import info.garlalix.weather.ui.widget.VideoFlagImageView

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Implementing Function2 lets an instance be passed wherever a two-argument function is expected.
 * viewType is read on every call and never changes, so each instance always takes the same branch;
 * for example, ViewBindingFactory2(2) yields an ItemLocationCityBinding every time.
 */
class ViewBindingFactory2(val viewType: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The declared return type narrows Any? to Any because every branch either produces an object
     * or throws. The arguments are cast without checks, so a wrong argument type surfaces as
     * ClassCastException. A null argument fails the cast in the same way.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // Values 0 through 28 have their own branches, and every other value falls through to the
        // final else branch.
        return when(viewType) {
            0 -> { // ItemAccessNotificationBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // The layout comes from info.garlalix.weather.ui.R, not the app's R. bind() does
                // the child-view checks for this type, so none are done here.
                ItemAccessNotificationBinding.bind(inflater.inflate(info.garlalix.weather.ui.R.layout.item_access_notification, parent, false))
            }

            1 -> { // ItemChannelDetailBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // With attachToRoot set to false, the parent is used only to build the root's
                // layout params, and adding the view to the parent is left to the caller.
                val root = inflater.inflate(R.layout.item_channel_detail, parent, false)
                // Lookups run top to bottom and stop at the first failure. If several IDs are
                // missing, the exception names only the earliest one in this order, starting with
                // btnFollow here.
                val id = ViewLookup.findChildViewById<AppCompatTextView>(R.id.btnFollow, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnFollow))
                val id1 = ViewLookup.findChildViewById<View>(R.id.infoLine, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.infoLine))
                val id2 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivNewsSource, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivNewsSource))
                val id3 = ViewLookup.findChildViewById<LinearLayoutCompat>(R.id.llInfo, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.llInfo))
                val id4 = ViewLookup.findChildViewById<ProgressBar>(R.id.progress_bar, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.progress_bar))
                val id5 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvAbout, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvAbout))
                val id6 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvAboutTitle, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvAboutTitle))
                val id7 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvContact, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvContact))
                val id8 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvContactTitle, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvContactTitle))
                val id9 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvNewsSource, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNewsSource))
                val id10 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvNewsSourceWebsite, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNewsSourceWebsite))
                // The cast runs only after all eleven lookups have succeeded, so a layout whose
                // root is not a ConstraintLayout fails here with ClassCastException instead of a
                // NullPointerException.
                ItemChannelDetailBinding(root as ConstraintLayout, id, id1, id2, id3, id4, id5, id6, id7, id8, id9, id10)
            }

            2 -> { // ItemLocationCityBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_city, parent, false)
                // This is the only required child. It is typed as MaterialTextView, so the binding
                // receives that type directly.
                val id = ViewLookup.findChildViewById<MaterialTextView>(R.id.item_location_city_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_city_tv))
                ItemLocationCityBinding(root as LinearLayout, id)
            }

            3 -> {
                // Acts as one step of a fold that builds a comma-separated list of context
                // elements. The accumulator starts empty, so the first element is written without
                // a leading comma: "" with A gives "A", then "A" with B gives "A, B".
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            // Combines a context with one more element. Any element already stored under
            // element.key is removed first, so the new element replaces it and keys never repeat.
            // If nothing else is left (identity check against EmptyCoroutineContext), the element
            // alone is returned. Otherwise the entry under ContinuationInterceptor, if present, is
            // pulled out and placed outermost.
            4 -> { // CoroutineContext
                val left = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Worked example: left = Job + Dispatcher and element = Name. minusKey(Name.key)
                // leaves Job + Dispatcher, the interceptor found is Dispatcher, rest is Job, and
                // the result is Job + Name + Dispatcher, which keeps the interceptor last.
                left.minusKey(element.key).let { minusKey ->
                    when {
                        // Example: if left holds only an older element with the same key, minusKey
                        // empties it, and the new element is returned alone, so the older one is
                        // dropped.
                        minusKey === EmptyCoroutineContext -> element
                        else -> {
                            // The ContinuationInterceptor companion object is the Key used for the
                            // lookup, so an interceptor is found under this key whatever its
                            // concrete class is.
                            val interceptorKey = ContinuationInterceptor
                            val interceptor = minusKey[interceptorKey]
                            when {
                                // No interceptor: the element is simply paired with what
                                // remains, and no reordering is needed.
                                interceptor == null -> minusKey + element
                                else -> {
                                    val rest = minusKey.minusKey(interceptorKey)
                                    // Only the interceptor remained besides the new element, so the
                                    // pair needs no inner node.
                                    if (rest === EmptyCoroutineContext) element + interceptor
                                    else rest + element + interceptor
                                }
                            }
                        }
                    }
                }
            }

            5 -> { // ItemLocationEmptyBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // This branch checks four children but passes only three views, together with the
                // root, to the binding.
                val root = inflater.inflate(R.layout.item_location_empty, parent, false)
                ViewLookup.findChildViewById<TextView>(R.id.empty_tip_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.empty_tip_tv))
                val id1 = ViewLookup.findChildViewById<EditText>(R.id.etCity, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.etCity))
                val id2 = ViewLookup.findChildViewById<ImageView>(R.id.ivClear, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivClear))
                val id3 = ViewLookup.findChildViewById<TextView>(R.id.tvSubmit, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvSubmit))
                // The root must be a LinearLayout; the binding receives the city input, the clear
                // icon and the submit text in that order.
                ItemLocationEmptyBinding(root as LinearLayout, id1, id2, id3)
            }

            6 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                // Branches 6, 8 and 11 all hand the inflater and parent to ItemBinding2.inflate,
                // so these three view types produce the same binding type.
                ItemBinding2.inflate(inflater, parent)
            }

            7 -> { // LoadingBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_loading, parent, false)
                // The root is itself the bound view and no child is looked up, so the only check
                // is on the root. The message is the fixed text "rootView" instead of a resource
                // name.
                if (root == null) throw NullPointerException("rootView")
                // LoadingBinding is also built by branch 28, from a FrameLayout root and the
                // number 0. Here the layout differs, the root must be a LinearLayout, and the
                // number passed is 1.
                LoadingBinding(root as LinearLayout, 1)
            }

            8 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                ItemBinding2.inflate(inflater, parent)
            }

            9 -> { // ItemExploreChannelTopBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_explore_channel_top, parent, false)
                // The expand icon and the title are both required. Lookups are scoped to this
                // inflated tree, so tvTitle here does not clash with the tvTitle that branch 12
                // finds in its own layout.
                val id = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivExpand, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivExpand))
                val id1 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvTitle, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitle))
                // The root must be a FrameLayout; the binding takes the expand icon before the
                // title.
                ItemExploreChannelTopBinding(root as FrameLayout, id, id1)
            }

            10 -> { // ItemExploreChannelTypeBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_explore_channel_type, parent, false)
                if (root == null) throw NullPointerException("rootView")
                // The whole item is a single AppCompatTextView root. The binding wraps only that
                // view, and a different root class fails the cast.
                ItemExploreChannelTypeBinding(root as AppCompatTextView)
            }

            11 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                ItemBinding2.inflate(inflater, parent)
            }

            12 -> { // ItemFollowingChannelTopBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_following_channel_top, parent, false)
                // This is the same tvTitle ID used in branch 9, resolved in a different layout and
                // wrapped in a different binding class.
                val id = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvTitle, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitle))
                ItemFollowingChannelTopBinding(root as FrameLayout, id)
            }

            13 -> { // ItemBinding3
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_summary_free_short_tv, parent, false)
                // The layout has two sub-trees, free_short_default and free_short_new, that reuse
                // the same child IDs. Each later lookup starts from the sub-tree's own root (id or
                // id5), so ivBookmark, ivClose, ivPlay and ivShortTvImg resolve to the copy inside
                // that sub-tree. The error messages take resources from the sub-tree root for the
                // same reason.
                val id = ViewLookup.findChildViewById<View>(R.id.free_short_default, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.free_short_default))
                val id1 = ViewLookup.findChildViewById<ImageView>(R.id.ivBookmark, id)
                    ?: throw NullPointerException("Missing required view with ID: " + id.resources.getResourceName(R.id.ivBookmark))
                val id2 = ViewLookup.findChildViewById<ImageView>(R.id.ivClose, id)
                    ?: throw NullPointerException("Missing required view with ID: " + id.resources.getResourceName(R.id.ivClose))
                ViewLookup.findChildViewById<ImageView>(R.id.ivPlay, id)
                    ?: throw NullPointerException("Missing required view with ID: " + id.resources.getResourceName(R.id.ivPlay))
                ViewLookup.findChildViewById<ImageView>(R.id.ivShortTvImg, id)
                    ?: throw NullPointerException("Missing required view with ID: " + id.resources.getResourceName(R.id.ivShortTvImg))
                val free_short_default_binding = BindingHolder(id as ConstraintLayout, id1, id2, 13)
                // The second sub-tree is looked up from the outer root and is then searched on its
                // own. Its shared IDs pick up only its own children, and it also requires three
                // text views that the default sub-tree does not have.
                val id5 = ViewLookup.findChildViewById<View>(R.id.free_short_new, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.free_short_new))
                val id6 = ViewLookup.findChildViewById<ImageView>(R.id.ivBookmark, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.ivBookmark))
                val id7 = ViewLookup.findChildViewById<ImageView>(R.id.ivClose, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.ivClose))
                ViewLookup.findChildViewById<ImageView>(R.id.ivPlay, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.ivPlay))
                val id9 = ViewLookup.findChildViewById<ImageView>(R.id.ivShortTvImg, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.ivShortTvImg))
                val id10 = ViewLookup.findChildViewById<TextView>(R.id.short_tv_content, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.short_tv_content))
                val id11 = ViewLookup.findChildViewById<TextView>(R.id.short_tv_subtitle, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.short_tv_subtitle))
                ViewLookup.findChildViewById<TextView>(R.id.short_tv_title, id5)
                    ?: throw NullPointerException("Missing required view with ID: " + id5.resources.getResourceName(R.id.short_tv_title))
                // The sub-root must be a ConstraintLayout. The binding receives bookmark, close,
                // image, content and subtitle in that order.
                val free_short_new_binding = FreeShortNewBinding(id5 as ConstraintLayout, id6, id7, id9, id10, id11)
                // The outer binding holds the FrameLayout root and both sub-bindings. Each
                // sub-binding has already been built with its own cast, so a failure in either one
                // throws before this point.
                ItemBinding3(root as FrameLayout, free_short_default_binding, free_short_new_binding)
            }

            14 -> { // ItemLocationGpsBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_gps, parent, false)
                val id = ViewLookup.findChildViewById<MaterialTextView>(R.id.item_location_desc_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_desc_tv))
                ViewLookup.findChildViewById<AppCompatImageView>(R.id.item_location_icon_iv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_icon_iv))
                // The loading indicator is looked up as a Material CircularProgressIndicator, so
                // the binding receives that concrete type.
                val id2 = ViewLookup.findChildViewById<CircularProgressIndicator>(R.id.item_location_loading_progressbar, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_loading_progressbar))
                val id3 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivNoPermission, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivNoPermission))
                val id4 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivPositioning, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivPositioning))
                // The root is passed twice: once cast to ConstraintLayout and once as a plain View
                // argument. The icon view found above is not among the arguments.
                ItemLocationGpsBinding(root as ConstraintLayout, root, id, id2, id3, id4)
            }

            15 -> { // ItemSummaryHeaderBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_summary_header, parent, false)
                // Twelve children are required here. Several of them are custom or specific types,
                // such as NoScrollTextView for the summary, and the type argument of each lookup
                // is what the binding receives.
                val id = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivNewsImg, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivNewsImg))
                val id1 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivNewsSource, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivNewsSource))
                val id2 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivVideoFlag, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivVideoFlag))
                val id3 = ViewLookup.findChildViewById<ProgressBar>(R.id.pbFollowLoading, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.pbFollowLoading))
                val id4 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvFollow, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvFollow))
                val id5 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvNewsSource, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNewsSource))
                val id6 = ViewLookup.findChildViewById<NoScrollTextView>(R.id.tvNewsSummary, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNewsSummary))
                val id7 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvNewsTitle, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvNewsTitle))
                val id8 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvPublishTime, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvPublishTime))
                val id9 = ViewLookup.findChildViewById<AppCompatTextView>(R.id.tvReadFull, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvReadFull))
                val id10 = ViewLookup.findChildViewById<View>(R.id.viewGuideLine, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.viewGuideLine))
                val id11 = ViewLookup.findChildViewById<View>(R.id.viewShadow, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.viewShadow))
                // Views are passed in the same order as the lookups above: image, source icon,
                // video flag, follow progress, follow text, source, summary, title, publish time,
                // read-full, guide line and shadow.
                ItemSummaryHeaderBinding(root as ConstraintLayout, id, id1, id2, id3, id4, id5, id6, id7, id8, id9, id10, id11)
            }

            16 -> { // ItemHistoryCityBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_history_city, parent, false)
                // The ID matches the one in branch 2, but the layout here is item_history_city and
                // the result is ItemHistoryCityBinding, so the two view types stay distinct.
                val id = ViewLookup.findChildViewById<MaterialTextView>(R.id.item_location_city_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_city_tv))
                ItemHistoryCityBinding(root as LinearLayout, id)
            }

            17 -> {
                // The local vals shadow the parameters with narrowed types; the casts behave the
                // same as in the other branches.
                val p1 = p1 as LayoutInflater
                val p2 = p2 as ViewGroup
                // Creation is handed to ChannelMoreViewHolder.inflate, so this branch returns
                // whatever that method builds from the inflater and parent.
                ChannelMoreViewHolder.inflate(p1, p2)
            }

            18 -> {
                val p2 = p2 as ViewGroup
                val inflater = p1 as LayoutInflater
                // Branches 18 and 19 both call ItemLayoutBinding.inflate with the same arguments,
                // so these two view types produce the same binding type.
                ItemLayoutBinding.inflate(inflater, p2)
            }


            19 -> {
                val p2 = p2 as ViewGroup
                val inflater = p1 as LayoutInflater
                ItemLayoutBinding.inflate(inflater, p2)
            }

            20 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_hot_news_list, parent, false)
                // Five children are required here. The video flag is looked up as
                // VideoFlagImageView from the weather UI package, not as a plain ImageView.
                val id = ViewLookup.findChildViewById<ImageView>(R.id.hot_news_item_icon, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.hot_news_item_icon))
                val id1 = ViewLookup.findChildViewById<TextView>(R.id.hot_news_item_source_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.hot_news_item_source_tv))
                val id2 = ViewLookup.findChildViewById<TextView>(R.id.hot_news_item_top_index, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.hot_news_item_top_index))
                val id3 = ViewLookup.findChildViewById<TextView>(R.id.hot_news_items_title, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.hot_news_items_title))
                val id4 = ViewLookup.findChildViewById<VideoFlagImageView>(R.id.ivVideoFlag, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivVideoFlag))
                // The root must be a ConstraintLayout. The binding takes icon, source, top index,
                // title and video flag in that order.
                ItemHotNewsListBinding(root as ConstraintLayout, id, id1, id2, id3, id4)
            }

            21 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_summary_interactive, parent, false)
                if (root == null) throw NullPointerException("rootView")
                // The root must be the custom SummaryInteractiveView, which the binding wraps as
                // its only view.
                ItemSummaryInteractiveBinding(root as SummaryInteractiveView)
            }

            22 -> { // ItemInterestsTextBinding
                val p1 = p1 as LayoutInflater
                val p2 = p2 as ViewGroup
                val root = p1.inflate(R.layout.item_interests_desc, p2, false)
                if (root == null) throw NullPointerException("rootView")
                // Branches 22, 23 and 24 build the same ItemInterestsTextBinding from three
                // different layouts. They pass 0, 2 and 1 respectively, so the number does not
                // follow the branch order.
                ItemInterestsTextBinding(root as AppCompatTextView, 0)
            }

            23 -> {
                val p2 = p2 as ViewGroup
                val inflater = p1 as LayoutInflater
                val root = inflater.inflate(R.layout.item_interests_select_title, p2, false)
                if (root == null) throw NullPointerException("rootView")
                // Here the layout is item_interests_select_title and the number passed is 2.
                ItemInterestsTextBinding(root as AppCompatTextView, 2)
            }

            24 -> { // ItemInterestsTextBinding
                val p1 = p1 as LayoutInflater
                val p2 = p2 as ViewGroup
                val root = p1.inflate(R.layout.item_interests_recommend_title, p2, false)
                if (root == null) throw NullPointerException("rootView")
                // Here the layout is item_interests_recommend_title and the number passed is 1.
                ItemInterestsTextBinding(root as AppCompatTextView, 1)
            }

            25 -> { // ItemInterestsDataBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_interests_data, parent, false)
                if (root == null) throw NullPointerException("rootView")
                // As in the other single-view branches, the root text view is the only view, and
                // it is cast straight into the binding.
                ItemInterestsDataBinding(root as AppCompatTextView)
            }

            26 -> { // ItemLocationLabelBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_location_label, parent, false)
                // The label text and the divider are both required. The divider is looked up as a
                // plain View, so no specific class is expected of it.
                val id = ViewLookup.findChildViewById<TextView>(R.id.item_location_label_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.item_location_label_tv))
                val id1 = ViewLookup.findChildViewById<View>(R.id.viewDivider, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.viewDivider))
                // The root must be a LinearLayoutCompat, the AppCompat class, and not the plain
                // LinearLayout used by the other location items.
                ItemLocationLabelBinding(root as LinearLayoutCompat, id, id1)
            }

            27 -> {
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_loading, parent, false)
                if (root == null) throw NullPointerException("rootView")
                val shimmer = root as ShimmerFrameLayout
                // The same ShimmerFrameLayout instance fills both constructor slots: once as the
                // root and once as a separate view.
                ItemLoadingBinding(shimmer, shimmer)
            }

            28 -> { // LoadingBinding
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_loading_footer, parent, false)
                if (root == null) throw NullPointerException("rootView")
                // The footer variant of LoadingBinding needs a FrameLayout root and passes 0.
                // Branch 7 passes 1 with a LinearLayout root.
                LoadingBinding(root as FrameLayout, 0)
            }

            else -> { // ItemMeBookmarkNewsBinding
                // Every viewType outside 0 to 28, including negative values, ends up here and
                // builds the bookmark news item.
                val inflater = p1 as LayoutInflater
                val parent = p2 as ViewGroup
                val root = inflater.inflate(R.layout.item_me_bookmark_news, parent, false)
                // The first lookup is a ConstraintLayout Group, which has the same ID lookup as
                // any other child. The item requires nine children in total.
                val id = ViewLookup.findChildViewById<Group>(R.id.groupSource, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.groupSource))
                val id1 = ViewLookup.findChildViewById<AppCompatImageView>(R.id.ivPlay, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivPlay))
                val id2 = ViewLookup.findChildViewById<ImageView>(R.id.iv_select, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.iv_select))
                val id3 = ViewLookup.findChildViewById<VideoFlagImageView>(R.id.ivVideoFlag, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivVideoFlag))
                val id4 = ViewLookup.findChildViewById<ImageView>(R.id.today_news_item_icon, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.today_news_item_icon))
                val id5 = ViewLookup.findChildViewById<TextView>(R.id.today_news_items_title, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.today_news_items_title))
                val id6 = ViewLookup.findChildViewById<ImageView>(R.id.today_news_source_iv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.today_news_source_iv))
                val id7 = ViewLookup.findChildViewById<TextView>(R.id.today_news_source_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.today_news_source_tv))
                val id8 = ViewLookup.findChildViewById<TextView>(R.id.today_news_time_tv, root)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.today_news_time_tv))
                // The root must be a ConstraintLayout. The nine views are passed in lookup order,
                // from the source group through to the time text.
                ItemMeBookmarkNewsBinding(root as ConstraintLayout, id, id1, id2, id3, id4, id5, id6, id7, id8)
            }
        }
    }
}
