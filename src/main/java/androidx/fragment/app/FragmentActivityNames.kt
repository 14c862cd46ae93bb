package androidx.fragment.app

/** The shrunk name under which the app's code casts to FragmentActivity. */
typealias o = FragmentActivity
