package app.core

import android.content.Context

/*
 * Members that the image loaders and the advertising-id loader call under other names than the
 * tree holds them.
 */

/** The screen's width in pixels, as the image loaders call it. */
fun AndroidUtils.Companion.getScreenWidth(context: Context): Int = context.getScreenWidth()

fun LockScreenUtils.screenWidth(context: Context): Int = getScreenWidth(context)

/** The device id that AdvertisingIdLoader keeps ("ZN_" and the advertising or device id). */
var AppSettings.deviceId: String by PrefDelegate("deviceId", "", 0)
