package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one rendered native ad; EMPTY stands for a layout whose ids do not fit. */
public final class NativeViewHolder {
    public static final NativeViewHolder EMPTY = new NativeViewHolder();
    public View mainView;
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public ImageView mainImageView;
    public ImageView iconImageView;
    public ImageView privacyInformationIconImageView;
}
