/*
 * Loads data from the container's data source into the owner's state, then calls onStateUpdated so
 * the owner reacts to the new value.
 */
package app.core

class ResultForwarder(
    val owner: FetchOwner
) {
    suspend operator fun invoke(task: SourceInfo) {
        owner.state.setValue(AppContainer2.getDataSource().load())
        owner.onStateUpdated()
    }
}
