package app.core

/**
 * Told by a dialog that its work is finished (ProcessFinishDialog's listener); also the location
 * search's retry (LocationSearchTask's DialogListener(viewModel, keyword)).
 */
fun interface DialogListener {
    fun onFinish()
}
