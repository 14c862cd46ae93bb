/*
 * Groups stateless Android helpers in the companion of an abstract class whose own members are
 * just two font-loading callbacks for subclasses. The helpers cover parent-activity lookup from
 * the manifest, permission and device-state checks, window, view and drawable styling, colour
 * math, okio and OkHttp helpers, and coroutine or lifecycle utilities. The helpers share no
 * mutable state; the only shared data are the constant arrays, and WHITE_POINT_D65 feeds
 * lstarToArgb. Some helpers build on one another: the parent-intent methods rely on
 * getParentActivityName, the ripple and green-background helpers end in
 * createRoundedShapeWithCorners, and buildTrieRecursive calls itself, with each child appending
 * into a buffer that the caller then copies after its own node.
 */
package app.core

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.core.`_Lifecycles$awaitStarted$2$1`

import info.garlalix.utils.R
import info.garlalix.weather.ui.ui.hourly.detail.HourlyDetailActivity

import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.util.TreeSet
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Headers
import okhttp3.HttpUrl
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Options

/**
 * 安卓工具类
 */
abstract class AndroidUtils {

    /**
     * 字体加载失败回调
     */
    abstract fun onFontRetrievalFailed(reason: Int)

    /**
     * 字体加载成功回调
     */
    abstract fun onFontRetrieved(typeface: Typeface, fontResolvedSynchronously: Boolean)

    companion object {

        // A 3x3 matrix stored as three rows, each applied as a dot product with an (X, Y, Z)
        // column; the constant is exposed as a field, but its rows are mutable arrays, so writing
        // to them changes the value for every user.
        @JvmField
        val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        // The matrix for the reverse direction of XYZ_TO_CAM16RGB, in the same row layout.
        @JvmField
        val CAM16RGB_TO_XYZ = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // The reference white in XYZ scaled so that Y is 100; lstarToArgb multiplies its
        // normalized x, y and z by these three values.
        @JvmField
        val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        // Row-major sRGB-to-XYZ matrix; the middle row gives luminance, so Y = 0.2126 R + 0.7152 G
        // + 0.0722 B for linearized components.
        @JvmField
        val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // The coarse and fine location permissions together, in the shape expected by
        // multi-permission requests and checks.
        @JvmField
        val locationPermissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        /**
         * 获取父页面的 Intent，未声明父页面时返回 null
         */
        @JvmStatic
        fun getParentActivityIntent(activity: AppCompatActivity): Intent? {
            // The framework's own resolution is tried first; the manual manifest lookup below runs
            // only when it returns null.
            val parentActivityIntent = activity.parentActivityIntent
            if (parentActivityIntent != null) {
                return parentActivityIntent
            }
            // A NameNotFoundException here means the current activity itself is not in the
            // manifest, so it is rethrown as IllegalArgumentException; a null name means no parent
            // is declared, and the method returns null.
            val parentName = try {
                getParentActivityName(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            } ?: return null
            // The parent's name is resolved against the activity's own package, so relative names
            // must already be expanded by getParentActivityName.
            val target = ComponentName(activity, parentName)
            return try {
                // If the parent declares no parent of its own it is treated as a task root, and
                // Intent.makeMainActivity adds the MAIN action and LAUNCHER category; otherwise a
                // plain explicit intent is built.
                if (getParentActivityName(activity, target) == null) {
                    Intent.makeMainActivity(target)
                } else {
                    Intent().setComponent(target)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // An unresolvable parent is only logged, and the caller gets null as if no parent
                // existed.
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
                null
            }
        }

        /**
         * 获取指定组件的父页面 Intent
         */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntentForComponent(activity: AppCompatActivity, componentName: ComponentName): Intent? {
            // Unlike getParentActivityIntent, a missing component here propagates
            // NameNotFoundException to the caller, and the parent is resolved against the given
            // component's package rather than the activity's.
            val parentName = getParentActivityName(activity, componentName) ?: return null
            val target = ComponentName(componentName.packageName, parentName)
            // Same rule as above: a parent with no parent of its own becomes a main-activity
            // intent.
            if (getParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target)
            }
            return Intent().setComponent(target)
        }

        /**
         * 读取清单中声明的父页面类名（parentActivityName 或 meta-data）
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(activity: Activity, componentName: ComponentName): String? {
            // The lookup flag set is chosen by SDK level; the flags only affect what
            // getActivityInfo fills in and do not change the lookup rules below.
            val flags = if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
            val activityInfo = activity.packageManager.getActivityInfo(componentName, flags)
            // The manifest attribute wins; the support-library meta-data key is the fallback.
            val parentActivityName = activityInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            val metaData = activityInfo.metaData
            if (metaData != null) {
                val parentName = metaData.getString("android.support.PARENT_ACTIVITY")
                if (parentName != null) {
                    // 以 '.' 开头的类名相对于应用包名
                    if (parentName[0] == '.') {
                        return activity.packageName + parentName
                    }
                    return parentName
                }
            }
            return null
        }

        /**
         * 屏幕宽度（像素）
         */
        @JvmStatic
        fun Context.getScreenWidth(): Int {
            // Returns the current display width in pixels from the resources, so it follows
            // orientation changes but ignores window insets.
            return resources.displayMetrics.widthPixels
        }

        /**
         * 检查是否拥有粗略定位权限
         * 粗略定位对应 ACCESS_COARSE_LOCATION 权限
         */
        @JvmStatic
        fun Context.hasCoarseLocationPermission(): Boolean {
            // Only the permission state is checked; it does not check whether location services
            // are turned on.
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * @return 页面为空或已销毁
         */
        @JvmStatic
        val AppCompatActivity?.destroyed: Boolean
            get() = this == null || isDestroyed

        /**
         * 检查是否拥有精确定位权限
         * 精确定位对应 ACCESS_FINE_LOCATION 权限
         */
        @JvmStatic
        fun Context.hasFineLocationPermission(): Boolean {
            // Checks the fine permission alone; on newer Android the user may grant only the
            // coarse one, and this then returns false.
            return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * 检查 FullScreen Intent 是否可用
         */
        @JvmStatic
        fun Context.canUseFullScreenIntent(): Boolean {
            // On API 34 and later the system decides; a missing NotificationManager counts as not
            // allowed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                (getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
                    ?.canUseFullScreenIntent() ?: false
            } else {
                // API 34 以下默认可用
                true
            }
        }

        // Reads the framework's own boolean resource; getIdentifier returns 0 when it is absent,
        // so a device without it reports no navigation bar instead of throwing.
        @JvmStatic
        val Context.hasNavigationBar: Boolean
            get() {
                // The lookup is by name at run time because the resource is not in the public SDK.
                val resourceId: Int =
                    resources.getIdentifier("config_showNavigationBar", "bool", "android")
                return resourceId > 0 && resources.getBoolean(resourceId)
            }

        /**
         * 收起软键盘
         */
        @JvmStatic
        fun Context.hideKeyboard(view: View) {
            // Any failure, such as a view not yet attached, is printed and swallowed, so the call
            // never throws.
            try {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
                if (imm is InputMethodManager) {
                    // HIDE_NOT_ALWAYS leaves a keyboard open if the user forced it open
                    // explicitly.
                    imm.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 由 L* 亮度值计算对应的灰度 ARGB 颜色
         */
        @JvmStatic
        fun lstarToArgb(lstar: Float): Int {
            // Values below 1 clamp to opaque black and values above 99 to -1, which is opaque
            // white (0xFFFFFFFF).
            if (lstar < 1.0f) {
                return 0xFF000000.toInt()
            }
            if (lstar > 99.0f) {
                return -1
            }
            // Worked example with lstar = 50: fy = 66 / 116 ≈ 0.569 and cube ≈ 0.184, so all three
            // normalized values are 0.184, giving XYZ ≈ (17.5, 18.4, 20.1) before conversion.
            val fy = (lstar + 16.0f) / 116.0f
            // The cube branch is used above L* 8; below it the linear segment of the CIE lightness
            // curve is used.
            val yNormalized = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
            val cube = fy * fy * fy
            // 0.008856 is the CIE threshold matching L* = 8, so this test chooses the same branch
            // as the lstar > 8 check for the Y value.
            val cubeExceedsEpsilon = cube > 0.008856452f
            val xNormalized = if (cubeExceedsEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val zNormalized = if (!cubeExceedsEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            val whitePoint = WHITE_POINT_D65
            // The normalized values are scaled by the D65 white so Y lands on the 0-100 scale that
            // ColorConverter.argbFromXyz receives.
            return ColorConverter.argbFromXyz(
                xNormalized * whitePoint[0],
                yNormalized * whitePoint[1],
                zNormalized * whitePoint[2]
            )
        }

        /**
         * 检查键盘锁是否处于锁定状态
         */
        @JvmStatic
        val Context.isKeyguardLocked: Boolean
            get() = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

        /**
         * 屏幕是否亮起
         */
        @JvmStatic
        val Context.isScreenOn: Boolean
            get() = (getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive

        /**
         * 屏幕亮起且未锁定
         */
        @JvmStatic
        val Context.isScreenUnlocked: Boolean
            get() = isScreenOn && !isKeyguardLocked

        /**
         * 缓存键：URL 的 MD5 十六进制值
         */
        @JvmStatic
        fun cacheKey(url: HttpUrl): String {
            // The key is the lowercase hex MD5 of the full URL string, always 32 characters, so
            // any change to query order or encoding gives a different key.
            return url.toString().encodeUtf8().md5().hex()
        }

        /**
         * 打开无线网络设置页
         */
        @JvmStatic
        fun Context.openWirelessSettings() {
            // When the receiver is an Activity, setFromRecent(false) is called on it before the
            // settings screen is launched.
            val activity = this as? Activity
            if (activity != null) {
                activity.setFromRecent(false)
            }
            // Uses the platform's wireless-settings action string; the launch goes through the
            // receiver's startActivity.
            startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
        }

        /**
         * 将 sRGB 分量（0~255）线性化，结果范围 0~100
         */
        @JvmStatic
        fun linearized(component: Int): Float {
            // Worked example: 128 gives 0.502, above the 0.04045 break, so ((0.502 + 0.055) /
            // 1.055)^2.4 ≈ 0.216, returned as 21.6; 10 gives 0.039 / 12.92 ≈ 0.003, returned as
            // 0.30.
            val normalized = component / 255.0f
            val linear = if (normalized <= 0.04045f) {
                normalized / 12.92f
            } else {
                // The power is computed in double and narrowed back to float, so results carry
                // float precision.
                Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4f.toDouble()).toFloat()
            }
            return linear * 100.0f
        }

        /**
         * 由一组字节串构建选项表（前缀树编码为 int 数组）
         */
        @JvmStatic
        fun buildOptions(vararg byteStrings: ByteString): Options = Options.of(*byteStrings)

        /**
         * 播放动画集合，并用一个空动画保证总时长不短于最长的子动画
         */
        @JvmStatic
        fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            // Each child is measured as its start delay plus its duration; for example, children
            // of 100 + 300 and 0 + 500 give 500.
            var totalDuration = 0L
            for (i in 0 until animators.size) {
                val animator = animators[i]
                totalDuration = maxOf(totalDuration, animator.startDelay + animator.duration)
            }
            // A do-nothing animator running for that total length is placed first in the list, so
            // the set lasts at least as long as the longest child.
            val fakeAnimator: Animator = ValueAnimator.ofInt(0, 0)
            fakeAnimator.duration = totalDuration
            // This mutates the caller's list in place; passing the same list twice adds a second
            // placeholder.
            animators.add(0, fakeAnimator)
            animatorSet.playTogether(animators)
        }

        /**
         * 在 Intent 中写入来源（枚举序号）
         */
        @JvmStatic
        fun Intent.putReferrer(referrers: Enum<*>) {
            // Only the ordinal is stored, so reordering the enum's constants changes what earlier
            // intents mean to the reader of this extra.
            putExtra("zipNews.referrer", referrers.ordinal)
        }

        /**
         * 读取一行十进制整数，格式不符时抛出 IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readIntLine(source: BufferedSource): Int {
            try {
                // readDecimalLong throws NumberFormatException when no digits are present; it is
                // converted to IOException below.
                val value = source.readDecimalLong()
                // The rest of the line must be empty: "42\n" yields 42, while "42x\n" fails with
                // the message expected an int but was "42x".
                val line = source.readUtf8LineStrict(Long.MAX_VALUE)
                // Negative values and values above Int.MAX_VALUE are rejected, so the result
                // always fits a non-negative Int.
                if (value < 0L || value > Int.MAX_VALUE || line.isNotEmpty()) {
                    throw IOException("expected an int but was \"$value$line\"")
                }
                return value.toInt()
            } catch (e: NumberFormatException) {
                throw IOException(e.message)
            }
        }

        /**
         * 首次区域选择继续按钮点击信息收集
         */
        @JvmStatic
        fun trackFirstRegionContinue(
            selectedName: String?,
            defaultName: String?,
            isRetrieve: Boolean?
        ) {
            // Parameters are added only when their inputs are known; with all three arguments null
            // the event is logged without any of them.
            val params = ArrayList<Pair<String, String>>()
            // Feature: 首次区域选择继续按钮点击
            if (selectedName != null && defaultName != null) {
                // For example, default "US" and selected "UK" give select=UK and switch="US,UK",
                // and is_default is added through EventParams.add with the value "false".
                params.add("select" to selectedName)
                params.add("switch" to "$defaultName,$selectedName")
                EventParams.add("is_default", (selectedName == defaultName).toString(), params)
            }
            if (isRetrieve != null) {
                // The Boolean is sent as "y" or "n".
                EventParams.add("is_retrieve", if (isRetrieve) "y" else "n", params)
            }
            Analytics.get().logEvent("first_region_continue", *params.toTypedArray())
        }

        /**
         * 从父视图中移除指定视图
         * @param group 父视图容器
         */
        @JvmStatic
        fun View.removeFromParent(group: ViewGroup?) {
            // A null parent, or a view that is not a direct child of it, leaves everything
            // unchanged.
            if (group == null) return
            val child = this
            val index = group.indexOfChild(child)

            if (index != -1) {
                group.removeView(child)
            }
        }

        /**
         * 为列表添加分隔线
         * @param color        分隔线颜色资源ID
         * @param top         起始间隔
         * @param bottom         末尾间隔
         * @param height      分割线尺寸
         * @param orientation 分割线方向（LinearLayout.VERTICAL 或 LinearLayout.HORIZONTAL）
         */
        @JvmStatic
        fun RecyclerView.addDividerDecoration(
            color: Int = R.color.black_10,
            top: Int = 0,
            bottom: Int = 0,
            height: Int = 1,
            orientation: Int = LinearLayout.VERTICAL,
        ) {
            // The decoration gets the colour value resolved from the resource id; the dimension
            // parameters are assigned as given.
            val itemDecoration = LineItemDecoration(context, orientation)
            itemDecoration.setColor(ContextCompat.getColor(context, color))
            itemDecoration.size = height
            itemDecoration.startSpace = top
            itemDecoration.endSpace = bottom
            // drawEdge is set to false before the decoration is added.
            itemDecoration.drawEdge = false

            addItemDecoration(itemDecoration)
        }

        /**
         * 注册页面结果回调
         */
        @JvmStatic
        fun ActivityResultCaller.registerActivityResult(
            activity: BaseNewsActivity?,
            onCallback: (Any?) -> Unit
        ): ActivityResultLauncher<*> {
            // The launcher must be registered before the caller reaches STARTED, as the
            // activity-result API requires; results are handed to CallbackDispatcher together with
            // the callback and activity.
            return registerForActivityResult(
                com.facebook.internal.n(1),
                CallbackDispatcher(13, onCallback, activity)
            )
        }

        /**
         * 将视图作为子元素添加到指定父视图中
         * @param parent 父视图容器
         */
        @JvmStatic
        fun View.addViewIfAbsent(parent: ViewGroup) {
            // 如果视图已经在父容器中，直接返回，避免重复添加
            if (parent.indexOfChild(this) != -1) return
            // The indexOfChild check only looks at this parent; a view still attached to a
            // different parent will make addView throw.
            parent.addView(this)

        }

        /**
         * 注册通知权限请求（Android 13 以下返回 null）
         */
        @JvmStatic
        fun ActivityResultCaller.registerNotificationPermission(
            activity: AppCompatActivity?,

            onCallback: (Any?) -> Unit
        ): ActivityResultLauncher<*>? {
            // Below API 33 nothing is registered, so callers must handle a null launcher and treat
            // the permission as not needing a request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return registerForActivityResult(
                    com.facebook.internal.n(2),
                    CallbackDispatcher(14, onCallback, activity)
                )
            }
            return null
        }

        /**
         * 通知渠道是否开启（Android 8 以下无渠道，视为开启）
         */
        @JvmStatic
        fun Context.isNotificationChannelEnabled(channel: String): Boolean {
            // The compat manager returns null for an unknown channel id.
            val manager = NotificationManagerCompat.from(this)
            val channelCompat = manager.getNotificationChannelCompat(channel)
            return if (channelCompat == null) {
                // A missing channel counts as enabled only below API 26, where channels do not
                // exist; on 26+ an unknown id reads as disabled.
                Build.VERSION.SDK_INT < 26
            } else {
                // Importance 0 is IMPORTANCE_NONE, meaning the user turned the channel off.
                channelCompat.importance > 0
            }
        }

        @JvmStatic
        fun RecyclerView.postDeferredTask() {
            // The task is queued on the view's message queue, so it runs later on the main thread
            // and not during this call.
            post(DeferredViewTask(this, 26))
        }

        /**
         * 挂起直到生命周期至少处于 STARTED
         */
        @JvmStatic
        suspend fun Lifecycle.awaitStarted() {
            // Fast path: an already-started lifecycle returns without suspending or registering
            // anything.
            if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            // The observer is kept outside the suspend block so the finally clause can reach it.
            var observer: LifecycleObserver? = null
            try {
                // The continuation is handed to the observer; the coroutine stays suspended until
                // it is resumed or cancelled.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val observer0 = `_Lifecycles$awaitStarted$2$1`(continuation)
                    observer = observer0
                    addObserver(observer0)
                }
            } finally {
                // This runs on both resume and cancellation, so the observer never outlives the
                // wait.
                observer?.let {
                    removeObserver(it)
                }
            }
        }

        @JvmStatic
        fun rangeEmptyMessage(from: Number, until: Number): String {
            // For example, (5, 5) produces "Random range is empty: [5, 5)."
            return "Random range is empty: [$from, $until)."
        }

        /**
         * 将路径设置为轮廓，低版本仅支持凸路径
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun setOutlinePath(outline: Outline, path: Path) {
            val sdk = Build.VERSION.SDK_INT
            // API 30 and later accept any path shape.
            if (sdk >= 30) {
                outline.setPath(path)
                return
            }
            if (sdk >= 29) {
                try {
                    // On API 29 a non-convex path throws; the exception is swallowed and the
                    // outline keeps its previous shape.
                    outline.setConvexPath(path)
                } catch (e: IllegalArgumentException) {
                    // 非凸路径不设置轮廓
                }
                return
            }
            // Below 29 convexity is checked first, so non-convex paths are skipped without an
            // exception.
            if (path.isConvex) {
                outline.setConvexPath(path)
            }
        }

        /**
         * 创建广播 PendingIntent
         */
        @JvmStatic
        fun Context.getBroadcastPendingIntent(requestCode: Int, intent: Intent): PendingIntent {
            // On API 31 and later a mutability flag must be given; the result here is
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT there and FLAG_UPDATE_CURRENT alone below.
            val flags = (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE else 0) or
                    PendingIntent.FLAG_UPDATE_CURRENT
            // Because of FLAG_UPDATE_CURRENT, an existing PendingIntent with the same request code
            // and matching intent keeps its identity but takes this intent's extras.
            return PendingIntent.getBroadcast(this, requestCode, intent, flags)
        }

        /**
         * 设置绿色圆角背景
         */
        @JvmStatic
        fun View.setGreenBackground() {
            // Fills the view with a rounded rectangle in the green colour resource, all four
            // corners using the radius from DimenUtils.getDimension(R.dimen.dp_46).
            background = context.createRoundedShape(R.color.green_186f2e, DimenUtils.getDimension(R.dimen.dp_46))
        }

        /**
         * 递归写入前缀树节点
         */
        @JvmStatic
        fun buildTrieRecursive(
            nodeOffset: Long,
            node: Buffer,
            byteStringOffset: Int,
            byteStrings: MutableList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            indexes: MutableList<Int>
        ) {
            // Each node is written as 4-byte ints; a child target ≥ 0 is a result index, and a
            // negative target is minus the child's offset counted in ints. byteStrings must be
            // sorted so equal bytes at an offset form runs.
            var from = fromIndex
            // The range must be non-empty, and every string must reach at least the current
            // offset.
            require(from < toIndex)
            for (i in from until toIndex) {
                require(byteStrings[i].size >= byteStringOffset)
            }

            var fromValue = byteStrings[from]
            val toValue = byteStrings[toIndex - 1]
            var prefixIndex = -1

            // 当前范围第一项恰好在此结束时，记录其下标
            if (byteStringOffset == fromValue.size) {
                prefixIndex = indexes[from]
                from++
                fromValue = byteStrings[from]
            }

            // Differing first and last bytes at this offset mean the range branches, so a select
            // node is written; otherwise all share at least one byte and a scan node follows.
            if (fromValue[byteStringOffset] != toValue[byteStringOffset]) {
                // 选择节点：按当前字节分支
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }

                // Children start after what the buffer already holds, plus 2 header ints, plus one
                // byte int and one target int per choice.
                val childNodesOffset = nodeOffset + node.size / 4 + 2 + selectChoiceCount * 2

                // Select header: a positive count, then the prefix index, which is -1 when none.
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)

                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i][byteStringOffset]
                    if (i == from || rangeByte != byteStrings[i - 1][byteStringOffset]) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }

                // Children go into a separate buffer so their offsets can be computed while this
                // node's targets are still being written.
                val childNodes = Buffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart][byteStringOffset]
                    // Finds the end of the run sharing rangeByte; if no later byte differs, the
                    // run reaches toIndex.
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }

                    // Worked example: "ab" and "ac" at offset 1 give two one-item runs that end at
                    // offset 2, so both targets are result indexes and no child node is made.
                    if (rangeStart + 1 == rangeEnd &&
                        byteStringOffset + 1 == byteStrings[rangeStart].size
                    ) {
                        // 该分支只有一项且在此结束，直接写入结果下标
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // 负数表示子节点的偏移
                        node.writeInt(-1 * (childNodesOffset + childNodes.size / 4).toInt())
                        buildTrieRecursive(
                            childNodesOffset,
                            childNodes,
                            byteStringOffset + 1,
                            byteStrings,
                            rangeStart,
                            rangeEnd,
                            indexes
                        )
                    }

                    rangeStart = rangeEnd
                }

                // Children are appended right after this node, matching the offsets computed
                // above.
                node.writeAll(childNodes)
            } else {
                // 扫描节点：所有项共享一段公共前缀
                var scanByteCount = 0
                var i = byteStringOffset
                // The common prefix of the first and last strings is shared by every string
                // between them, because the list is sorted.
                val min = minOf(fromValue.size, toValue.size)
                // Worked example: "ab" and "ac" at offset 0 match on 'a' only, so scanByteCount is
                // 1.
                while (i < min && fromValue[i] == toValue[i]) {
                    scanByteCount++
                    i++
                }

                // Scan layout is 2 header ints, then scanByteCount byte ints, then one target.
                val childNodesOffset = nodeOffset + node.size / 4 + 2 + scanByteCount + 1

                // A negative first int marks a scan node and gives its length; for "ab"/"ac" this
                // writes -1.
                node.writeInt(-scanByteCount)
                node.writeInt(prefixIndex)

                val end = byteStringOffset + scanByteCount
                for (j in byteStringOffset until end) {
                    node.writeInt(fromValue[j].toInt() and 0xff)
                }

                // A single remaining string must end exactly after the scanned bytes, and its
                // index is written as the target.
                if (from + 1 == toIndex) {
                    check(end == byteStrings[from].size)
                    node.writeInt(indexes[from])
                } else {
                    val childNodes = Buffer()
                    // The child buffer is empty at this point, so the target is just minus
                    // childNodesOffset.
                    node.writeInt(-1 * (childNodesOffset + childNodes.size / 4).toInt())
                    buildTrieRecursive(
                        childNodesOffset,
                        childNodes,
                        end,
                        byteStrings,
                        from,
                        toIndex,
                        indexes
                    )
                    // The child node follows this scan node's single target.
                    node.writeAll(childNodes)
                }
            }
        }

        /**
         * 透明导航栏
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun setTransparentNavigationBar(window: Window) {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 29) {
                // On API 29 and later, WindowApi29.configureNavigationBar(window) is called on the
                // window first.
                WindowApi29.configureNavigationBar(window)
            }
            // The translucent flag is cleared and the bar-background flag set; without the
            // bar-background flag the navigationBarColor set below has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_HIDE_NAVIGATION lets content draw behind the navigation bar without hiding
            // the bar.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            // Colour 0 is fully transparent.
            window.navigationBarColor = 0
            if (sdk >= 26) {
                // The light-navigation flag is cleared, so navigation icons stay light; the flag
                // only exists from API 26.
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        }

        /**
         * 取消上下文中的 Job
         */
        @JvmStatic
        fun CoroutineContext.cancelJob(cause: CancellationException?) {
            // A context without a Job is left alone; a null cause makes the Job create a default
            // CancellationException.
            this[Job]?.cancel(cause)
        }

        /**
         * 透明状态栏
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun setTransparentStatusBar(window: Window) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The two layout flags let content extend under the status bar, and LAYOUT_STABLE
            // keeps insets fixed as bars show and hide.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = 0
            // Clearing the light-status flag keeps the status-bar icons light over the transparent
            // bar.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        /**
         * 取消 Job 并等待其结束
         */
        @JvmStatic
        suspend fun Job.cancelAndJoinJob() {
            // join waits until the job has completed, finally blocks included; calling this on a
            // job that has already finished returns at once.
            cancel(null)
            join()
        }

        /**
         * 读取响应头中所有 Vary 字段（不区分大小写）
         */
        @JvmStatic
        fun varyFields(headers: Headers): Set<String> {
            // The set is created only when a Vary header exists, so responses without one share
            // the empty set.
            var result: MutableSet<String>? = null
            for (i in 0 until headers.size) {
                // Header names are matched ignoring case, so "vary" also counts.
                if (!"Vary".equals(headers.name(i), ignoreCase = true)) {
                    continue
                }
                val value = headers.value(i)
                if (result == null) {
                    // The case-insensitive TreeSet collapses names that differ only by case and
                    // keeps them sorted: "Accept-Encoding, accept-encoding" leaves one entry.
                    result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                }
                for (varyField in value.split(',')) {
                    // Whitespace around each comma-separated name is trimmed; repeated Vary
                    // headers all add to the same set.
                    result.add(varyField.trim())
                }
            }
            return result ?: emptySet()
        }

        @JvmStatic
        fun PermissionStatus.accuracyLabel(): String {
            // Labels depend on the enum's declaration order: ordinals 1, 2 and 4 have labels, and
            // every other ordinal, including 0 and 3, maps to "none".
            return when (ordinal) {
                1 -> "precise"
                2 -> "approx"
                4 -> "never"
                else -> "none"
            }
        }

        /**
         * L* = 50 对应的相对亮度 Y
         */
        @JvmStatic
        fun midGrayY(): Float {
            // (66 / 116)^3 × 100 ≈ 18.42, the Y that lstarToArgb produces for L* 50.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }

        @JvmStatic
        fun PermissionStatus.grantedLabel(): String {
            // Ordinals 0, 3 and 4 map to "true", "false" and "never"; others give an empty string,
            // so reordering the enum changes these labels.
            return when (ordinal) {
                0 -> "true"
                3 -> "false"
                4 -> "never"
                else -> ""
            }
        }

        /**
         * 逐小时预报详情页的 Intent
         */
        @JvmStatic
        fun hourlyDetailIntent(context: Context, hourForecasts: List<*>, referrer: Referrer): Intent {
            // The list is wrapped in a Bundle stored under the same key, so readers must take the
            // bundle extra first and then the list inside it.
            val intent = Intent(context, HourlyDetailActivity::class.java)
            val bundle = Bundle()
            @Suppress("UNCHECKED_CAST")
            bundle.putParcelableArrayList("extra_hour_forecasts", hourForecasts as ArrayList<Parcelable>)
            intent.putExtra("extra_hour_forecasts", bundle)
            // The referrer is added as its ordinal through putReferrer.
            intent.putReferrer(referrer)
            return intent
        }

        /**
         * 四角同半径的水波纹背景
         */
        @JvmStatic
        fun Context.createRippleDrawable(
            color: Int = R.color.white,
            rippleColor: Int = R.color.color_control_highlight,
            radius: Float = 0.0f
        ): RippleDrawable {
            // A single radius is applied to all four corners; the default of 0 gives square
            // corners.
            return createRippleDrawableWithCorners(color, rippleColor, radius, radius, radius, radius)
        }

        /**
         * 各角半径可分别设置的水波纹背景
         */
        @JvmStatic
        fun Context.createRippleDrawableWithCorners(
            color: Int,
            rippleColor: Int,
            topLeft: Float,
            topRight: Float,
            bottomLeft: Float,
            bottomRight: Float
        ): RippleDrawable {
            // Arguments follow createRoundedShapeWithCorners' order (topLeft, topRight,
            // bottomRight, bottomLeft), which differs from this method's own parameter order.
            val drawable = createRoundedShapeWithCorners(color, topLeft, topRight, bottomRight, bottomLeft)
            val rippleColorInt = ContextCompat.getColor(this, rippleColor)
            // With no mask layer, the ripple is clipped to the shape drawn below it, so the
            // rounded corners also bound the ripple.
            return RippleDrawable(ColorStateList.valueOf(rippleColorInt), drawable, null)
        }

        /**
         * 四角同半径的圆角色块
         */
        @JvmStatic
        fun Context.createRoundedShape(color: Int, radius: Float): ShapeDrawable {
            // The same radius is used for all four corners.
            return createRoundedShapeWithCorners(color, radius, radius, radius, radius)
        }

        /**
         * 各角半径可分别设置的圆角色块，半径不大于 0 的角为直角
         */
        @JvmStatic
        fun Context.createRoundedShapeWithCorners(
            color: Int,
            topLeft: Float,
            topRight: Float,
            bottomRight: Float,
            bottomLeft: Float
        ): ShapeDrawable {
            // RoundRectShape reads eight values as x/y pairs, clockwise from top-left, so a corner
            // at index k uses slots 2k and 2k+1.
            val radii = FloatArray(8)
            radii.fill(0.0f, 0, 8)
            // Non-positive radii leave zeros, giving square corners; for example, topLeft =
            // topRight = 8 gives [8, 8, 8, 8, 0, 0, 0, 0].
            if (topLeft > 0.0f) {
                radii[0] = topLeft
                radii[1] = topLeft
            }
            if (topRight > 0.0f) {
                radii[2] = topRight
                radii[3] = topRight
            }
            if (bottomRight > 0.0f) {
                radii[4] = bottomRight
                radii[5] = bottomRight
            }
            if (bottomLeft > 0.0f) {
                radii[6] = bottomLeft
                radii[7] = bottomLeft
            }
            val drawable = ShapeDrawable(RoundRectShape(radii, null, null))
            // The colour argument is a resource id, resolved here against the receiver context's
            // theme.
            drawable.paint.color = ContextCompat.getColor(this, color)
            return drawable
        }

        @JvmStatic
        fun Activity.cannotShowPermissionRationale(permission: String): Boolean {
            // Returns the negation of PermissionHelper.shouldShowRationale for the permission.
            return !PermissionHelper.shouldShowRationale(this, permission)
        }

        /**
         * 携带 User-Agent 请求图片
         */
        @JvmStatic
        suspend fun requestWithUserAgent(context: Context, url: String?) {
            // Null or empty URLs are ignored and nothing is enqueued.
            if (url.isNullOrEmpty()) return
            // The header is added only when a user agent is available; otherwise the request goes
            // out without it.
            val userAgent = UserAgentProvider.loadOrNull()
            val request = ImageRequest.Builder(context)
                .data(url)
                .apply { if (userAgent != null) addHeader("User-Agent", userAgent) }
                .memoryCachePolicy(CachePolicy.DISABLED)
                .build()
            // enqueue returns at once, so this function does not wait for the image to load.
            Coil.imageLoader(context).enqueue(request)
        }

        /**
         * 设置可用状态，不可用时半透明
         */
        @JvmStatic
        fun View.setEnabledWithAlpha(enabled: Boolean) {
            isEnabled = enabled
            // 0.38 is the opacity used for the disabled state; enabled views are restored to full
            // opacity.
            alpha = if (enabled) 1.0f else 0.38f
        }

        /**
         * Job 已结束时抛出其取消异常
         */
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun CoroutineContext.ensureJobActive() {
            // A context without a Job passes; only a present Job that is no longer active throws
            // its cancellation exception.
            val job = this[Job]
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
        }

        /**
         * 通过反射创建 WebView 支持库的 provider factory
         */
        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createWebViewProviderFactory(): InvocationHandler {
            // API 28 and later expose the WebView class loader directly; older versions get it
            // from the hidden factory through reflection.
            val loader: ClassLoader? = if (Build.VERSION.SDK_INT >= 28) {
                WebView.getWebViewClassLoader()
            } else {
                // Reflection failures on this path are wrapped in RuntimeException and are not
                // thrown as the declared checked types.
                val factory: Any? = try {
                    val getFactory = WebView::class.java.getDeclaredMethod("getFactory")
                    getFactory.isAccessible = true
                    getFactory.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                // The factory's own class loader is used, which can load classes from the WebView
                // implementation.
                factory!!.javaClass.classLoader
            }
            // The class is loaded without running its static initializer, then its static method
            // is invoked through reflection; errors from this step propagate as the declared
            // checked exceptions.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * 仅在生命周期至少为 STARTED 时收集的 Flow
         */
        @JvmStatic
        fun <T> Flow<T>.flowWhenStarted(lifecycle: Lifecycle): Flow<T> {
            // repeatOnLifecycle starts collecting each time the lifecycle reaches STARTED and
            // cancels collection when it falls below, so a cold upstream restarts from its
            // beginning.
            val minActiveState = Lifecycle.State.STARTED
            return callbackFlow {
                // repeatOnLifecycle returns only once the lifecycle is destroyed, and close then
                // completes the resulting flow.
                lifecycle.repeatOnLifecycle(minActiveState) {
                    this@flowWhenStarted.collect { send(it) }
                }
                close()
            }
        }

        /**
         * 从 Context 中查找所属的 Activity
         */
        @JvmStatic
        fun Context.findActivity(): Activity? {
            // An Activity receiver is returned as is.
            if (this is Activity) {
                return this
            }
            var context: Context? = this
            // Application and Service contexts never wrap an Activity, so they return null without
            // walking.
            if (context !is Application && context !is Service) {
                // Each ContextWrapper layer is unwrapped through baseContext until an Activity is
                // found or a context that is not a wrapper ends the search.
                while (context is ContextWrapper) {
                    context = context.baseContext
                    if (context is Activity) {
                        return context
                    }
                }
            }
            return null
        }

        /**
         * 检查是否拥有任一定位权限（粗略或精确即可）
         */
        @JvmStatic
        val Context.hasLocationPermission: Boolean
            get() = hasCoarseLocationPermission() || hasFineLocationPermission()

        /**
         * 获取上下文中的 Job，不存在时抛出 IllegalStateException
         */
        @JvmStatic
        fun CoroutineContext.requireJob(): Job {
            // Unlike cancelJob and ensureJobActive, a missing Job is an error here, and the
            // message includes the context's contents.
            return this[Job] ?: throw IllegalStateException("Current context doesn't contain Job in it: $this")
        }
    }
}
