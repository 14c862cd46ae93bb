package app.core

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/**
 * The activity-result callback under the form CallbackDispatcher answers it: kinds 0-3 get the return from an
 * outside screen, kinds 13 and 14 the permission answers (a map of grants, or one grant).
 */
interface ActivityAnswerCallback : androidx.activity.result.ActivityResultCallback<Any?> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}

/** TabLayoutMediator's tab configuration under the form CallbackDispatcher answers it. */
interface TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    fun onEvent(tab: TabLayout.Tab, event: Int)

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = onEvent(tab, position)
}

/** A tab's shown title. */
fun TabLayout.Tab.setTitle(title: CharSequence?): TabLayout.Tab = setText(title)

/** The consent form's failure, as CallbackDispatcher answers it. */
interface FormErrorListener : ConsentInformation.OnConsentInfoUpdateFailureListener {
    fun onFailure(formError: FormError)

    override fun onConsentInfoUpdateFailure(formError: FormError) = onFailure(formError)
}

/** Told of an error; CallbackDispatcher hands it to two listeners in turn. */
interface ExceptionListener {
    fun onException(throwable: ErrorEvent)
}

typealias ErrorEvent = Throwable

/** What a component is built from: the values it asks for by type. */
interface Container {
    fun get(type: Class<*>): Any?
}

/** Builds one component (the app's version values) from its container. */
interface ComponentCreator {
    fun collectAppInfo(context: Container?): Any?
}

/** True when [permission] was denied and the system no longer shows its prompt (no rationale is offered). */
fun AndroidUtils.Companion.isPermanentlyDenied(activity: Activity, permission: String): Boolean =
    !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
