package com.dortafen.ourphoto.db;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.database.RoomOpenCallback;
import app.db.dao.DeviceDaoProvider;
import app.db.dao.MessageDao;
import app.photo.UserPrefsKt;
import b.d.a.b.t;

import e.r.g_2;
import e.r.h_2;
import e.r.i_2;
import e.r.j_2;
import e.r.m_2;
import e.r.o;
import e.t.a.f.d_2;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * Abstract on purpose: the concrete class is found by name while the companion initializes, and
 * MyDatabase_Impl supplies both DAO methods.
 */
public abstract class MyDatabase extends i_2 {
    public abstract DeviceDaoProvider photoDao();

    public abstract MessageDao messageDao();

    public static final MyDatabase EMPTY = null;

    public static final MyDatabase INSTANCE;

    static {
        // Touching the companion runs its initializer, which opens the database.
        Companion companion = Companion.COMPANION;
        // This is the same object as Companion.database. It is built once, when this class is
        // first used, so the database name is fixed by the account type read at that moment.
        INSTANCE = Companion.database;
    }

    public static final class Companion {
        public static final Companion COMPANION;
        public static final e.r.p.a MIGRATION_1_2;
        public static final MyDatabase database;

        static {
            COMPANION = new Companion();
            // Starts true and is cleared below when the chosen journal mode is not write-ahead
            // logging.
            boolean writeAheadLoggingEnabled = true;
            MIGRATION_1_2 = new e.r.p.a(1, 2) {
                @Override
                public void a(e.t.a.b_2 database) {
                    // Nothing to migrate.
                }
            };
            Context context = t.a();
            final String accountType = UserPrefsKt.getAccountType();
            // Each account type gets its own database file. For example, account type "family"
            // gives "family-db", and a null account type gives "null-db".
            String concat = accountType + "-db";
            if (concat == null || concat.trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            i_2.c builder = new i_2.c();
            e.r.p.a[] values = new e.r.p.a[1];
            values[0] = MIGRATION_1_2;
            Set<Integer> set = new HashSet<>();
            for (int i = 0; i < 1; i++) {
                e.r.p.a migration = values[i];
                set.add(migration.a);
                set.add(migration.b);
            }
            // Migrations are filed by start version, then by end version. A second migration for
            // the same pair replaces the first and logs a warning.
            for (int i = 0; i < 1; i++) {
                e.r.p.a next2 = values[i];
                int startVersion = next2.a;
                int endVersion = next2.b;
                TreeMap<Integer, e.r.p.a> treeMap = builder.a.get(startVersion);
                if (treeMap == null) {
                    treeMap = new TreeMap<>();
                    builder.a.put(startVersion, treeMap);
                }
                e.r.p.a existing = treeMap.get(endVersion);
                if (existing != null) {
                    Log.w("ROOM", "Overriding migration " + existing + " with " + next2);
                }
                treeMap.put(endVersion, next2);
            }
            i_2.b_2 writeAheadLogging = i_2.b_2.WRITE_AHEAD_LOGGING;
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            Executor executor = e.c.a.a.a.d;
            ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
            // Write-ahead logging is used only when the activity manager is available and the
            // device is not low-RAM. Below API 19 there is no low-RAM check, so those devices
            // count as not low-RAM. Everything else gets TRUNCATE.
            i_2.b_2 journalMode = systemService != null
                    && (Build.VERSION.SDK_INT >= 19 ? !systemService.isLowRamDevice() : true)
                    ? writeAheadLogging : i_2.b_2.TRUNCATE;
            e.r.a aVar = new e.r.a(context, concat, new d_2(), builder, null, false, journalMode, executor, executor,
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
                // Any failure here is rethrown as RuntimeException. Inside a static initializer
                // that surfaces as ExceptionInInitializerError, and the class stays unusable
                // afterwards.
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
            // Throws ClassCastException if the class found by name is not MyDatabase_Impl.
            MyDatabase_Impl impl = (MyDatabase_Impl) roomDatabase;
            j_2 openCallback = new j_2(aVar, new RoomOpenCallback(impl, 2), "186bdea35113a347f447776442442fe5",
                    "c293c0ef16da9e9328fbcf77501406b1");
            Context configContext = aVar.b;
            String configName = aVar.c;
            if (configContext == null) {
                throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
            }
            e.t.a.c.b_2 helperConfiguration = new e.t.a.c.b_2(configContext, configName, openCallback);
            e.t.a.c openHelper = aVar.a.a(helperConfiguration);
            roomDatabase.d = openHelper;
            if (openHelper instanceof m_2) {
                ((m_2) openHelper).f = aVar;
            }
            // The flag stays true only for write-ahead logging, so the open helper and the field
            // set below always agree.
            if (aVar.g != writeAheadLogging) {
                writeAheadLoggingEnabled = false;
            }
            // Must follow the helper assignment above, because it calls through roomDatabase.d.
            roomDatabase.d.a(writeAheadLoggingEnabled);
            roomDatabase.h_3 = aVar.e;
            roomDatabase.b_4 = aVar.h;
            roomDatabase.c = new o(aVar.i);
            roomDatabase.f = aVar.f;
            roomDatabase.g = writeAheadLoggingEnabled;
            if (aVar.j) {
                g_2 invalidationTracker = roomDatabase.e_4;
                Context trackerContext = aVar.b;
                String trackerName = aVar.c;
                new h_2(trackerContext, trackerName, invalidationTracker, invalidationTracker.d.b_4);
            }
            // Assigned last, so database is never set to a half-configured instance.
            database = (MyDatabase) roomDatabase;
        }
    }
}
