package app.core

import java.text.Normalizer
import java.util.Locale

/** A code as the tables match it: compatibility forms folded (full-width letters), trimmed, upper case. */
fun String.normalizeCharset(): String = Normalizer.normalize(this, Normalizer.Form.NFKC).trim().uppercase(Locale.ROOT)
