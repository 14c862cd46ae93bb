/*
 * Builds a new binding object for a fixed integer view type, and in one case a list item wrapper
 * instead, through a single invoke call. The type is set once at construction, and each invoke
 * branches on it. Most branches read their two arguments as a LayoutInflater and a parent
 * ViewGroup, inflate one layout, and check that its required children exist before passing them to
 * a binding constructor. A missing child raises a NullPointerException that names the absent
 * resource, and a wrong argument or view class raises a ClassCastException from the unchecked
 * casts. No state is kept between calls, so one instance can be invoked repeatedly and returns a
 * new object each time.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.ChipGroup
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.HorizontalRecyclerView

import info.garlalix.weather.ui.widget.VideoFlagImageView

/**
 * Implementing Function2 lets an instance be passed wherever a two-argument function returning a
 * value is expected. Both parameters and the result are typed Any, so what the arguments mean and
 * what comes back depend entirely on viewType. A caller has to know which type it configured in
 * order to cast the result back.
 */
class ViewBindingFactory(val viewType: Int) : Function2<Any?, Any?, Any> {


    /**
     * Every branch casts its arguments with unchecked as casts, so arguments of the wrong kind for
     * the configured viewType fail at once with an exception rather than producing null. For
     * example, a factory built with viewType 10 expects an Int and a NewsItemUiState, and passing
     * it a LayoutInflater first throws before anything is built.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        // The when covers every integer through its else branch. Values 0 to 18 each have an
        // explicit case, and every other value, negatives included, falls through to the home
        // channel layout at the end.
        return when (viewType) {
            // Cases 0, 3 and 6 are the same ItemBinding2.inflate call, so these three view types
            // give the same kind of binding. Changing one of them without the others makes them
            // diverge.
            0 -> {
                // The casts assume the inflater comes first and the parent second; swapping the
                // two arguments throws a ClassCastException on this line.
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                ItemBinding2.inflate(inflater, parent);
            }
            // Case 1 and case 18 make the same TodayHotNewsBinding.inflate call, so both view
            // types yield the same kind of binding.
            1 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                TodayHotNewsBinding.inflate(inflater, parent);
            }
            // Case 2 inflates item_news and requires nine children in all. Any single missing
            // child aborts the whole branch, so removing a view from that layout means removing
            // its lookup here as well.
            2 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // Passing the parent with attachToRoot false lets LayoutInflater build
                // LayoutParams for the root from the parent's type while leaving the new view
                // detached. Whoever receives the binding decides when and where it is added.
                val rootView = inflater.inflate(R.layout.item_news, parent, false)
                // Each required child is looked up under the inflated root. The nullable cast
                // turns a missing view into null, and the elvis turns that into a
                // NullPointerException whose message ends with the full resource name from
                // getResourceName, in its package:type/entry form. A view that exists under the ID
                // but has another class throws a ClassCastException instead. Lookups run top to
                // bottom, so only the first missing ID is reported.
                val groupNewsImg = ViewLookup.findChildViewById(R.id.groupNewsImg, rootView) as Group?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.groupNewsImg
                            )
                        )
                    )
                val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsImg
                            )
                        )
                    )
                val ivNewsSource =
                    ViewLookup.findChildViewById(R.id.ivNewsSource, rootView) as AppCompatImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    R.id.ivNewsSource
                                )
                            )
                        )
                // ivVideoFlag must be the app's own VideoFlagImageView class. A layout that
                // declares an ordinary ImageView under this ID fails here with a
                // ClassCastException.
                val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, rootView) as VideoFlagImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivVideoFlag
                            )
                        )
                    )
                // The view under layoutSource must be a LinearLayoutCompat, or a subclass of it,
                // for this check to pass.
                ViewLookup.findChildViewById(R.id.layoutSource, rootView) as LinearLayoutCompat?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.layoutSource
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                // tvPublishTime is required here and in cases 9 and 15, but not in the first-child
                // layout of case 5.
                val tvPublishTime =
                    ViewLookup.findChildViewById(R.id.tvPublishTime, rootView) as AppCompatTextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    R.id.tvPublishTime
                                )
                            )
                        )
                // viewBg is accepted as any View, so this lookup fails only when the ID is absent
                // and never because of the view's class.
                val viewBg = ViewLookup.findChildViewById(R.id.viewBg, rootView) as View?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.viewBg
                            )
                        )
                    )
                // The root cast runs only after every child lookup has succeeded, so a layout
                // whose root is not a ConstraintLayout passes all the checks above and then fails
                // here. The arguments are positional, so their order must match the constructor's
                // parameter list exactly.
                NewsItemBinding2(
                    (rootView as ConstraintLayout),
                    groupNewsImg,
                    ivNewsImg,
                    ivNewsSource,
                    ivVideoFlag,
                    tvNewsSource,
                    tvNewsTitle,
                    tvPublishTime,
                    viewBg
                );
            }
            3 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                ItemBinding2.inflate(inflater, parent);
            }
            4 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // Here the elvis guards the inflate result itself rather than a child lookup. Its
                // message is just the word rootView, not a resource name.
                val rootView = inflater.inflate(R.layout.item_news_first, parent, false)
                    ?: throw NullPointerException("rootView")

                // The inflated root is passed in both argument positions, so the root element of
                // item_news_first must itself be a HorizontalRecyclerView. No child lookups are
                // done for this layout.
                FirstNewsListBinding(
                    rootView as HorizontalRecyclerView,
                    rootView
                );
            }
            // Case 5 repeats the checks of case 2 for item_news_first_child, but without
            // groupNewsImg or tvPublishTime. It builds FirstNewsChildBinding from the root and the
            // six children it passes on.
            5 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                val rootView = inflater.inflate(R.layout.item_news_first_child, parent, false)
                val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsImg
                            )
                        )
                    )
                val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsSource
                            )
                        )
                    )
                val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, rootView) as VideoFlagImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivVideoFlag
                            )
                        )
                    )
                ViewLookup.findChildViewById(R.id.layoutSource, rootView) as LinearLayoutCompat?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.layoutSource
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                val viewBg = ViewLookup.findChildViewById(R.id.viewBg, rootView) as View?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.viewBg
                            )
                        )
                    )
                // The same positional rule as in case 2 applies: the argument order must match the
                // constructor of FirstNewsChildBinding.
                FirstNewsChildBinding(
                    (rootView as ConstraintLayout),
                    ivNewsImg,
                    ivNewsSource,
                    ivVideoFlag,
                    tvNewsSource,
                    tvNewsTitle,
                    viewBg
                );
            }
            6 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                ItemBinding2.inflate(inflater, parent);
            }
            7 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_news_second must contain ivReadTop, recyclerView and tvTitle, and must have
                // a RelativeLayout root. Any missing child throws before the binding is built.
                val rootView = inflater.inflate(R.layout.item_news_second, parent, false)
                ViewLookup.findChildViewById(R.id.ivReadTop, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivReadTop
                            )
                        )
                    )
                // recyclerView is cast to the androidx RecyclerView, so any subclass of it
                // declared in the layout also passes.
                val recyclerView = ViewLookup.findChildViewById(R.id.recyclerView, rootView) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.recyclerView
                            )
                        )
                    )
                ViewLookup.findChildViewById(R.id.tvTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvTitle
                            )
                        )
                    )
                SecondNewsBinding(
                    (rootView as RelativeLayout),
                    recyclerView
                );
            }
            // Case 8 checks item_news_second_child for four children. One of them, tvNewFlag, is
            // required by no other branch.
            8 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                val rootView = inflater.inflate(R.layout.item_news_second_child, parent, false)
                val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsSource
                            )
                        )
                    )
                val tvNewFlag = ViewLookup.findChildViewById(R.id.tvNewFlag, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewFlag
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                // SecondNewsChildBinding gets the ConstraintLayout root followed by the four
                // children in lookup order.
                SecondNewsChildBinding(
                    (rootView as ConstraintLayout),
                    ivNewsSource,
                    tvNewFlag,
                    tvNewsSource,
                    tvNewsTitle
                );
            }
            9 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_news_small needs six of the nine children that item_news needs: it has no
                // groupNewsImg, layoutSource or viewBg. Its root must be a ConstraintLayout.
                val rootView = inflater.inflate(R.layout.item_news_small, parent, false)
                val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsImg
                            )
                        )
                    )
                val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsSource
                            )
                        )
                    )
                val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, rootView) as VideoFlagImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivVideoFlag
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvPublishTime
                            )
                        )
                    )
                // The root comes first, then the six children in the order they were looked up.
                SmallNewsBinding(
                    (rootView as ConstraintLayout), ivNewsImg, ivNewsSource, ivVideoFlag,
                    tvNewsSource, tvNewsTitle, tvPublishTime
                );
            }
            // Case 10 is the only branch that inflates nothing. Its first argument is read as a
            // list position and its second as a NewsItemUiState, whose news, selectable and
            // selected values are passed into a new ItemWrapper.
            10 -> {
                // The cast to the non-null Int also unboxes the argument, so a null or non-integer
                // first argument throws here.
                val position = first as Int
                val state = second as NewsItemUiState
                // The position moves from the first argument to the last constructor argument, and
                // the string literal is fixed, so every wrapper from this branch carries the same
                // value there. For example, invoke(3, state) builds ItemWrapper(state.news,
                // state.selectable, state.selected, "home_foryou_top", 3).
                ItemWrapper(state.news, state.selectable, state.selected, "home_foryou_top", position);
            }
            11 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_notify_empty has no required children. The only checks are that inflate
                // returned a view and that the root is a FrameLayout.
                val rootView = inflater.inflate(R.layout.item_notify_empty, parent, false)
                    ?: throw NullPointerException("rootView")
                NotifyEmptyBinding((rootView as FrameLayout));
            }
            // Case 12 differs from the other news layouts in two ways: its root is a
            // LinearLayoutCompat, and it looks up a ConstraintLayout child, layoutContent, which
            // it passes on like the others.
            12 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                val rootView = inflater.inflate(R.layout.item_notify_news, parent, false)
                val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsImg
                            )
                        )
                    )
                val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, rootView) as VideoFlagImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivVideoFlag
                            )
                        )
                    )
                val layoutContent =
                    ViewLookup.findChildViewById(R.id.layoutContent, rootView) as ConstraintLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    R.id.layoutContent
                                )
                            )
                        )
                val tvLike = ViewLookup.findChildViewById(R.id.tvLike, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvLike
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                val tvTime = ViewLookup.findChildViewById(R.id.tvTime, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvTime
                            )
                        )
                    )
                // The root and seven children go into NotifyNewsBinding. All seven must be
                // present, because otherwise a lookup above throws before this point.
                NotifyNewsBinding(
                    (rootView as LinearLayoutCompat),
                    ivNewsImg,
                    ivVideoFlag,
                    layoutContent,
                    tvLike,
                    tvNewsSource,
                    tvNewsTitle,
                    tvTime
                );
            }
            // Case 13 casts to plain TextView and ImageView rather than the AppCompat classes.
            // AppCompat widgets extend the framework ones, so either kind satisfies these lookups.
            13 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                val rootView = inflater.inflate(R.layout.item_region_and_language, parent, false)
                val countryTv = ViewLookup.findChildViewById(R.id.countryTv, rootView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.countryTv
                            )
                        )
                    )
                val languageTv = ViewLookup.findChildViewById(R.id.languageTv, rootView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.languageTv
                            )
                        )
                    )
                val regionIv = ViewLookup.findChildViewById(R.id.regionIv, rootView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.regionIv
                            )
                        )
                    )
                val selectIv = ViewLookup.findChildViewById(R.id.selectIv, rootView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.selectIv
                            )
                        )
                    )
                // countryTv and languageTv are both TextViews, and regionIv and selectIv are both
                // ImageViews. A layout that swaps IDs within either pair still passes every check
                // and only puts content in the wrong place.
                RegionLanguageBinding(
                    (rootView as ConstraintLayout),
                    countryTv,
                    languageTv,
                    regionIv,
                    selectIv
                );
            }
            14 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_location_region_lang must contain ivArrowDown, ivRegionImg, tvLang and
                // tvRegionName under a ConstraintLayout root. The first one missing stops the
                // branch with a NullPointerException.
                val rootView = inflater.inflate(R.layout.item_location_region_lang, parent, false)
                ViewLookup.findChildViewById(R.id.ivArrowDown, rootView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivArrowDown
                            )
                        )
                    )
                val ivRegionImg = ViewLookup.findChildViewById(R.id.ivRegionImg, rootView) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivRegionImg
                            )
                        )
                    )
                val tvLang = ViewLookup.findChildViewById(R.id.tvLang, rootView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvLang
                            )
                        )
                    )
                val tvRegionName = ViewLookup.findChildViewById(R.id.tvRegionName, rootView) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvRegionName
                            )
                        )
                    )
                LocationRegionLangBinding(
                    (rootView as ConstraintLayout),
                    ivRegionImg,
                    tvLang,
                    tvRegionName
                );
            }
            15 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_news_summary needs everything item_news_small needs, plus layoutSource and
                // tvSummary. tvSummary is checked last, so a layout missing both it and an earlier
                // view reports the earlier one.
                val rootView = inflater.inflate(R.layout.item_news_summary, parent, false)
                val ivNewsImg = ViewLookup.findChildViewById(R.id.ivNewsImg, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsImg
                            )
                        )
                    )
                val ivNewsSource = ViewLookup.findChildViewById(R.id.ivNewsSource, rootView) as AppCompatImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivNewsSource
                            )
                        )
                    )
                val ivVideoFlag = ViewLookup.findChildViewById(R.id.ivVideoFlag, rootView) as VideoFlagImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.ivVideoFlag
                            )
                        )
                    )
                ViewLookup.findChildViewById(R.id.layoutSource, rootView) as LinearLayoutCompat?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.layoutSource
                            )
                        )
                    )
                val tvNewsSource = ViewLookup.findChildViewById(R.id.tvNewsSource, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsSource
                            )
                        )
                    )
                val tvNewsTitle = ViewLookup.findChildViewById(R.id.tvNewsTitle, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvNewsTitle
                            )
                        )
                    )
                val tvPublishTime = ViewLookup.findChildViewById(R.id.tvPublishTime, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvPublishTime
                            )
                        )
                    )
                val tvSummary = ViewLookup.findChildViewById(R.id.tvSummary, rootView) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.tvSummary
                            )
                        )
                    )
                // The root comes first and tvSummary last among the eight positional arguments.
                NewsSummaryBinding(
                    (rootView as ConstraintLayout), ivNewsImg, ivNewsSource, ivVideoFlag,
                    tvNewsSource, tvNewsTitle, tvPublishTime, tvSummary
                );
            }
            16 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // Case 16 hands the inflated view straight to SearchResultEmptyBinding.bind, so
                // any checks on this layout's contents happen inside bind rather than in this
                // branch.
                SearchResultEmptyBinding.bind(
                    inflater.inflate(
                        R.layout.layout_search_result_empty,
                        parent,
                        false
                    )
                );
            }
            17 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // item_summary_tag must hold two Material ChipGroup children under a
                // RelativeLayout root. A child of another class under either ID throws a
                // ClassCastException.
                val rootView = inflater.inflate(R.layout.item_summary_tag, parent, false)
                val chipGroupFollow = ViewLookup.findChildViewById(R.id.chipGroupFollow, rootView) as ChipGroup?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.chipGroupFollow
                            )
                        )
                    )
                val chipGroupTopic = ViewLookup.findChildViewById(R.id.chipGroupTopic, rootView) as ChipGroup?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.chipGroupTopic
                            )
                        )
                    )
                // The follow and topic chip groups are passed in that order after the root. Both
                // have the same class, so swapping their IDs in the layout would not be caught
                // here.
                SummaryTagBinding(
                    (rootView as RelativeLayout),
                    chipGroupFollow,
                    chipGroupTopic
                );
            }
            18 -> {
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                TodayHotNewsBinding.inflate(inflater, parent);
            }
            else -> {
                // This is the fallback for any viewType outside 0 to 18. For example, a factory
                // built with 19 or with -1 lands here and inflates item_home_channel.
                val inflater = first as LayoutInflater
                val parent = second as ViewGroup
                // The root of item_home_channel is cast directly to RecyclerView and no children
                // are looked up, so the layout's root element itself must be a RecyclerView.
                val rootView = inflater.inflate(R.layout.item_home_channel, parent, false)
                    ?: throw NullPointerException("rootView")
                HomeChannelBinding((rootView as RecyclerView));
            }
        }
    }
}
