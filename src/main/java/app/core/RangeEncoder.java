/*
 * Token covering the bytes from start to start + length - 1 of the text, written as 8-bit values
 * behind count headers.
 */
package app.core;

public final class RangeEncoder extends Token {
    /**
     * Kept as short, so start and length must fit in the short range.
     */
    public final short length;
    public final short start;

    public RangeEncoder(Token token, int start, int length) {
        super(token);
        this.start = (short) start;
        this.length = (short) length;
    }

    @Override
    public final void appendTo(BitArray bitArray, byte[] text) {
        int count = this.length;
        int index = 0;
        while (index < count) {
            // A 5-bit shift marker and the byte count go before the first byte, and again at byte 31 for runs up to 62 bytes.
            if (index == 0 || (index == 31 && count <= 62)) {
                bitArray.appendBits(31, 5);
                // Example: a 40-byte run writes 31 and 31 before byte 0, then 31 and 9 before byte
                // 31. A 100-byte run writes 31 and a 16-bit 69 once, with no second header.
                if (count > 62) {
                    bitArray.appendBits(count - 31, 16);
                } else if (index == 0) {
                    bitArray.appendBits(Math.min(count, 31), 5);
                } else {
                    bitArray.appendBits(count - 31, 5);
                }
            }
            bitArray.appendBits(text[this.start + index], 8);
            index++;
        }
    }

    @Override
    public final String toString() {
        short s = this.start;
        // Prints the inclusive range; start 5 and length 3 give <5::7>.
        return "<" + s + "::" + ((s + this.length) - 1) + ">";
    }
}
