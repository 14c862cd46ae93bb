package app.core

import android.content.Context
import android.content.Intent

/**
 * Describes the intent that starts an activity for a result and how that result is read back.
 *
 * @param I type of the input required to launch.
 * @param O type of the output produced.
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent used to start the activity for the given input.
     */
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that is available without launching the activity; null by default.
     */
    public open fun getSynchronousResult(context: Context, input: I): BundleBuilder<*>? {
        // Null means no result is available in advance; subclasses can override this to return
        // one.
        return null
    }

    /**
     * Turns the result code and the returned intent into the output value.
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
