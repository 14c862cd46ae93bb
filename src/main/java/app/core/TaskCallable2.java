/*
 * A Callable whose kind chooses among three actions on three untyped fields, and each action casts
 * those fields to the types it expects. Kind 0 wraps second and third in a RunnableAdapter of kind
 * 21 and returns the Future from submitting it to first's executor service. Kind 1 appends the
 * list from the DAO's y for the id in third to the caller's list in second, then returns db_.v().j
 * for that id. Any other kind passes all three fields to kd.a.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.core.mA0;

public final class TaskCallable2 implements Callable
{
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;

    public TaskCallable2(Object first, Object second, Object third, int kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call()
    {
        switch(kind)
        {
            case 0:
            {
                ExecutorHolder executor = (ExecutorHolder) this.first;
                CompletableTask task = (CompletableTask) this.third;
                Callable callable = (Callable) this.second;
                RunnableAdapter runnable = new RunnableAdapter(21, callable, task);

                return executor.service.submit(runnable);
            }

            case 1:
            {
                WorkDatabase db_ = ((WorkSpecHolder) this.first).workDatabase;
                mA0 dao = db_.w();
                String workSpecId = (String) this.third;
                ArrayList dependentWorkIds = dao.y(workSpecId);
                // The caller's list is modified in place, so it must be mutable.
                ArrayList ids = (ArrayList) this.second;
                ids.addAll(dependentWorkIds);

                return db_.v().j(workSpecId);
            }

            default:
            {
                String s = (String) this.second;
                com.inmobi.media.N4 params = (com.inmobi.media.N4) this.third;

                return com.inmobi.media.kd.a((com.inmobi.media.kd) this.first, s, params);
            }
        }
    }
}
