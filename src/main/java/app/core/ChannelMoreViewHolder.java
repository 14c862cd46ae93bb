/*
 * Binds the item_home_channel_more layout: inflate builds the view tree, finds its count text view
 * and returns a holder that keeps both, with the tree's root returned by getRoot.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.elteren.news.radar.R;
import com.elteren.news.radar.ui.widget.CountAnimTextView;

public final class ChannelMoreViewHolder implements RootBinding {
    public final CountAnimTextView countView;
    public final LinearLayoutCompat rootView;

    public ChannelMoreViewHolder(LinearLayoutCompat linearLayoutCompat, CountAnimTextView countAnimTextView) {
        this.rootView = linearLayoutCompat;
        this.countView = countAnimTextView;
    }

    public static ChannelMoreViewHolder inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the view itself.
        View inflate = layoutInflater.inflate(R.layout.item_home_channel_more, viewGroup, false);
        int i = R.id.tvMoreCount;
        CountAnimTextView countAnimTextView = (CountAnimTextView) ViewLookup.findChildViewById(i, inflate);
        if (countAnimTextView != null) {
            // The layout's root view must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            return new ChannelMoreViewHolder((LinearLayoutCompat) inflate, countAnimTextView);
        }
        // Reached only when tvMoreCount is absent, and the message names that id by its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
