/*
 * Handles clicks on the bookmark screen's controls, with arg choosing the action. 0 cancels
 * editing, 1 either enters edit mode or acts on the selection, and any other value asks for
 * confirmation before clearing bookmarked news. Selection work runs as coroutines in the view
 * model's scope on the IO dispatcher.
 */
package app.core

import android.view.View
import com.elteren.news.radar.R
import androidx.lifecycle.viewModelScope

class BookmarkClickListener(
    private val _this: BookmarkNewsFragment,
    private val arg: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (arg) {
            0 -> {
                _this.getViewModel().cancelEditing()
            }
            1 -> {
                // While editing, the click acts on the whole selection: FlagResetCollector runs
                // when every item is already selected, otherwise ItemFlagUpdater runs, and each is
                // given the view model.
                if (_this.getViewModel().isEditing) {
                    val allSelected = _this.getViewModel().isAllSelected()
                    val viewModel = _this.getViewModel()
                    if (allSelected) {
                        if (!viewModel.isEditing) {
                            viewModel.isEditing = true
                        }
                        app.core.MiscUtils2.produceChannelScope(
                            viewModel.viewModelScope, app.core.Dispatchers2.ioDispatcher, app.core.FlagResetCollector(
                                viewModel,
                                null
                            ), 2
                        )
                    } else {
                        if (!viewModel.isEditing) {
                            viewModel.isEditing = true
                        }
                        app.core.MiscUtils2.produceChannelScope(
                            viewModel.viewModelScope, app.core.Dispatchers2.ioDispatcher, app.core.ItemFlagUpdater(
                                viewModel,
                                null
                            ), 2
                        )
                    }
                } else {
                    // Outside edit mode, the click logs the me_bookmark_edit analytics event, then
                    // switches editing on and starts TabSelectionCollector with -1.
                    app.core.ViewFinder.logEvent(app.core.AppContainer2.getAnalytics(), "me_bookmark_edit")
                    val viewModel = _this.getViewModel()
                    // Enter edit mode only once
                    if (!viewModel.isEditing) {
                        viewModel.isEditing = true
                        app.core.MiscUtils2.produceChannelScope(
                            viewModel.viewModelScope, app.core.Dispatchers2.ioDispatcher, app.core.TabSelectionCollector(
                                viewModel,
                                -1,
                                null
                            ), 2
                        )
                    }
                }
            }
            else -> {
                // The dialog only collects handlers here. Confirming runs an ActionSupplier built
                // from this fragment with 20, while cancel and dismiss each use their own
                // DependencyFactory instance.
                val dialog = app.core.ConfirmDialog(_this.requireContext())
                dialog.title = _this.getString(R.string.clear_bookmark_news)
                dialog.onConfirm = app.core.ActionSupplier(_this, 20)
                dialog.onCancel = app.core.DependencyFactory(5)
                dialog.onDismiss = app.core.DependencyFactory(6)
                dialog.show()
            }
        }
    }
}
