package app.core

import okio.Buffer as Buffer2

object BufferUtils {
    /**
     * The 16 ASCII-encoded characters used to encode byte values as hex.
     */
    @JvmField
    val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * Reads the line that ends with the "\n" at index [lf] and consumes that "\n". If the byte
     * right before it is "\r", that byte is consumed too and left out of the result.
     *
     * @return the line as a UTF-8 string, without its line terminator.
     */
    @JvmStatic
    fun Buffer2.readUtf8LineCrlf(lf: Long): String =
        if (lf > 0 && getByte(lf - 1) == '\r'.code.toByte()) {
            readUtf8CodePointsFromCrlf(lf)
        } else {
            readUtf8CodePointsFromLf(lf)
        }

    private fun Buffer2.readUtf8CodePointsFromCrlf(byteCount: Long): String {
        // For "ab\r\n" with lf = 3, this reads 2 bytes ("ab") and then skips "\r\n".
        val string = readString(byteCount - 1, Charsets.UTF_8)
        skip(2)
        return string
    }

    private fun Buffer2.readUtf8CodePointsFromLf(byteCount: Long): String {
        val string = readString(byteCount, Charsets.UTF_8)
        skip(1)
        return string
    }

    /**
     * Returns the index of the option from [options] that matches a prefix of this buffer, without
     * consuming anything. Returns -1 if no option matched. Returns -2 if the buffer ended before a
     * match could be decided and [selectTruncated] is true.
     */
    @JvmStatic
    fun Buffer2.selectBytes(
        options: ByteOptions,
        selectTruncated: Boolean,
    ): Int {
        // An empty buffer cannot decide a match.
        val head = this.head ?: return if (selectTruncated) -2 else -1

        var bufferPos = head.pos
        var bufferLimit = head.limit
        val trie = options.trie
        var bufferBytes = head.data
        var headSegment: BufferSegment? = head
        var valueIndex = -1
        var trieIndex = 0

        trie@ while (true) {
            // Each trie node starts with an opcode and the option index that matches if the input
            // stops here, or -1.
            val scanOrSelect = trie[trieIndex++]
            val possiblePrefixIndex = trie[trieIndex++]
            if (possiblePrefixIndex != -1) {
                // Longest match so far; kept in case no longer match is found.
                valueIndex = possiblePrefixIndex
            }

            // The buffer was exhausted before the search finished.
            if (headSegment == null) break

            var nextStep = 0
            if (scanOrSelect < 0) {
                // Scan: the following bytes must all equal the trie's bytes.
                val trieLimit = trieIndex + -scanOrSelect
                while (true) {
                    val byte = bufferBytes[bufferPos++].toInt() and 0xff
                    // On a mismatch, the longest option matched so far is returned, or -1.
                    if (byte != trie[trieIndex++]) return valueIndex
                    val scanComplete = trieIndex == trieLimit

                    if (bufferPos == bufferLimit) {
                        // Segments form a ring, so getting back to head means the buffer is used
                        // up.
                        headSegment = headSegment!!.next!!
                        bufferPos = headSegment.pos
                        bufferLimit = headSegment.limit
                        bufferBytes = headSegment.data
                        if (headSegment === head) {
                            // Buffer ended in the middle of a scan.
                            if (!scanComplete) break@trie
                            headSegment = null
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[trieIndex]
                        break
                    }
                }
            } else {
                // Select: pick the branch whose byte equals the next buffer byte.
                val selectChoiceCount = scanOrSelect
                val byte = bufferBytes[bufferPos++].toInt() and 0xff
                val selectLimit = trieIndex + selectChoiceCount
                while (true) {
                    if (trieIndex == selectLimit) return valueIndex

                    if (byte == trie[trieIndex]) {
                        // Choice bytes come first, then their next steps. With 3 choices at t, the
                        // byte at t+1 leads to the step at t+4.
                        nextStep = trie[trieIndex + selectChoiceCount]
                        if (bufferPos == bufferLimit) {
                            headSegment = headSegment.next!!
                            bufferPos = headSegment.pos
                            bufferLimit = headSegment.limit
                            bufferBytes = headSegment.data
                            if (headSegment === head) {
                                headSegment = null
                            }
                        }
                        break
                    }

                    trieIndex++
                }
            }

            // A non-negative step is a matched option; a negative one is the next trie position.
            if (nextStep >= 0) return nextStep
            trieIndex = -nextStep
        }

        // The loop only breaks on truncation, so this is -2 or the best prefix so far.
        return if (selectTruncated) -2 else valueIndex
    }
}
