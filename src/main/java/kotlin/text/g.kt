/*
 * Parses decimal strings into unsigned numbers. c returns a UInt and e a ULong, or null on bad
 * input; the other functions fail through numberFormatError, with a and f first narrowing c's
 * result. One leading '+' is allowed, while an empty string, a lone '+', a '-' or any non-digit
 * gives null.
 */
@file:JvmName("g")

package kotlin.text

/**
 * "255" gives 255u, but "256" parses in c, exceeds UByte.MAX_VALUE and so fails.
 */
fun String.a(): UByte {
    val int = c()
    val byte = if (int != null && int <= UByte.MAX_VALUE) int.toUByte() else null
    return byte ?: numberFormatError(this)
}

fun String.b(): UInt = c() ?: numberFormatError(this)

fun String.c(): UInt? {
    checkRadix(10)
    val length = this.length
    if (length == 0) return null

    val limit: UInt = UInt.MAX_VALUE
    var start: Int

    val firstChar = this[0]
    if (firstChar < '0') { // only a leading "+" is accepted
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val uradix = 10u
    // UInt.MAX_VALUE / 36, refined to the real bound for radix 10 on first overflow
    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix

    var result = 0u
    while (start < length) {
        // Character.digit also accepts non-ASCII Unicode decimal digits and parses them as their
        // values.
        val digit = Character.digit(this[start].code, 10)
        if (digit < 0) return null
        // Parsing "4294967295" reaches this after nine digits with 429496729. That value exceeds
        // the starting bound, so the bound becomes 429496729, and the last digit still fits.
        if (result > limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / uradix
                if (result > limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        // The addition wraps on overflow, so a smaller result means the sum passed the maximum;
        // "4294967296" wraps to 0 here and gives null.
        if (result < beforeAdding) return null

        start++
    }

    return result
}

fun String.d(): ULong = e() ?: numberFormatError(this)

fun String.e(): ULong? {
    checkRadix(10)
    val length = this.length
    if (length == 0) return null

    val limit: ULong = ULong.MAX_VALUE
    var start: Int

    val firstChar = this[0]
    if (firstChar < '0') { // only a leading "+" is accepted
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }

    val uradix = 10uL
    // ULong.MAX_VALUE / 36, refined to the real bound for radix 10 on first overflow
    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix

    var result = 0uL
    while (start < length) {
        val digit = Character.digit(this[start].code, 10)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                // For ULong the refined bound is 1844674407370955161.
                limitBeforeMul = limit / uradix
                if (result > limitBeforeMul) return null
            } else {
                return null
            }
        }
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        if (result < beforeAdding) return null

        start++
    }

    return result
}

/**
 * "65535" gives 65535u, while "65536" fails because it exceeds UShort.MAX_VALUE.
 */
fun String.f(): UShort {
    val int = c()
    val short = if (int != null && int <= UShort.MAX_VALUE) int.toUShort() else null
    return short ?: numberFormatError(this)
}
