/*
 * Lets the user search for and select a location from a list, and sends region and language
 * choices to a separate screen. onCreate builds the binding by hand, passes each text edit to the
 * view model and runs a search when the keyboard's search action fires. The list uses a
 * delegate-based adapter: eight delegates are registered, each pairing a binding inflater, a type
 * check and a row binder, and the adapter is filled from the view model's adapterList flow.
 * Permission prompts, back handling and page-view analytics are set up after the list, and row
 * taps come back through onSelected.
 */
package com.elteren.news.radar.ui.location

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AndroidUtilsLocation
import app.core.AppContainer
import app.core.BaseNewsActivity
import app.core.BoundCallback
import app.core.DelegateManager
import app.core.EditLocationItemUiState
import app.core.LocationRowBinder
import app.core.ItemBindingInflater
import app.core.LocationItemDelegate
import app.core.ItemTypeCheck
import app.core.EditLocationBinding
import app.core.LocationAccessView
import app.core.LocationActions
import app.core.LocationItemActionListener
import app.core.LocationListAdapter
import app.core.LocationViewModel
import app.core.Referrer
import app.core.RegionLangUiState
import app.core.ViewBindingInflater
import app.core.ViewLookup
import app.core.ViewTypeCheck
import app.core.setCallback
import app.core.setFrom
import com.facebook.internal.n
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.widget.SearchCleanableEditText
import info.garlalix.location.model.GeoLocation
import kotlinx.coroutines.launch

class EditLocationActivity : BaseNewsActivity(), LocationItemActionListener {
    lateinit var binding: EditLocationBinding
    /**
     * The view model is created through LocationViewModel.Factory on first access rather than
     * through the default factory.
     */
    val viewModel by viewModels<LocationViewModel> { LocationViewModel.Factory() }
    /**
     * Created lazily; onCreate uses it only when location access is missing, so otherwise it is
     * never built.
     */
    val locationAccess: LocationAccessView by lazy {
        LocationAccessView(this)
    }

    /**
     * The init block and the property initializers run in declaration order during construction,
     * so this registration happens before onCreate, as registerForActivityResult requires.
     */
    init {
        // Registered for its callback only; the returned launcher is not kept
        registerForActivityResult(n(3)) {
            viewModel.userLocationUpdate()
        }
    }

    /**
     * Set during construction, before onCreate; its launcher is used further down only when the
     * cached first-time permission request is still pending.
     */
    private val permissionLauncher = AndroidUtilsLocation.registerPermissionLauncher(this, this, LocationActions(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_location, null, false)
        // Binding is built by hand; a missing required child view aborts with its resource name
        var id = R.id.iv_back
        val ivBack = ViewLookup.findChildViewById(id, view) as AppCompatImageView?
        if (ivBack != null) {
            id = R.id.recyclerView
            val recyclerView = ViewLookup.findChildViewById(id, view) as RecyclerView?
            if (recyclerView != null) {
                id = R.id.searchView
                val searchView = ViewLookup.findChildViewById(id, view) as SearchCleanableEditText?
                if (searchView != null) {
                    val root = view as LinearLayout
                    binding = EditLocationBinding(root, ivBack, recyclerView, searchView, 1)
                    setContentView(root)
                    val currentBinding = binding
                    (currentBinding.first as AppCompatImageView).setOnClickListener { finish() }
                    val search = currentBinding.third as SearchCleanableEditText
                    AndroidUtilsLocation.setGreenBackground(search)
                    // Only afterTextChanged does anything: after each edit, including clearing the
                    // field, the current Editable, which may be null, goes to the view model.
                    search.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            viewModel.onInputUpdate(s)
                        }
                    })
                    search.setClickSearchListener {
                    }
                    // Only the search action id triggers loadResult with the field's current text;
                    // returning false reports the action as not consumed, so default editor
                    // handling still applies.
                    search.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            viewModel.loadResult((currentBinding.third as SearchCleanableEditText).text.toString())
                        }
                        false
                    }
                    // getDrawable may return null, so each icon is applied only if its resource
                    // resolves.
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_search_white, null)?.let {
                        search.setSearchDrawable(it)
                    }
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_edit_clear_white, null)?.let {
                        search.setClearDrawable(it)
                    }
                    val list = currentBinding.second as RecyclerView
                    // Tells RecyclerView that changes to the adapter's contents do not change the
                    // list's own size, so it can skip a full relayout on item updates.
                    list.setHasFixedSize(true)
                    list.layoutManager = LinearLayoutManager(this)
                    // The manager is attached to the adapter first and then filled; all eight
                    // delegates are added before list.adapter is set, so they are all present for
                    // the first bind.
                    val delegateManager = DelegateManager()
                    val listAdapter = LocationListAdapter()
                    listAdapter.delegateManager = delegateManager
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(26), ItemTypeCheck(3, 25), LocationRowBinder(26),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    delegateManager.addDelegate(
                        LocationItemDelegate(ViewBindingInflater(14), ViewTypeCheck(3, 12), LocationActions(this, 4),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(14), ItemTypeCheck(3, 13), LocationActions(this, 3),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    // Two delegates send taps back to this activity's onSelected through bound
                    // references, each wrapped in a BoundCallback.
                    val listener: LocationItemActionListener = this
                    val selectedCallback = listener::onSelected
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(2), ItemTypeCheck(3, 2), BoundCallback(selectedCallback, 7),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    val nearbySelectedCallback = listener::onSelected
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(16), ItemTypeCheck(3, 15), BoundCallback(nearbySelectedCallback, 13),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(7), ItemTypeCheck(3, 5), LocationRowBinder(10),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(5), ItemTypeCheck(3, 3), LocationRowBinder(8),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    delegateManager.addDelegate(
                        LocationItemDelegate(ItemBindingInflater(6), ItemTypeCheck(3, 4), LocationRowBinder(9),
                            { parent -> LayoutInflater.from(parent.context) })
                    )
                    list.adapter = listAdapter
                    // Each emission from adapterList replaces the rows through submitList; the
                    // adapter is read back from the binding each time rather than from the local
                    // listAdapter.
                    lifecycleScope.launch {
                        viewModel.adapterList.collect {
                            ((binding.second as RecyclerView).adapter as LocationListAdapter).submitList(it)
                        }
                    }
                    // The LocationAccessView gets its own permission launcher, a "location" source
                    // tag and a callback only when access is missing.
                    if (!AndroidUtilsLocation.hasLocationAccess(this)) {
                        val access = locationAccess
                        access.permissionLauncher =
                            AndroidUtilsLocation.registerPermissionLauncher(this, this, BoundCallback(access, 1))
                        locationAccess.setFrom("location")
                        locationAccess.setCallback(LocationActions(this, 0))
                    }
                    // The automatic prompt needs both the cached flag and a missing permission;
                    // the flag is cleared right after launching, so later visits skip this path
                    // unless the flag is set again elsewhere.
                    if (AppContainer.cache.needReqLocationPermission && !AndroidUtilsLocation.hasLocationPermission(this)) {
                        AppContainer.analytics.trackEvent("sys_loc_dialog", "from" to "first_loc")
                        permissionLauncher.launch(AndroidUtilsLocation.locationPermissions)
                        AppContainer.cache.needReqLocationPermission = false
                    }
                    // Back presses are routed to a LocationActions callback registered with the
                    // dispatcher.
                    onBackPressedDispatcher.addCallback(onBackPressed = LocationActions(this, 1))
                    // The referrer arrives as an enum ordinal, with -1 meaning absent. For
                    // example, extra 0 gives the first Referrer constant, while a missing extra
                    // gives null, and "from" becomes the string "null".
                    val intExtra = intent.getIntExtra("zipNews.referrer", -1)
                    val referrer = if (intExtra < 0) null else Referrer.values()[intExtra]
                    // isFirst is read before the flag is cleared, so the first visit reports
                    // is_first "true" and later visits report "false".
                    val isFirst = AppContainer.cache.isFirstEnterEditLocation
                    AppContainer.analytics.trackEvent(
                        "loc_page_pv",
                        "from" to referrer?.name.toString().lowercase(),
                        "is_first" to isFirst.toString()
                    )
                    if (AppContainer.cache.isFirstEnterEditLocation) {
                        AppContainer.cache.isFirstEnterEditLocation = false
                    }
                    return
                }
            }
        }
        // id names the view whose lookup failed, checked in the order iv_back, recyclerView,
        // searchView.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Region-and-language rows open RegionAndLangSelectActivity and never reach the view model;
     * every other row type, with a location that may be null, is passed to selectLocation in a
     * coroutine on lifecycleScope.
     */
    override fun onSelected(location: GeoLocation?, itemType: EditLocationItemUiState) {
        if (itemType is RegionLangUiState) {
            startActivity(Intent(this, RegionAndLangSelectActivity::class.java))
            return
        }
        lifecycleScope.launch {
            viewModel.selectLocation(location, itemType)
        }
    }
}
