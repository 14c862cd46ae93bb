package app.core

/** An update that a Wrapper of the update kinds records and applies. */
open class Update

/** An update that replaces the whole state. */
open class WholeUpdate : Update()

/** The first update every such Wrapper records. */
class InitialUpdate : Update()

/** An update of one part of the state. */
class PartUpdate(val part: Any?) : Update()

/** Every update, in the order it came. */
class UpdateHistory {
    val updates = ArrayList<Update>()

    fun add(update: Update) {
        updates.add(update)
    }
}

/** The state the updates make: the last whole update and the parts applied since. */
class UpdateState {
    var whole: WholeUpdate? = null
    val parts = ArrayList<Any?>()

    fun applyWhole(update: WholeUpdate) {
        whole = update
        parts.clear()
    }

    fun applyPart(part: Any?) {
        parts.add(part)
    }
}
