/*
 * Looks up a channel by id through the container's network and shows it with entrance "card"; if
 * the lookup returns null, it returns without showing anything.
 */
package app.core

import android.content.Context

suspend fun openChannel(channelId: Long, context: Context) {
    val network = AppContainer.provideNetwork()
    val channel = network.getSource(channelId) ?: return
    showChannel(context, channel, entrance = "card")
}
