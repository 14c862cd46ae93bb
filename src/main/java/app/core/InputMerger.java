/*
 * Base type that merges a list of inputs into a single work Data object.
 */
package app.core;

import java.util.ArrayList;

public abstract class InputMerger {

    public static final String TAG = WorkLogger.createTag("InputMerger");

    public abstract androidx.work.Data merge(ArrayList inputs);
}
