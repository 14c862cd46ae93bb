package app.core

/**
 * A chain of 64-bit words where index i >= 64 is forwarded to the next node as i - 64. For
 * example, bit 130 is bit 2 of the third node.
 */
class BitSetTree {
    var next: Any? = null
    val level: Int

    /**
     * The integer holding the current bits.
     */
    var bits: Long = 0


    constructor(source: BitSource) {
        level = 1
        next = source
        // Starts with only bit 18 set (262144 = 1 shl 18).
        bits = 262144L
    }

    constructor() {
        level = 0
    }


    fun getBit(i: Int): Boolean {
        return if (i >= 64) {
            // Reading past this word allocates the next node, so a read can grow the chain.
            allocateNext()
            (next as BitSetTree).getBit(i - 64)
        } else {
            (bits and (1L shl i)) != 0L
        }
    }

    //清空当前位总线
    fun clearAll() {
        bits = 0
        if (next != null) {
            (next as BitSetTree).clearAll()
        }
    }

    /**
     * 设置位
     * @param i 操作位在 Long 中的索引
     */
    fun setBit(i: Int) {

        if (i >= 64) {
            allocateNext()
            (next as BitSetTree).setBit(i - 64)
            return
        }

        //位向量 或 同方向，有 1 即是 1，反之 0
        bits = bits or (1L shl i)
    }

    /**
     * 清除位
     * @param i 操作位在 Long 中的索引
     */
    fun clearBit(i: Int) {
        if (i >= 64) {
            // Clearing past the end of the chain does nothing and never allocates.
            val bit = next as BitSetTree?
            bit?.clearBit(i - 64)
            return
        }

        //与上取反的掩码，把第 i 位置 0
        bits = bits and (1L shl i).inv()
    }


    /**
     * 插入位：第 i 位及其以上的位整体左移一位，最高位移入下一节点的第 0 位
     */
    fun insertBit(i: Int, z: Boolean) {
        if (i >= 64) {
            allocateNext()
            (next as BitSetTree).insertBit(i - 64, z)
            return
        }

        //LSB <- right
        //MSB -> left
        val bbb = bits
        // The top bit is saved before the left shift drops it, then carried into bit 0 of the next
        // node.
        val msb: Boolean = (bbb and Long.MIN_VALUE) != 0L
        // For i = 3, prefix keeps bits 0-2 and suffix bits 3-63 move up by one, freeing bit 3 for
        // z.
        val prefix = bbb and ((1L shl i) - 1)       //得到前缀掩码
        val suffix = bbb and ((1L shl i) - 1).inv()
        val shift = (suffix shl 1)
        bits = shift or prefix
        if (z) {
            setBit(i)
        } else {
            clearBit(i)
        }

        // The cascade runs only if a set bit overflowed or a next node already exists, so
        // inserting zeros never grows the chain.
        if (msb || (next as BitSetTree?) != null) {
            allocateNext()
            (next as BitSetTree).insertBit(0, msb)
        }
    }


    /**
     * 删除第 i 位，其以上的位整体右移一位
     * @return 被删除位原来的值
     */
    fun removeBit(i: Int): Boolean {
        if (i >= 64) {
            allocateNext()
            return (next as BitSetTree).removeBit(i - 64)
        }

        /**
         *   下标掩码
         */
        val mask = (1L shl i)
        val value = (bits and mask) != 0L

        //先把第 i 位置 0，低位保留，高位循环右移一位
        val prefix  =  (bits and mask.inv())
        bits = prefix
        // Bits below i stay put and bits above i rotate right by one. Bit i was cleared first, so
        // a zero rotates into bit 63.
        val shift = ((mask - 1) and prefix) or java.lang.Long.rotateRight((mask - 1).inv() and prefix, 1)
        bits = shift

        /**
         * ---- hasNext ----
         * 是否还有下一个，如果有的话，取下一个的第 0 位，置入当前的第 63 位
         */
        if (next != null) {
            // Bit 0 of the next node moves into this word's bit 63, then is removed there, keeping
            // the whole chain contiguous.
            if ((next as BitSetTree).getBit(0)) {
                setBit(Long.SIZE_BITS - 1)
            }
            (next as BitSetTree).removeBit(0)
        }
        return value
    }

    /**
     * Gets the bit-count before index <tt>i</tt>.
     *
     *
     * Takes the current word, masks it down to before the ith bit, and counts
     * the total bits, and repeats until i < 64.
     *
     * @param i the index up to which the number of bits should be counted.
     */
    fun countBitsBefore(i: Int): Int {
        // With no next node, any i >= 64 counts every bit of this word.
        if (next == null) {
            return if (i >= 64) {
                java.lang.Long.bitCount(bits)
            } else {
                java.lang.Long.bitCount(bits and ((1L shl i) - 1L))
            }
        }
        if (i < 64) {
            return java.lang.Long.bitCount(bits and ((1L shl i) - 1L))
        }
        // For i = 70, this is all bits of this word plus bits 0-5 of the next.
        return java.lang.Long.bitCount(bits) + (next as BitSetTree).countBitsBefore(i - 64)
    }


    /**
     * If the next is null, construct it.
     */
    fun allocateNext() {
        if (next as BitSetTree? == null) {
            next = BitSetTree()
        }
    }

    /**
     * Level-0 nodes print the next word first, separated by "xx", so the highest word is leftmost.
     * A level-1 node uses the default text.
     */
    override fun toString(): String =
        if (level == 0) {
            if (next == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                (next as BitSetTree).toString() + "xx" + java.lang.Long.toBinaryString(bits)
            }
        } else {
            super.toString()
        }
}
