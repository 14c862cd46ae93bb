/*
 * Holds an OkHttp RealCall weakly, with an arbitrary tag alongside it.
 */
package app.core

import java.lang.ref.WeakReference
import okhttp3.internal.connection.RealCall

class TaggedWeakRef(referent: RealCall, val tag: Any?) : WeakReference<RealCall>(referent)
