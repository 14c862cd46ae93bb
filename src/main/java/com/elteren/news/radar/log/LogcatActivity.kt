/*
 * Lists log entries from a LogDirectoryStore in a RecyclerView and lets the user share the current
 * log file. onCreate inflates and binds the layout by hand, then collects the store's
 * dirStateFlow. Each ListState that arrives sets logFile, shows or hides the share menu item
 * through invalidateOptionsMenu, goes to the LogcatAdapter and puts the file name in the toolbar
 * subtitle. The share item hands logFile to another app through a FileProvider URI and a chooser.
 * Up navigation sets the flow to the state's current() value, and the activity finishes when that
 * value is null.
 */
package com.elteren.news.radar.log

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.LogcatViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ShareIntents
import app.core.BaseNewsActivity
import app.core.Dispatchers2
import app.core.HourlyForecastBinding
import app.core.ListState
import app.core.LogcatAdapter
import app.core.LogcatCallback
import app.core.LogDirectoryStore
import app.core.ViewLookup
import com.google.android.material.appbar.MaterialToolbar
import com.elteren.news.radar.R
import java.io.File
import kotlinx.coroutines.launch

class LogcatActivity : BaseNewsActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read by onCreateOptionsMenu. It stays false until a state with a file arrives, so the share
     * item starts out hidden.
     */
    private var shareEnabled: Boolean = false
    /**
     * Set from each emitted ListState. When it is null, the share item is hidden and the share
     * handler does nothing.
     */
    private var logFile: File? = null
    /**
     * Built by a factory that creates LogcatViewModel on Dispatchers2.io. viewModels keeps one
     * instance per activity across configuration changes, and the activity reaches it through the
     * LogDirectoryStore type.
     */
    val viewModel: LogDirectoryStore by viewModels(factoryProducer = { viewModelFactory { initializer { LogcatViewModel(Dispatchers2.io) } } })

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        var findViewById: View
        // Inflated without a parent. The root is cast to LinearLayout below, so a layout with any
        // other root type throws ClassCastException.
        val inflate = layoutInflater.inflate(R.layout.activity_logcat, null, false)

        // id of the view looked up last, reported if it is missing
        var viewId = R.id.logcat_rv
        val logcat_rv = ViewLookup.findChildViewById(viewId, inflate) as RecyclerView?
        if (logcat_rv != null) {
            viewId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(viewId, inflate) as MaterialToolbar?
            if (toolbar != null) {
                val layout1 = inflate as LinearLayout
                // Kept so the collector can reach the toolbar through the binding.
                val g = HourlyForecastBinding(layout1, logcat_rv, toolbar)

                setContentView(layout1)

                setSupportActionBar(toolbar)
                val supportActionBar = getSupportActionBar()
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                var logAdapter = LogcatAdapter(LogcatCallback(this, 0))

                var manager = LinearLayoutManager(this)
                logcat_rv.layoutManager = manager
                logcat_rv.adapter = logAdapter
                // Collection runs in lifecycleScope until the activity is destroyed. logFile and
                // shareEnabled are updated before invalidateOptionsMenu, so the rebuilt menu sees
                // the new values.
                lifecycleScope.launch {
                    viewModel.dirStateFlow.collect {
                        val t: ListState = it as ListState
                        logFile = t.file()
                        shareEnabled = logFile != null
                        invalidateOptionsMenu()
                        logAdapter.submit(t)
                        g.toolbar.subtitle = logFile?.name
                    }
                }

                // Registered without a lifecycle owner, so back presses keep going to this
                // LogcatCallback for the life of the dispatcher.
                onBackPressedDispatcher.addCallback(onBackPressed = LogcatCallback(this, 1))

                // On success the method returns here. The throw below is reached only when the
                // list or the toolbar was not found.
                return
            }
            findViewById = inflate as View
        } else {
            findViewById = inflate as View
        }
        // viewId still holds the id of the lookup that failed, and getResourceName turns it into
        // the resource name shown in the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                findViewById.getResources().getResourceName(viewId)
            )
        )
    }

    /**
     * Runs again after each invalidateOptionsMenu. The share item is visible only while
     * shareEnabled is true, and returning true lets the menu show.
     */
    override fun onCreateOptionsMenu(menu1: Menu?): Boolean {
        getMenuInflater().inflate(R.menu.logcat, menu1)
        if (menu1 != null) {
            val item = menu1.findItem(R.id.logcat_share)
            if (item != null) {
                item.setVisible(shareEnabled)
            }
        }
        return true
    }


    /**
     * Only the share item is handled here; any other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.logcat_share) {
            try {
                val h = logFile
                if (h != null) {
                    var uriForFile: Uri? = null
                    // The authority must match a FileProvider declared for the app, and the file
                    // must lie under that provider's configured paths. Otherwise getUriForFile
                    // throws, and the catch below only prints the stack trace.
                    uriForFile = FileProvider.getUriForFile(
                        this,
                        "com.elteren.news.global.br.fileprovider",
                        h
                    )
                    if (uriForFile != null) {

                        val intent = Intent().setAction(Intent.ACTION_SEND)
                        // The calling package and activity are stored under both the androidx and
                        // the older support-library keys, so a receiver that reads either set
                        // finds them.
                        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", this.getPackageName())
                        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", this.getPackageName())
                        intent.addFlags(524288)
                        var context: Context = this
                        var activity: Activity? = null
                        // Walks through ContextWrapper base contexts until it finds an Activity.
                        // This activity is itself one, so the loop stops on its first pass.
                        while (context is ContextWrapper) {
                            if (context is Activity) {
                                activity = context
                                break
                            }
                            context = context.baseContext
                        }
                        if (activity != null) {
                            val componentName: ComponentName = activity.componentName
                            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                        }
                        // With the single URI in the list, the SEND branch puts it as the stream
                        // extra and passes the list to ShareIntents.migrateStreamsToClipData.
                        val list = ArrayList<Uri>();
                        list.add(uriForFile);
                        intent.setType("text/plain")
                        if (list.size > 1) {
                            intent.setAction("android.intent.action.SEND_MULTIPLE")
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list as java.util.ArrayList<out Parcelable>)
                            ShareIntents.migrateStreamsToClipData(intent, list)
                        } else {
                            intent.setAction("android.intent.action.SEND")
                            if (!list.isEmpty()) {
                                intent.putExtra("android.intent.extra.STREAM", list[0] as Parcelable)
                                ShareIntents.migrateStreamsToClipData(intent, list)
                            } else {
                                intent.removeExtra("android.intent.extra.STREAM")
                                intent.setClipData(null)
                                intent.setFlags(intent.getFlags() and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv())
                            }
                        }
                        startActivity(Intent.createChooser(intent, "Send to"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returns true even when sharing failed, so the selection still counts as handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called for the toolbar's up arrow. When current() of the present ListState is non-null, it
     * becomes the new flow value, and the collector in onCreate then redraws the list. When it is
     * null, the activity finishes. The method always returns true.
     */
    override fun onSupportNavigateUp(): Boolean {
        val stateFlow = viewModel.dirStateFlow
        var baseObservable = (stateFlow.value as ListState).current()
        if (baseObservable != null) {
            stateFlow.value = baseObservable
        } else {
            finish()
        }
        return true
    }

}
