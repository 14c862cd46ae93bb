/*
 * Turns a ShareLinkContent into the app call from delegate.createAppCall, with dialogMode picking
 * one of five routes. Modes 0, 2 and 3 pass call parameters to X.T with the feature for the
 * content class; mode 1 fills a feed bundle and the default branch a share bundle, each handed to
 * X.V. Modes 1, 2 and the default first run delegate.checkFeature for FEED, NATIVE or WEB.
 */
package app.core

import android.os.Bundle
import com.facebook.share.model.ShareLinkContent
import app.core.ShareDialogController as ShareDialogBase

class ShareLinkBuilder(val delegate: ShareDialogBase, val dialogMode: Int) {
    val mode: Any? = com.facebook.internal.o.d

    fun share(content: ShareLinkContent): com.facebook.internal.b {
        // Any dialogMode other than 0 to 3 takes the web share route.
        when (dialogMode) {
            0 -> {
                RadarHelper.validate(content, RadarHelper.defaultValidator)
                val appCall = delegate.createAppCall()
                com.facebook.internal.X.T(
                    appCall,
                    TaggedHolder(appCall, false, content, 15),
                    ShareDialogBase.getFeature(content.javaClass)
                )
                return appCall
            }
            1 -> {
                // Here and in the default branch the call is created before validating with
                // webValidator, while modes 0, 2 and 3 validate first.
                delegate.checkFeature(delegate.activity, content, ShareMode.FEED)
                val appCall = delegate.createAppCall()
                RadarHelper.validate(content, RadarHelper.webValidator)
                // Content fields go under feed keys: j as name, i as description, b as link, k as
                // picture, l as quote and the b of h as hashtag.
                val params = Bundle().apply {
                    com.facebook.internal.X.N(this, "name", content.j)
                    com.facebook.internal.X.N(this, "description", content.i)
                    com.facebook.internal.X.N(
                        this, "link",
                        com.facebook.internal.X.v(content.b)
                    )
                    com.facebook.internal.X.N(
                        this, "picture",
                        com.facebook.internal.X.v(content.k)
                    )
                    com.facebook.internal.X.N(this, "quote", content.l)
                    // The safe call passes null as hashtag when content.h is null.
                    com.facebook.internal.X.N(this, "hashtag", content.h?.b)
                }
                com.facebook.internal.X.V(appCall, "feed", params)
                return appCall
            }
            2 -> {
                delegate.checkFeature(delegate.activity, content, ShareMode.NATIVE)
                RadarHelper.validate(content, RadarHelper.defaultValidator)
                val appCall = delegate.createAppCall()
                com.facebook.internal.X.T(
                    appCall, ShareCallParameters(appCall, content),
                    ShareDialogBase.getFeature(content.javaClass)
                )
                return appCall
            }
            3 -> {
                RadarHelper.validate(content, RadarHelper.extendedValidator)
                val appCall = delegate.createAppCall()
                com.facebook.internal.X.T(
                    appCall, ShareCallParameters(13, appCall, content),
                    ShareDialogBase.getFeature(content.javaClass)
                )
                return appCall
            }
            else -> {
                delegate.checkFeature(delegate.activity, content, ShareMode.WEB)
                val appCall = delegate.createAppCall()
                RadarHelper.validate(content, RadarHelper.webValidator)
                val params = createShareBundle(content)
                // href goes through X.O and takes content.b directly, unlike the feed link.
                com.facebook.internal.X.O(params, "href", content.b)
                com.facebook.internal.X.N(params, "quote", content.l)
                com.facebook.internal.X.V(appCall, "share", params)
                return appCall
            }
        }
    }
}
