/*
 * Int serializer with descriptor name "kotlin.Int"; deserialize returns decoder.g() and serialize
 * hands the value to encoder.A.
 */
package app.core

import app.core.Ip
import app.core.Lh0
import app.core.SO
import app.core.Uu
import app.core.i80
import app.core.l80

object IntSerializer : SO<Int> {
    override val descriptor: Lh0 = l80("kotlin.Int", i80.l)

    override fun deserialize(decoder: Ip): Int {
        return decoder.g()
    }

    override fun serialize(encoder: Uu, value: Int) {
        encoder.A(value)
    }
}
