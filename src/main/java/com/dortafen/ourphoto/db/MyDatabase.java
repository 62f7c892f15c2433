/*
 * Opens the app's Room database once, when the class loads, and exposes it as MyDatabase.INSTANCE.
 * The nested Companion's static initializer names the file from the account type and registers a
 * single migration from version 1 to 2. It picks the journal mode from whether the device reports
 * low RAM, then loads the generated MyDatabase_Impl by name and initializes it with the resulting
 * configuration. MyDatabase's own static block must touch the Companion first, because INSTANCE is
 * copied from Companion.database. DAOs are then reached through photoDao and messageDao on that
 * shared instance.
 */
package com.dortafen.ourphoto.db;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.database.RoomOpenCallback;
import app.db.dao.DeviceDaoProvider;
import app.db.dao.MessageDao;
import app.photo.UserPrefsKt;
import com.blankj.utilcode.util.Utils;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import e.r.i_2;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import java.util.HashMap;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * MyDatabase_Impl extends this class and supplies the DAO getters; the Companion creates that
 * subclass by reflection, never with new.
 */
public abstract class MyDatabase extends i_2 {
    public abstract DeviceDaoProvider photoDao();

    public abstract MessageDao messageDao();

    public static final MyDatabase EMPTY = null;

    /**
     * Assigned once during class initialization; if building the database throws, the class fails
     * to initialize and later access raises an error instead of returning null.
     */
    public static final MyDatabase INSTANCE;

    static {
        // Touching the companion runs its initializer, which opens the database.
        Companion companion = Companion.COMPANION;
        INSTANCE = Companion.database;
    }

    public static final class Companion {
        public static final Companion COMPANION;
        public static final Migration MIGRATION_1_2;
        public static final MyDatabase database;

        static {
            COMPANION = new Companion();
            boolean writeAheadLoggingEnabled = true;
            // An empty migrate body means an upgrade from version 1 to 2 changes no tables or
            // rows.
            MIGRATION_1_2 = new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Nothing to migrate.
                }
            };
            Context context = Utils.getApp();
            // The file name depends on the account type read at load time, for example an account
            // type of 3 yields "3-db"; since this runs once, a later change of account type does
            // not switch files.
            final String accountType = String.valueOf(UserPrefsKt.getAccountType());
            String concat = accountType + "-db";
            if (concat == null || concat.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            RoomDatabase.MigrationContainer builder = new RoomDatabase.MigrationContainer();
            Migration[] values = new Migration[1];
            values[0] = MIGRATION_1_2;
            Set<Integer> set = new HashSet<>();
            for (int i = 0; i < 1; i++) {
                Migration migration = values[i];
                set.add(migration.startVersion);
                set.add(migration.endVersion);
            }
            // Migrations are grouped by start version, then by end version in a TreeMap; a second
            // migration with the same pair replaces the first and logs a warning. With the one
            // entry here the result is {1: {2: MIGRATION_1_2}}.
            HashMap<Integer, TreeMap<Integer, Migration>> migrations = new HashMap<>();
            for (int i = 0; i < 1; i++) {
                Migration next2 = values[i];
                int startVersion = next2.startVersion;
                int endVersion = next2.endVersion;
                TreeMap<Integer, Migration> treeMap = migrations.get(startVersion);
                if (treeMap == null) {
                    treeMap = new TreeMap<>();
                    migrations.put(startVersion, treeMap);
                }
                Migration existing = treeMap.get(endVersion);
                if (existing != null) {
                    Log.w("ROOM", "Overriding migration " + existing + " with " + next2);
                }
                treeMap.put(endVersion, next2);
            }
            // The filed migrations go to the container Room reads migration paths from.
            for (TreeMap<Integer, Migration> byEndVersion : migrations.values()) {
                builder.addMigrations(byEndVersion.values().toArray(new Migration[0]));
            }
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            // The same IO executor is passed twice in the configuration below, so queries and
            // transactions share one executor.
            Executor executor = ArchTaskExecutor.getIOThreadExecutor();
            ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
            // WAL is used only when ActivityManager is available and the device is not flagged
            // low-RAM (below API 19 the flag is not checked); otherwise TRUNCATE is used.
            RoomDatabase.JournalMode journalMode = systemService != null
                    && (Build.VERSION.SDK_INT >= 19 ? !systemService.isLowRamDevice() : true)
                    ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
            // The open helper factory given here is what MyDatabase_Impl.createOpenHelper later
            // uses to open the named file.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, concat, new FrameworkSQLiteOpenHelperFactory(), builder, null, false, journalMode, executor, executor,
                    false, true, false, null, null, null);
            Class<?> cls = MyDatabase.class;
            // The implementation name drops the package prefix and its dot, turns nested-class
            // dots into underscores and appends "_Impl". For example,
            // com.dortafen.ourphoto.db.MyDatabase loads com.dortafen.ourphoto.db.MyDatabase_Impl, so
            // renaming or moving this class breaks the lookup.
            String name = cls.getPackage().getName();
            String canonicalName = cls.getCanonicalName();
            if (!name.isEmpty()) {
                canonicalName = canonicalName.substring(name.length() + 1);
            }
            String replace = canonicalName.replace('.', '_') + "_Impl";
            Object instance;
            try {
                // The generated class needs an accessible no-argument constructor; each reflection
                // failure below becomes a RuntimeException naming the class, which aborts class
                // initialization.
                instance = Class.forName(name.isEmpty() ? replace : name + "." + replace).newInstance();
            } catch (ClassNotFoundException e) {
                StringBuilder g = new StringBuilder("cannot find implementation for ");
                g.append(cls.getCanonicalName());
                g.append(". ");
                g.append(replace);
                g.append(" does not exist");
                throw new RuntimeException(g.toString());
            } catch (IllegalAccessException unused) {
                StringBuilder g2 = new StringBuilder("Cannot access the constructor");
                g2.append(cls.getCanonicalName());
                throw new RuntimeException(g2.toString());
            } catch (InstantiationException unused2) {
                StringBuilder g3 = new StringBuilder("Failed to create an instance of ");
                g3.append(cls.getCanonicalName());
                throw new RuntimeException(g3.toString());
            }
            i_2 roomDatabase = (i_2) instance;
            MyDatabase_Impl impl = (MyDatabase_Impl) roomDatabase;
            // Room's own init builds the open helper (MyDatabase_Impl.createOpenHelper) and takes the
            // executors, callbacks and journal mode from the configuration.
            roomDatabase.init(configuration);
            database = (MyDatabase) roomDatabase;
        }
    }
}
