/*
 * Passes a push payload to the first manager whose push type matches it; when none matches,
 * nothing happens.
 */
package app.core

internal suspend fun PushManager.notifyMatchingChannel(payload: PushWorkEntity) {
  managers.firstOrNull { it.pushType == payload.type }?.pushNotify(payload)
}
