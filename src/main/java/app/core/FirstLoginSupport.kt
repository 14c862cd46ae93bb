package app.core

import android.app.Application
import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elteren.news.radar.ui.region.FirstLoginActivity
import kotlinx.coroutines.coroutineScope

/*
 * What the first-login screen (FirstLoginActivity) and its check (LoginCheckCoroutine) call.
 */

/** activity_first_login: the error group (with Retry) and the loading group, one shown at a time. Kind 1. */
class PageFirstLoginBinding(
    val root: ConstraintLayout,
    val errorGroup: View,
    val loginGroup: View,
    val refreshLottie: View,
    val retryButton: View,
    val kind: Int,
)

private val loginRepository by lazy { LoginRepository(AppContainer2.repository) }

/** The application and the login the first-login screen waits on. */
object AppContext {
    /** The sign-in the screen checks (LoginRepository.checkLogin); each check signs in anew. */
    val loginResult: LoginRepository?
        get() = loginRepository

    @JvmStatic
    fun getContext(): Context = AppContainer2.getApplication()

    @JvmStatic
    fun getApplication(): Application = AppContainer2.getApplication()
}

object LoginResults {
    /** Checks the login for the screen: on to the main screen, or the error state with Retry. */
    suspend fun await(repository: LoginRepository, activity: FirstLoginActivity) = coroutineScope {
        val scope = this
        LoginCheckCoroutine(HasCoroutineContext { scope.coroutineContext }, repository, activity)
    }
}

/** A check's scope is still running. */
object ScopeChecks {
    @JvmStatic
    fun isScopeActive(scope: HasCoroutineContext): Boolean =
        scope.coroutineContext[kotlinx.coroutines.Job]?.isActive ?: true
}

/** Events with no parameters, under the names the screens use. */
object EventTracker {
    @JvmStatic
    fun track(context: Context, name: String) = AppContainer2.analytics.trackEvent(name)

    @JvmStatic
    fun logEvent(context: Context, name: String) = AppContainer2.analytics.trackEvent(name)

    @JvmStatic
    fun instance(): Analytics2 = AppContainer2.analytics
}

/** The account side of a login. */
object AccountManager {
    /**
     * Called once a login succeeded: the signed-in user is kept in the user store ("id_sp"), where
     * later starts find it (LibRuntime.runtimeData) and skip the first login.
     */
    fun onLoggedIn() {
        AppContainer2.repository.userInfo?.let { userIdPrefs.saveUserInfo(it) }
    }
}

fun AppContainer2.accountManager(): AccountManager = AccountManager

/** The logger under the names the login and region code use. */
val AppLogger: TreeLogger
    get() = TreeLogger.shared

val LogUtils: TreeLogger
    get() = TreeLogger.shared

/**
 * Posted after layout when a navigation bar is present: the page keeps its content above the bar.
 * Kind 20: the first-login page; kind 2: the add-widget dialog (at the screen's bottom).
 */
class NavigationBarInset(private val binding: Any, private val kind: Int) : Runnable {
    override fun run() {
        val root = if (kind == 2) (binding as NewsItemBinding).root else (binding as PageFirstLoginBinding).root
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, DimensionHelper(root.context).navigationBarHeight)
    }
}
