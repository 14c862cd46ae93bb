/*
 * Suspends while the owner's flowOperator is collected into a StateCollector.
 */
package app.core

suspend fun collectFetchOwner(owner: NativeViewBinder) {
    val src = (owner.fetchOwner as FetchOwner).flowOperator
    src.collect(StateCollector(owner, 15))
}
