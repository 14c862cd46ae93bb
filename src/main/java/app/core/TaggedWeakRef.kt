package app.core

import java.lang.ref.WeakReference
import okhttp3.internal.connection.RealCall as RefTarget

/**
 * The referent may be collected, leaving get() null, while tag stays strongly held.
 */
class TaggedWeakRef(referent: RefTarget, val tag: Any?) : WeakReference<RefTarget>(referent)
