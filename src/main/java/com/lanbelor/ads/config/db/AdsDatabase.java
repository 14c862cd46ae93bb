/*
 * Builds one Room database file, _lib_ads.db, per process on first request, and exposes the price
 * DAO and the config DAO that LimitManager reads. getInstance uses double-checked locking on the
 * volatile field, so concurrent first calls build only one database. Both migrations are
 * registered, which lets an installed version 1 or 2 schema upgrade step by step to version 3.
 */
package com.lanbelor.ads.config.db;

import android.content.Context;

import app.core.AdsMigration;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.core.AdConfigDao;
import app.core.AdPriceDao;

public abstract class AdsDatabase extends RoomDatabase {

    public static volatile AdsDatabase instance;

    public static final AdsMigration MIGRATION_1_2 = new AdsMigration(1, 2, 9);

    public static final AdsMigration MIGRATION_2_3 = new AdsMigration(2, 3, 10);

    public abstract AdPriceDao getAdPriceDao();

    public abstract AdConfigDao getLimitDao();

    public static AdsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsDatabase.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not hold on to
                    // whatever Activity or Service made the first call.
                    RoomDatabase.Builder<AdsDatabase> builder = Room.databaseBuilder(
                            context.getApplicationContext(), AdsDatabase.class, "_lib_ads.db"
                    );
                    builder.addMigrations(MIGRATION_1_2);
                    builder.addMigrations(MIGRATION_2_3);
                    instance = builder.build();
                }
            }
        }
        return instance;
    }
}
