/*
 * Shows one interstitial ad as an icon, a title, a description and a cover image, taken from the
 * SimpleAdData in the fragment arguments. onCreate reads the data, onCreateView inflates the
 * layout, and onViewCreated binds the views and loads the images. adData must therefore be set
 * before the view is built. The left margin of the text block follows whether the icon is shown.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbelor.ads.avazusdk.R;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;
import com.renrafen.lib.tools.ToolUtils;

public class InterstitialPicFragment extends Fragment {
    public ImageView coverView;
    public TextView descView;
    public ImageView iconView;
    public LinearLayout contentLayout;
    public SimpleAdData adData;
    public TextView titleView;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must hold a parcelable under KEY_DATA. If the fragment has no arguments,
        // getArguments returns null and this line throws.
        this.adData = (SimpleAdData) getArguments().getParcelable("KEY_DATA");
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_interstitial_style_pic, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.iconView = (ImageView) view.findViewById(R.id.iconView);
        contentLayout = (LinearLayout) view.findViewById(R.id.textContentView);
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.descView = (TextView) view.findViewById(R.id.descView);
        this.coverView = (ImageView) view.findViewById(R.id.smallCoverView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // With no icon URL, the icon is hidden and the text moves to the left edge. Otherwise the
        // icon is loaded and the text gets a 30dp left margin.
        if (TextUtils.isEmpty(this.adData.getAdIcon())) {
            this.iconView.setVisibility(View.GONE);
            marginLayoutParams.leftMargin = 0;
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            ImageView imageView = this.iconView;
            String adIcon = this.adData.getAdIcon();
            // The icon load uses a size of 2dp converted to pixels, a color of -1 and bit 4 set in
            // the flags.
            ImageOptions options = new ImageOptions();
            options.sizePx = ToolUtils.dp2px(getActivity(), 2.0f);
            options.color = -1;
            options.flags |= 4;
            ContextHolder.loadImageWithOptions(this, imageView, adIcon, options);
            marginLayoutParams.leftMargin = ToolUtils.dp2px(getActivity(), 30.0f);
        }
        // The params object is set back on the layout so the changed margin is applied.
        contentLayout.setLayoutParams(marginLayoutParams);
        this.titleView.setText(this.adData.getAdTitle());
        this.descView.setText(this.adData.getAdDesc());
        // The cover view shows the small picture only when the large picture URL is empty; when a
        // large picture URL exists, the cover view is hidden.
        if (TextUtils.isEmpty(this.adData.getAdLargePic())) {
            this.coverView.setVisibility(View.VISIBLE);
            String adSmallPic = this.adData.getAdSmallPic();
            adSmallPic.toLowerCase().endsWith(".gif");
            ContextHolder.loadImage(this, this.coverView, adSmallPic);
            return;
        }
        this.coverView.setVisibility(View.GONE);
    }
}
