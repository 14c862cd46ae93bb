/*
 * Mutable holder for a rendered ad's size, margins, view references and feature flags; the flags
 * start false, the view references null, and the sizes and margins 0.
 */
package app.core;

import android.os.Bundle;
import android.view.View;

public final class AdViewState {
    public int heightPx;
    public View iconView;
    public HeadlineView headlineView;
    public boolean hasTitle = false;
    public boolean hasBody = false;
    public boolean hasIcon = false;
    public View titleView = null;
    public MediaContainer mediaContainer = null;
    public AdChoicesView adChoicesView = null;
    public MediaContent mediaContent = null;
    public boolean clickable = false;
    public Bundle extras = null;
    public int widthPx;
    public int marginLeft = 0;
    public int marginTop = 0;
    public boolean visible = false;
}
