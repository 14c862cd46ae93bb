/*
 * Reacts to remote config updates. Errors are logged after setting the AppRemoteConfig tag. An
 * update waits until both of the store's cached tasks complete, whether or not they fail, then
 * continues on the store's executor and reports to a completion listener holding configUpdate.
 */
package app.core

import com.google.android.gms.tasks.Tasks

class RemoteConfigUpdateListener : RemoteConfigUpdateCallback {

    override fun onError(error: BaseException2) {
        RemoteConfigRegistry.listeners
        Slog.tree.tag("AppRemoteConfig")
        Slog.tree.error(error)
    }

    override fun onConfigUpdate(configUpdate: RemoteConfigUpdate) {
        val remoteConfig = RemoteConfigStore.getInstance()
        val activateTask = remoteConfig.fetchedCache.get()
        val updateTask = remoteConfig.activatedCache.get()
        Tasks.whenAllComplete(activateTask, updateTask).continueWithTask(remoteConfig.executor,
            ContinuationFunction(remoteConfig, activateTask, updateTask, 2)
        ).addOnCompleteListener(TaskCompleteListener(configUpdate, 12))

    }

}
