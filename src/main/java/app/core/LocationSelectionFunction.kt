/*
 * Adapts several callbacks to one two-argument function chosen by kind. Kinds 0 and 1 both pass a
 * selected location to the edit-location activity's onSelected and return Unit. Any other kind
 * checks one serial descriptor element, then stores the result and returns it.
 */
package app.core

import com.elteren.news.radar.ui.location.EditLocationActivity
import info.garlalix.location.model.GeoLocation
import kotlinx.serialization.descriptors.SerialDescriptor
import app.core.EditLocationItemUiState as LocationSelection

class LocationSelectionFunction(private val kind: Int, private val receiver: Any) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            (receiver as EditLocationActivity).onSelected(
                first as GeoLocation?,
                second as LocationSelection
            )
            Unit
        }
        1 -> {
            (receiver as EditLocationActivity).onSelected(
                first as GeoLocation?,
                second as LocationSelection
            )
            Unit
        }
        else -> {
            // For example, an optional element yields false, and a required element with a
            // nullable descriptor yields true.
            val index = (second as Number).toInt()
            // A missing element counts only when it is required and nullable
            val valid = !(first as SerialDescriptor).isElementOptional(index) &&
                first.getElementDescriptor(index).isNullable
            (receiver as OptionalFieldReader).valid = valid
            valid
        }
    }
}
