package com.lanbelor.ads.avazusdk.banner

import android.content.Context
import android.widget.FrameLayout
import com.lanbelor.ads.avazusdk.base.Ad

/** The SDK's banner: a view that holds the loaded banner's content. */
class AdView(context: Context) : FrameLayout(context), Ad
