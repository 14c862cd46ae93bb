/*
 * Holds the views of several different layouts in one shape: a root view, three untyped slots
 * named first, second and third, and an int layoutType that tells getRoot how to cast the root.
 * The static bind methods look up each required child by id through ViewLookup and build a
 * binding, throwing when one is absent. The getters then hand the slots back under names that read
 * naturally for one layout. Callers must know which layoutType they hold, since what a slot
 * contains depends on it.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elteren.news.radar.R;
import com.elteren.news.radar.ui.widget.CompatRecyclerView;

import info.garlalix.weather.ui.ui.rain.RainPrecipitationCard;
import info.garlalix.weather.ui.ui.sun.SunRiseSetView;

public final class LayoutBinding2 implements RootViewBinding {
    public final View root;
    public final int layoutType;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fills the slots positionally: icon in first, recycler view in second, name text in third.
     * layoutType is taken as given, so the caller picks the matching getRoot cast.
     */
    public LayoutBinding2(ViewGroup rootView, AppCompatImageView cityIcon,
                   RecyclerView cityRv, TextView cityName, int layoutType) {
        this.layoutType = layoutType;
        this.root = rootView;
        this.first = cityIcon;
        this.second = cityRv;
        this.third = cityName;
    }

    /**
     * The untyped form used by both bind methods. The parameter order is second, first, third, so
     * the first argument after the root lands in second.
     */
    public LayoutBinding2(ViewGroup rootView, Object second, Object first, Object third, int layoutType) {
        this.layoutType = layoutType;
        this.root = rootView;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes layoutType at 2, so getRoot casts root to LinearLayoutCompat. third holds a nested
     * binding rather than a plain view.
     */
    public LayoutBinding2(LinearLayoutCompat rootView, LayoutBinding2 sunRiseInclude,
                   RecyclerView sunRecyclerView, SwipeRefreshLayout swipeLayout) {
        this.layoutType = 2;
        this.root = rootView;
        this.third = sunRiseInclude;
        this.second = sunRecyclerView;
        this.first = swipeLayout;
    }

    // Here the swipe layout is the root view and the button is kept in the root field.
    public LayoutBinding2(SwipeRefreshLayout swipeRoot, FloatingActionButton bg,
                   CompatRecyclerView rv, SwipeRefreshLayout su) {
        this.layoutType = 9;
        this.first = swipeRoot;
        this.root = bg;
        this.second = rv;
        this.third = su;
    }

    /**
     * Fixes layoutType at 5, whose getRoot case casts to ConstraintLayout. search goes to second,
     * msg to first and beMute to third.
     */
    public LayoutBinding2(ConstraintLayout rootView, TextView search, TextView msg,
                   TextView beMute, TextView extra) {
        this.layoutType = 5;
        this.root = rootView;
        this.second = search;
        this.first = msg;
        this.third = beMute;
    }

    /** The sunrise card's views (kind 11): rise time, set time and the arc. */
    public final Object getTvSunRise() {
        return second;
    }

    public final Object getTvSunSet() {
        return first;
    }

    public final Object getSunRiseView() {
        return third;
    }

    /** The title bar's views (kind 12, bindTitleBar), under the names the Me pages read. */
    public final Object getTvTitle() {
        return third;
    }

    public final Object getTitle() {
        return third;
    }

    public final Object getAppBackImg() {
        return second;
    }

    public final Object getBack() {
        return second;
    }

    /** The title bar (layout_title_bar) as the Me pages bind it: bindTitleBar. */
    public static LayoutBinding2 bind(View rootView) {
        // Same result as bindTitleBar, so for a title-bar root getTvTitle and getTitle give the
        // title text, and getAppBackImg and getBack give the back image.
        return bindTitleBar(rootView);
    }

    @Override
    public final View getRoot() {
        // Casts root to the view class of the layout named by layoutType, so a root of any other
        // class throws ClassCastException. Kinds 0 to 12 are listed, and any other value, such as
        // 13 or -1, falls to the RainPrecipitationCard cast.
        switch (layoutType) {

            case 0: return (CoordinatorLayout) root;
            case 1: return (LinearLayout) root;
            case 2: return (LinearLayoutCompat) root;
            case 3: return (ConstraintLayout) root;
            case 4: return (LinearLayoutCompat) root;
            case 5: return (ConstraintLayout) root;
            case 6: return (LinearLayoutCompat) root;
            case 7: return (ConstraintLayout) root;
            case 8: return (ConstraintLayout) root;
            // Kind 9 is the one case that reads first instead of root, matching the constructor
            // that stores the swipe layout there.
            case 9: return (SwipeRefreshLayout) first;
            case 10: return (ConstraintLayout) root;
            case 11: return (SunRiseSetView) root;
            case 12: return (LinearLayoutCompat) root;
            default: return (RainPrecipitationCard) root;
        }
    }


    /**
     * Looks up the card, icon and text in that order and stops at the first absent one. rootView
     * must be a ConstraintLayout or the cast in the return throws.
     */
    public static LayoutBinding2 bindKeepUpCard(View rootView) {
        int id;
        id = R.id.bgKeepUp;
        CardView bgKeepUp = (CardView) ViewLookup.findChildViewById(id, rootView);
        if (bgKeepUp != null) {
            id = R.id.ivKeepUpIcon;
            AppCompatImageView ivKeepUpIcon = (AppCompatImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivKeepUpIcon != null) {
                id = R.id.textView;
                AppCompatTextView textView = (AppCompatTextView) ViewLookup.findChildViewById(id, rootView);
                if (textView != null) {
                    // Goes through the untyped constructor: the card lands in second, the icon in
                    // first and the text in third, with kind 10.
                    return new LayoutBinding2((ConstraintLayout) rootView, bgKeepUp, ivKeepUpIcon,
                            textView, 10);
                }
            }
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, with the card found and the icon absent, it names the ivKeepUpIcon resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same lookup pattern for the back image, the right image and the title; rootView must be a
     * LinearLayoutCompat.
     */
    public static LayoutBinding2 bindTitleBar(View rootView) {
        int id;
        id = R.id.iv_back;
        AppCompatImageView ivBack = (AppCompatImageView) ViewLookup.findChildViewById(id, rootView);
        if (ivBack != null) {
            id = R.id.iv_right;
            AppCompatImageView ivRight = (AppCompatImageView) ViewLookup.findChildViewById(id, rootView);
            if (ivRight != null) {
                id = R.id.tvTitle;
                AppCompatTextView tvTitle = (AppCompatTextView) ViewLookup.findChildViewById(id, rootView);
                if (tvTitle != null) {
                    // The back image goes to second, the right image to first and the title to
                    // third, which is where getBack and getTvTitle read them.
                    return new LayoutBinding2((LinearLayoutCompat) rootView, ivBack, ivRight,
                            tvTitle, 12);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
