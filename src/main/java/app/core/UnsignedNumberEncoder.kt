/*
 * Writes each unsigned number as decimal text under one tag of the parent encoder, wrapped in a
 * FormattedText built with false.
 */
package app.core

class UnsignedNumberEncoder(
    private val parentEncoder: EventWriter,
    private val tag: String
) : DrawableLoader() {

    override val context: DataCollectionArbiter = parentEncoder.format.context

    override fun writeUInt(value: Int) {
        writeString(value.toUInt().toString())
    }

    override fun writeUByte(value: Byte) {
        writeString(value.toByte().toUByte().toString())
    }

    override fun writeULong(value: Long) {
        val string = when {
            value == 0L -> "0"
            value > 0L -> value.toString()
            else -> {
                // negative as a signed value: the unsigned value is greater than Long.MAX_VALUE
                // Divide 2 first, then divide by 5, to avoid overflow
                var quotient = (value ushr 1) / 5L
                // Halving with ushr and then dividing by 5 is unsigned division by 10, and the
                // remainder is the last digit: -1 reads as 18446744073709551615, quotient
                // 1844674407370955161, remainder 5.
                val remainder = value - quotient * 10L
                // Sixty-four chars exceed the 20 digits of any unsigned long, and the digits fill
                // from the end backwards.
                val buffer = CharArray(64)
                var position = 64
                buffer[--position] = Character.forDigit(remainder.toInt(), 10)
                while (quotient > 0) {
                    buffer[--position] = Character.forDigit((quotient % 10).toInt(), 10)
                    quotient /= 10
                }
                String(buffer, position, 64 - position)
            }
        }
        writeString(string)
    }

    override fun writeUShort(value: Short) {
        writeString(value.toShort().toUShort().toString())
    }

    fun writeString(string: String) {
        val newEncoder = FormattedText(string, false)
        parentEncoder.write(tag, newEncoder)
    }

}
