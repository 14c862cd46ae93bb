/*
 * Holds a work id and its WorkInfo state with value equality on both; both lateinit fields must be
 * set before equals, hashCode or toString is called, or the access throws.
 */
package app.core

import androidx.work.WorkInfo.State

class IdAndState {
    lateinit var id: String
    lateinit var state: State

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        if (id != other.id) return false
        return state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode() + id.hashCode() * 31
    }

    override fun toString(): String {
        return "IdAndState(id=$id, state=$state)"
    }
}
