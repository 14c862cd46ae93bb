/*
 * Keeps the tracker, the notifier and a DAO taken from the database's v() at construction. The
 * static block creates the log tag once, when the class loads.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import app.core.kA0;

public final class WorkForegroundUpdater
{
    static
    {
        WorkLogger.createTag("WMFgUpdater");
    }

    public final WorkSpecHolder tracker;
    public final kA0 workSpecDao;
    public final LauncherHolder notifier;

    public WorkForegroundUpdater(WorkDatabase database, WorkSpecHolder tracker, LauncherHolder notifier)
    {
        this.tracker = tracker;
        this.notifier = notifier;
        this.workSpecDao = database.v();
    }
}
