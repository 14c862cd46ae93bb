/*
 * Receives the result of an ad query-info request and passes it on to a CachedTask under a stored
 * key. On success, the task's load gets the key, the query string and the QueryInfo. On failure,
 * the message is stored on the task's DefaultListener and then the target's n method is called.
 * Every kind takes the same path, and task and key must be set before the SDK calls back.
 */
package app.core;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    public final int kind;
    public CachedTask task;
    public String key;

    public QueryInfoCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        switch (this.kind) {
            case 0:
                this.task.load(this.key, queryInfo.getQuery(), queryInfo);
                return;
            case 1:
                this.task.load(this.key, queryInfo.getQuery(), queryInfo);
                return;
            default:
                this.task.load(this.key, queryInfo.getQuery(), queryInfo);
                return;
        }
    }

    @Override
    public final void onFailure(String message) {
        switch (this.kind) {
            case 0:
                ((DefaultListener) this.task.listener).error = message;
                ((com.facebook.appevents.q) this.task.target).n();
                return;
            case 1:
                ((DefaultListener) this.task.listener).error = message;
                ((com.facebook.appevents.q) this.task.target).n();
                return;
            default:
                ((DefaultListener) this.task.listener).error = message;
                ((com.facebook.appevents.q) this.task.target).n();
                return;
        }
    }
}
