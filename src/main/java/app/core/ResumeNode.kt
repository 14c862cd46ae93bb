/*
 * Conditionally links owner after a node: prepare lets the operation proceed only if pending's
 * current state is identical to condition, and complete then replaces this operation in the node's
 * next field with owner, or with expected on failure.
 */
package app.core

class ResumeNode(
  @JvmField val owner: JobListNode,
  @JvmField val pending: JobSupportBase,
  @JvmField val condition: JobStateValue,
) : AtomicOperation() {

  @JvmField var expected: NextNode? = null

  override fun prepare(affected: Any?): OperationResult? =
    if (pending.currentState() === condition) null else Symbols.conditionFalse

  override fun complete(affected: Any?, failure: Any?) {
    val node = affected as LinkedNode
    val success = failure == null
    // on success the new node is linked in, otherwise the previous next node is restored
    val update: LinkedNode? = if (success) owner else expected
    if (update != null) {
      val updater = LinkedNode.nextUpdater
      // Retries only while the field still holds this operation.
      do {
        if (updater.compareAndSet(node, this, update)) {
          if (success) {
            owner.finishAdd(expected!!)
          }
          return
        }
      } while (updater.get(node) === this)
    }
  }
}
