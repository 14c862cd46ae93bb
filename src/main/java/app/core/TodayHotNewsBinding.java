/*
 * View binding for one hot-news list item. inflate builds the item layout and resolves each
 * required child view by id, and the constructor keeps them in typed fields. The root is the
 * inflated ConstraintLayout, which getRoot returns. Lookups run in a fixed order, and the first
 * missing view stops binding with an exception that names its resource, so a caller never receives
 * a partly bound item.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elteren.news.radar.R;

import info.garlalix.weather.ui.widget.VideoFlagImageView;

public final class TodayHotNewsBinding implements RootViewProvider {
    public final ConstraintLayout rootView;
    public final Group groupSource;
    public final AppCompatImageView ivPlay;
    public final VideoFlagImageView ivVideoFlag;
    public final ImageView todayNewsItemIcon;
    public final TextView todayNewsItemsTitle;
    public final ImageView todayNewsSourceIv;
    public final TextView todayNewsSourceTv;
    public final TextView todayNewsTimeTv;

    /**
     * Takes the root and then the eight child views, in the order inflate resolves them.
     */
    public TodayHotNewsBinding(ConstraintLayout constraintLayout, Group group, AppCompatImageView appCompatImageView, VideoFlagImageView videoFlagImageView, ImageView imageView, TextView textView, ImageView imageView2, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.groupSource = group;
        this.ivPlay = appCompatImageView;
        this.ivVideoFlag = videoFlagImageView;
        this.todayNewsItemIcon = imageView;
        this.todayNewsItemsTitle = textView;
        this.todayNewsSourceIv = imageView2;
        this.todayNewsSourceTv = textView2;
        this.todayNewsTimeTv = textView3;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TodayHotNewsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot set to false, so the parent only supplies layout parameters
        // and the caller adds the view itself.
        View itemLayout = inflater.inflate(R.layout.item_today_hot_news, parent, false);
        int groupSource = R.id.groupSource;
        // Each id is looked up within the inflated item. A null result means the layout lacks that
        // required view, and binding stops there.
        Object groupSourceView = ViewLookup.findChildViewById(groupSource, itemLayout);
        if (groupSourceView != null) {
            Group group = (Group) groupSourceView;
            int ivPlay = R.id.ivPlay;
            Object ivPlayView = ViewLookup.findChildViewById(ivPlay, itemLayout);
            if (ivPlayView != null) {
                AppCompatImageView appCompatImageView = (AppCompatImageView) ivPlayView;
                int ivVideoFlag = R.id.ivVideoFlag;
                Object ivVideoFlagView = ViewLookup.findChildViewById(ivVideoFlag, itemLayout);
                if (ivVideoFlagView != null) {
                    VideoFlagImageView videoFlagImageView = (VideoFlagImageView) ivVideoFlagView;
                    int todayNewsItemIcon = R.id.today_news_item_icon;
                    Object itemIconView = ViewLookup.findChildViewById(todayNewsItemIcon, itemLayout);
                    if (itemIconView != null) {
                        ImageView imageView = (ImageView) itemIconView;
                        int todayNewsItemsTitle = R.id.today_news_items_title;
                        Object itemsTitleView = ViewLookup.findChildViewById(todayNewsItemsTitle, itemLayout);
                        if (itemsTitleView != null) {
                            TextView textView = (TextView) itemsTitleView;
                            int todayNewsSourceIv = R.id.today_news_source_iv;
                            Object sourceIvView = ViewLookup.findChildViewById(todayNewsSourceIv, itemLayout);
                            if (sourceIvView != null) {
                                ImageView imageView2 = (ImageView) sourceIvView;
                                int todayNewsSourceTv = R.id.today_news_source_tv;
                                Object sourceTvView = ViewLookup.findChildViewById(todayNewsSourceTv, itemLayout);
                                if (sourceTvView != null) {
                                    TextView textView2 = (TextView) sourceTvView;
                                    int todayNewsTimeTv = R.id.today_news_time_tv;
                                    Object timeTvView = ViewLookup.findChildViewById(todayNewsTimeTv, itemLayout);
                                    if (timeTvView != null) {
                                        // All eight children were found, so the root is cast to
                                        // ConstraintLayout and every view is bound.
                                        return new TodayHotNewsBinding((ConstraintLayout) itemLayout, group, appCompatImageView, videoFlagImageView, imageView, textView, imageView2, textView2, (TextView) timeTvView);
                                    }
                                    // Each failure branch stores the missing id in groupSource,
                                    // reusing that variable, so the shared throw below can report
                                    // it. For example, when only the time view is absent, the
                                    // reported id is today_news_time_tv.
                                    groupSource = todayNewsTimeTv;
                                } else {
                                    groupSource = todayNewsSourceTv;
                                }
                            } else {
                                groupSource = todayNewsSourceIv;
                            }
                        } else {
                            groupSource = todayNewsItemsTitle;
                        }
                    } else {
                        groupSource = todayNewsItemIcon;
                    }
                } else {
                    groupSource = ivVideoFlag;
                }
            } else {
                groupSource = ivPlay;
            }
        }
        // Reached only after a failed lookup. The stored id is turned into its full resource name
        // for the message; if the very first lookup fails, groupSource still holds its own id.
        String resourceName = itemLayout.getResources().getResourceName(groupSource);
        // Throws NullPointerException instead of returning null, so a layout that does not match
        // the binding fails at inflation time.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
