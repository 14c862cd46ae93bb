package app.core

/** A dialog's owner that is told when the dialog closes (MultiDismissListener type 0). */
interface DismissHolder {
    val callback: (() -> Unit)?
}

/** A dialog's owner that is told true when the dialog closes (MultiDismissListener type 6). */
interface BooleanCallbackHolder {
    val onResult: ((Boolean) -> Unit)?
}

/** The trending news card (TrendingNewsDialog) as MultiDismissListener type 7 tells it that it closed. */
interface TrendingDismissTarget {
    val onDismissCallback: (() -> Unit)?
}
