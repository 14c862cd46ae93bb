/*
 * Builder contract that takes a data URI, extras and flags, then builds a ContentInfoCompat.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public interface RequestBuilder2 {
    androidx.core.view.ContentInfoCompat build();

    void setData(Uri dataUri);

    void setExtras(Bundle data);

    void setFlags(int flags);
}
