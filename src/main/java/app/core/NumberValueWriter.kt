/*
 * Writes integer values of each width as their unsigned decimal form, wrapping them in a JSON
 * string when quoted is true and writing them bare otherwise. For example, the byte -1 becomes
 * 255, and the int -1 becomes 4294967295.
 */
package app.core

import com.facebook.appevents.q

class NumberValueWriter(writer: q, @JvmField val quoted: Boolean) :
    ActionState(writer) {

    override fun writeByte(b: Byte) {
        if (quoted) {
            writeJsonString(b.toUByte().toString())
        } else {
            writeString(b.toUByte().toString())
        }
    }

    override fun writeInt(i: Int) {
        if (quoted) {
            writeJsonString(i.toUInt().toString())
        } else {
            writeString(i.toUInt().toString())
        }
    }

    override fun writeLong(l: Long) {
        if (quoted) {
            writeJsonString(l.toULong().toString())
        } else {
            writeString(l.toULong().toString())
        }
    }

    override fun writeShort(s: Short) {
        if (quoted) {
            writeJsonString(s.toUShort().toString())
        } else {
            writeString(s.toUShort().toString())
        }
    }
}
