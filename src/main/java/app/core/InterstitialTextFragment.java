/*
 * Fragment that shows a text-style interstitial ad. onCreate reads SimpleAdData from the
 * arguments, and onViewCreated finds the icon, title and description views and fills them from
 * that data. The arguments must hold a parcelable under KEY_DATA before onCreate runs, because
 * onViewCreated uses adData without a null check.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbelor.ads.avazusdk.R;
import com.lanbelor.ads.avazusdk.data.SimpleAdData;
import com.renrafen.lib.tools.ToolUtils;

public class InterstitialTextFragment extends Fragment {

    public SimpleAdData adData;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adData = (SimpleAdData) getArguments().getParcelable("KEY_DATA");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interstitial_style_text, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconView = (ImageView) view.findViewById(R.id.iconView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        descView = (TextView) view.findViewById(R.id.descView);
        // A null or empty icon URL hides the icon with GONE, so it takes no layout space.
        // Otherwise the icon is loaded through ContextHolder with a 2 dp corner radius converted
        // to pixels for the current activity.
        if (TextUtils.isEmpty(adData.getAdIcon())) {
            iconView.setVisibility(View.GONE);

        } else {
            iconView.setVisibility(View.VISIBLE);
            String adIcon = adData.getAdIcon();
            ImageOptions options = new ImageOptions();
            options.roundRadius = ToolUtils.dp2px(getActivity(), 2.0F);
            options.errorPlaceholder = -1;
            options.flags |= 4;
            ContextHolder.loadImage(this, iconView, adIcon, options);
        }
        titleView.setText(adData.getAdTitle());
        descView.setText(adData.getAdDesc());
    }


}
