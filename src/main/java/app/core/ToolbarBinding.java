/*
 * Holds view references for several layouts behind one ViewBindingRoot type, with viewType
 * recording which layout class the root has. bind inflates nothing: it looks up six child views of
 * an existing toolbar view by id and, when all six are present, wraps them with viewType 3. The
 * 17-argument constructor fills the unit-screen fields and fixes viewType at 1, while the
 * 8-argument one takes the type from its caller. getRoot casts root back to the class that matches
 * viewType, and the getIv and getTv accessors read the generic child slots.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.elteren.news.radar.R;

import info.garlalix.weather.ui.ui.unit.UnitCheckView;
import info.garlalix.weather.ui.widget.DailyDetailView;

public final class ToolbarBinding implements ViewBindingRoot {
    /**
     * As read by getRoot: 0 is ConstraintLayout, 1 is LinearLayoutCompat, 2 is DailyDetailView,
     * and any other value is RelativeLayout. bind always uses 3.
     */
    public final int viewType;
    public final ViewGroup root;
    public final View firstChild;
    public final View secondChild;
    public final View thirdChild;
    /**
     * Typed as Object rather than View, so getIvMore returns it uncast.
     */
    public final Object fourthChild;
    public final View fifthChild;
    public final View sixthChild;
    /** The unit screen's views (the 17-argument constructor). */
    public ConstraintLayout clWeatherUnits;
    public AppCompatImageView backImage;
    public AppCompatTextView tvTitle;
    public UnitCheckView ucResetClock;
    public UnitCheckView ucResetDate;
    public UnitCheckView ucResetDistance;
    public UnitCheckView ucResetPres;
    public UnitCheckView ucResetRain;
    public UnitCheckView ucResetTemp;
    public UnitCheckView ucWindSpeed;

    public ToolbarBinding(ViewGroup root, View firstChild, View secondChild, View thirdChild, Object fourthChild,
            View fifthChild, View sixthChild, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.fourthChild = fourthChild;
        this.fifthChild = fifthChild;
        this.sixthChild = sixthChild;
    }

    /**
     * Each lookup sets id before its result is checked, so when a view is missing the exception
     * names exactly that id. For example, if ivHome is absent, id is still R.id.ivHome, and ivMore
     * and the later lookups are skipped.
     */
    public static ToolbarBinding bind(View view) {
        int id = R.id.ivBack;
        AppCompatImageView backView = (AppCompatImageView) BindingUtils.findChildViewById(id, view);
        if (backView != null) {
            id = R.id.ivBookmark;
            AppCompatImageView bookmarkView = (AppCompatImageView) BindingUtils.findChildViewById(id, view);
            if (bookmarkView != null) {
                id = R.id.ivHome;
                AppCompatImageView homeView = (AppCompatImageView) BindingUtils.findChildViewById(id, view);
                if (homeView != null) {
                    id = R.id.ivMore;
                    AppCompatImageView moreView = (AppCompatImageView) BindingUtils.findChildViewById(id, view);
                    if (moreView != null) {
                        id = R.id.ivTextSize;
                        AppCompatImageView textSizeView = (AppCompatImageView) BindingUtils.findChildViewById(id, view);
                        if (textSizeView != null) {
                            id = R.id.tvSearch;
                            MaterialTextView searchView = (MaterialTextView) BindingUtils.findChildViewById(id, view);
                            if (searchView != null) {
                                // The root is cast to RelativeLayout, so a view of another class
                                // throws ClassCastException here, not the missing-view error.
                                return new ToolbarBinding((RelativeLayout) view, backView, bookmarkView, homeView, moreView, textSizeView, searchView, 3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // The cast checks that root really has the class for viewType; a mismatch throws
        // ClassCastException from this call.
        switch (this.viewType) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (LinearLayoutCompat) this.root;
            case 2:
                return (DailyDetailView) this.root;
            default:
                return (RelativeLayout) this.root;
        }
    }

    /**
     * Parameter order differs from field order: the fourth argument is stored as sixthChild, and
     * the fifth to ninth become firstChild to fifthChild.
     */
    public ToolbarBinding(LinearLayoutCompat root, ConstraintLayout layout, AppCompatImageView imageView, View sixthChild,
            View firstChild, View secondChild, View thirdChild, View fourthChild, View fifthChild,
            AppCompatTextView textView, UnitCheckView unitCheck1, UnitCheckView unitCheck2, UnitCheckView unitCheck3,
            UnitCheckView unitCheck4, UnitCheckView unitCheck5, UnitCheckView unitCheck6, UnitCheckView unitCheck7) {
        // viewType 1 makes getRoot cast root to LinearLayoutCompat and makes getIvBack return
        // backImage.
        this.viewType = 1;
        this.root = root;
        this.sixthChild = sixthChild;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.fourthChild = fourthChild;
        this.fifthChild = fifthChild;
        this.clWeatherUnits = layout;
        this.backImage = imageView;
        this.tvTitle = textView;
        this.ucResetClock = unitCheck1;
        this.ucResetDate = unitCheck2;
        this.ucResetDistance = unitCheck3;
        this.ucResetPres = unitCheck4;
        this.ucResetRain = unitCheck5;
        this.ucResetTemp = unitCheck6;
        this.ucWindSpeed = unitCheck7;
    }

    /** The toolbar's views (bind), which DailyDetailView's rows fill in the same order. */
    public View getIvBack() {
        // Only a viewType 1 binding returns the backImage field; every other type returns
        // firstChild, which bind sets to the ivBack view.
        return viewType == 1 ? backImage : firstChild;
    }

    /**
     * For a bind result this is the ivBookmark view; for a viewType 1 binding it is the
     * constructor's sixth argument.
     */
    public View getIvBookmark() {
        return secondChild;
    }

    /**
     * For a bind result this is the ivHome view; for a viewType 1 binding it is the constructor's
     * seventh argument.
     */
    public View getIvHome() {
        return thirdChild;
    }

    /**
     * Returns Object because fourthChild is untyped, so callers cast it, for example to
     * AppCompatImageView for the ivMore view of a bind result.
     */
    public Object getIvMore() {
        return fourthChild;
    }

    /**
     * For a bind result this is the ivTextSize view; for a viewType 1 binding it is the
     * constructor's ninth argument.
     */
    public View getIvTextSize() {
        return fifthChild;
    }

    /**
     * For a bind result this is the tvSearch MaterialTextView; for a viewType 1 binding it is the
     * constructor's fourth argument.
     */
    public View getTvSearch() {
        return sixthChild;
    }
}
