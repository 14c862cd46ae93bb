/*
 * Suspends while the producer collects its values into the given emitter scope.
 */
package app.core

internal suspend fun FlowProducer.emitFromProducer(scope : EmitterScope) { collectInto(scope) }
