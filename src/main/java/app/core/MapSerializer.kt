package app.core

import app.core.Ip
import app.core.NA0
import app.core.SO
import app.core.Uu
import app.core.yN

internal object MapSerializer : SO<ObjectNode> {


    override val descriptor = MapDescriptor

    override fun deserialize(decoder: Ip): ObjectNode {
        decoder.checkJsonDecoder()
        val stringSerializer = NA0.u(String.Companion)
        // Both directions use the same NA0.b(yN.a) serializer, so serialized output reads back
        // through deserialize.
        return ObjectNode(NA0.b(yN.a).deserialize(decoder))
    }

    override fun serialize(encoder: Uu, value: ObjectNode) {
        encoder.checkJsonEncoder()
        val stringSerializer = NA0.u(String.Companion)

        NA0.b(yN.a).serialize(encoder, value)

    }
}
