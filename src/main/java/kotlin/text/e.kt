/*
 * Finds the next delimiter in a character sequence and returns its start index and length, or null
 * when no delimiter follows the given index.
 */
package kotlin.text

class e(
    val delimiters: List<String>,
    val ignoreCase: Boolean
) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(input: CharSequence, currentIndex: Int): Pair<Int, Int>? {
        // A single case-sensitive delimiter is found with one indexOf call, skipping the
        // per-position scan.
        if (!ignoreCase && delimiters.size == 1) {
            val delimiter: String = delimiters.single()
            val delimiterIndex = input.indexOf(delimiter, currentIndex)
            return if (delimiterIndex < 0)
                null
            else
                Pair(delimiterIndex, delimiter.length)
        }
        val startIndex = currentIndex.coerceAtLeast(0)
        val length = input.length

        // Scan each position in turn and take the first delimiter that matches there
        for (index in startIndex..length) {
            val matchedDelimiter = delimiters.firstOrNull { delimiter ->
                if (input is String)
                    delimiter.regionMatches(0, input, index, delimiter.length, ignoreCase)
                else
                    delimiter.regionMatchesImpl(0, input, index, delimiter.length, ignoreCase)
            }
            if (matchedDelimiter != null) {
                return Pair(index, matchedDelimiter.length)
            }
        }
        return null
    }
}
