/*
 * Holds the current impression and click limit rules and records a platform block when recent
 * activity breaks one. updateStrategy parses a cached or fresh response under a lock, clears both
 * rules, and keeps only the ones whose needCheck passes. checkLimit compares a list of timestamps
 * against one rule, reports an analytics event, and passes new LimitRecords to saveRecords, which
 * hands the work to the shared limit thread. Database reads and queued tasks run on that
 * background thread through the handler.
 */
package com.lanbelor.ads.config.limit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelor.ads.config.db.AdsDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import app.core.AnalyticsTracker;
import app.core.EventReporter;
import app.core.ExecutorTask;
import com.google.gson.Gson;
import app.core.LimitRecord;
import app.core.AdConfigDao;
import app.core.TaskRunnable3;
import app.core.WeatherIconMapper;
import app.core.WeatherUtils;

public final class LimitManager {

    public static volatile LimitManager instance;

    /**
     * A single background looper is started when the class loads; every handler post from this
     * class runs on it in order.
     */
    public static final HandlerThread thread;

    public final AdConfigDao limitDao;

    public final Context context;

    public final Handler handler;

    public final ReentrantLock lock;

    /**
     * Set to true just before a save task is posted.
     */
    public final AtomicBoolean saving;

    public volatile boolean loaded;

    /**
     * A null value means no impression limit is checked.
     */
    @Nullable
    public volatile AdLimitRequestData.LimitStrategy impressionStrategy;

    @Nullable
    public volatile AdLimitRequestData.LimitStrategy clickStrategy;

    /**
     * CopyOnWriteArrayList lets other threads iterate the list without locking while it changes.
     */
    @NonNull
    public volatile CopyOnWriteArrayList<LimitRecord> records;

    static {
        thread = new HandlerThread("_lib_ads_limit");
        thread.start();
    }

    public LimitManager(Context context) {
        super();
        this.lock = new ReentrantLock();
        this.handler = new Handler(thread.getLooper());
        this.records = new CopyOnWriteArrayList<>();
        this.saving = new AtomicBoolean(false);
        this.context = context;
        this.limitDao = AdsDatabase.getInstance(context).getLimitDao();
    }

    /** Set once the SDK's start observes the limit_platforms table. */
    public boolean observing;

    /** The platforms limited now, as the limit_platforms table holds them. */
    @NonNull
    public volatile java.util.List<app.core.LimitPlatform> limitInfos = new ArrayList<>();

    public final AdConfigDao getDao() {
        return limitDao;
    }

    /** The SDK's start applies the cached strategy under this name. */
    public final void applyStrategy(@Nullable String jsonString, boolean cache) {
        updateStrategy(jsonString, cache);
    }

    /** Takes the rows of limit_platforms; null reads them again from the table on the limit thread. */
    public final void updateLimitInfos(@Nullable java.util.List<app.core.LimitPlatform> infos) {
        if (infos != null) {
            // Assigning a new list instead of changing the old one means readers never see a list
            // that is only partly filled.
            limitInfos = new ArrayList<>(infos);
            return;
        }
        handler.post(() -> limitInfos = new ArrayList<>(limitDao.getAll()));
    }

    /**
     * Double-checked locking on the volatile field builds only one manager, bound to the
     * application context.
     */
    public static LimitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LimitManager.class) {
                if (instance == null) {
                    instance = new LimitManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Limits are triggered when the last N operations all happened within the operator limit time
    public final void checkLimit(@Nullable AdLimitRequestData.LimitStrategy strategy,
                            LinkedList<Long> timeCheck, int viewType) {
        ArrayList<LimitRecord> recordList = new ArrayList<>();
        // Needs at least limitCount timestamps; with fewer, nothing is recorded.
        if (strategy != null && timeCheck.size() >= strategy.getLimitCount()) {
            // Takes the limitCount-th newest entry, assuming timestamps are appended oldest first.
            // Example: limitCount 3 and [100, 200, 300, 400] give firstTime 200; at a time of 1000
            // the span is 800, which triggers when the window is at least 800.
            long firstTime = timeCheck.get(timeCheck.size() - strategy.getLimitCount());
            long operateMilis = System.currentTimeMillis() - firstTime;
            // A span of zero or less, for example a timestamp not in the past, never triggers.
            if (operateMilis <= strategy.getOperatorLimitTime() && operateMilis > 0) {
                ArrayList<String> limitPlatforms = strategy.getLimitPlatforms();
                HashMap<String, String> evtParams = WeatherIconMapper.buildParams(context);
                Bundle bundle = new Bundle();
                // 4096 marks impressions and 4097 clicks; any other value sends the event without
                // a reason.
                if (viewType == 4096) {
                    evtParams.put("reason", "impression");
                    bundle.putString("reason", "impression");
                } else if (viewType == 4097) {
                    evtParams.put("reason", "click");
                    bundle.putString("reason", "click");
                }
                if (limitPlatforms != null && limitPlatforms.size() != 0) {
                    String joinStr = TextUtils.join("_", limitPlatforms);
                    bundle.putString("platform", joinStr);
                    evtParams.put("platform", joinStr);
                } else {
                    // The event reports "id_all" in lower case, while the stored record at 600
                    // uses "ID_ALL".
                    String joinStr = "ID_ALL".toLowerCase();
                    bundle.putString("platform", joinStr);
                    evtParams.put("platform", joinStr);
                }
                AnalyticsTracker.logEventWithCode("lib_ad_limit", bundle);
                EventReporter.INSTANCE.report(context, "_ad_limit", evtParams);
                if (limitPlatforms == null || limitPlatforms.isEmpty()) {
                    LimitRecord record = new LimitRecord();
                    record.platform = "ID_ALL";
                    record.startTime = System.currentTimeMillis();
                    record.duration = strategy.getLimitDuration();
                    recordList.add(record);
                } else {
                    // Every record from one trigger shares the same start time.
                    long expireMilis = System.currentTimeMillis();
                    for (String platform : limitPlatforms) {
                        // Empty platform names are skipped; if all of them are empty, no record is
                        // made and nothing is saved.
                        if (!TextUtils.isEmpty(platform)) {
                            LimitRecord record = new LimitRecord();
                            record.platform = platform;
                            record.startTime = expireMilis;
                            record.duration = strategy.getLimitDuration();
                            recordList.add(record);
                        }
                    }
                }
            }
        }
        if (!recordList.isEmpty()) {
            saveRecords(recordList);
        }
    }

    public final void updateStrategy(@Nullable String jsonString, boolean cache) {
        // When cache is true the lock is taken a second time; ReentrantLock counts nested holds by
        // the same thread, so the inner unlock leaves the outer hold in place.
        lock.lock();
        if (cache) {
            lock.lock();
            if (jsonString == null) {
                // A null response is stored as an empty string, so the preference always holds a
                // string.
                jsonString = "";
            }
            WeatherUtils.getPreferencesEditor(context).putString(
                    "preference_ad_limit_strategy_data_json", jsonString
            ).apply();
            lock.unlock();
        }
        // Both rules are cleared first, so an empty, unparsable or unsuccessful response leaves no
        // limit active.
        impressionStrategy = null;
        clickStrategy = null;
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            try {
                AdLimitRequestData requestData = gson.fromJson(
                        jsonString, AdLimitRequestData.class
                );
                if (requestData != null) {
                    if (requestData.isSuccess()) {
                        if (requestData.needOverwrite()) {
                            handler.post(new ExecutorTask(this, 1));
                        }
                        AdLimitRequestData.LimitStrategy strategy =
                                requestData.getImpressionLimitStrategy();
                        // A rule is kept only when needCheck passes, so checkLimit can parse its
                        // numbers without a try block.
                        if (strategy != null && strategy.needCheck()) {
                            impressionStrategy = strategy;
                        }
                        strategy = requestData.getClickLimitStrategy();
                        if (strategy != null && strategy.needCheck()) {
                            clickStrategy = strategy;
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors are swallowed, which leaves both rules null.
                e.printStackTrace();
            }
        }
        lock.unlock();
    }

    public final void saveRecords(final ArrayList<LimitRecord> recordList) {
        // && binds tighter than ||: a save is posted whenever new records arrive, or, with none,
        // when stored records exist and no save is running. Example: a null list with one stored
        // record and saving false posts a save; with saving true it does not.
        if (recordList != null && !recordList.isEmpty()
                || !records.isEmpty() && !saving.get()) {
            saving.set(true);
            handler.post(new TaskRunnable3(4, this, recordList));
        }
    }
}
