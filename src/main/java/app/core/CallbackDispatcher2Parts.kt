package app.core

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** The feed's view model, under the name CallbackDispatcher2's pull to refresh (kind 0) reads. */
val NativeViewBinder.owner: FetchOwner
    get() = model

/** The source the feed's rows are shown under. */
fun FetchOwner.currentSource(): String = source

/** Pull to refresh: the feed loads again from its first page. */
fun FetchOwner.reload() = refresh()

/** The permission checks, as the weather page's result (CallbackDispatcher2's default kind) asks for them. */
fun AppContainer2.permissionHelper(): PermissionHelper = PermissionHelper

/** A page's result callback that hands the ActivityResult on to [onResult] (CallbackDispatcher2's kinds 2, 6 and its default). */
interface TaskResultHandler : ActivityResultCallback<ActivityResult> {
    fun onResult(value: Any?)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}

/**
 * The framework's open helper of a database (the library keeps its class internal: its factory makes it), with
 * the no-backup directory and data-loss recovery flags that WorkManager's database factory (CallbackDispatcher2's
 * create) gives.
 */
@Suppress("FunctionName")
fun FrameworkOpenHelper(
    context: Context, name: String?, callback: SupportSQLiteOpenHelper.Callback,
    useNoBackupDirectory: Boolean, allowDataLossOnRecovery: Boolean
): SupportSQLiteOpenHelper = FrameworkSQLiteOpenHelperFactory().create(
    SupportSQLiteOpenHelper.Configuration(context, name, callback, useNoBackupDirectory, allowDataLossOnRecovery)
)
