/*
 * Supplies the concrete Room parts behind MyDatabase: an SQLite open helper for the configured
 * file, an invalidation tracker over the messages and UserDevice tables, a transactional table
 * wipe and lazily built DAOs. The static access$ methods let code outside the class read the
 * callback list, set the database field and start invalidation tracking on a given instance.
 */
package com.dortafen.ourphoto.db;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.MessageDao;
import app.db.dao.MessageDaoImpl;
import app.db.dao.UserDeviceDaoImpl;
import app.database.RoomOpenCallback;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.List;

public final class MyDatabase_Impl extends MyDatabase {


  public static List access$getCallbacks(MyDatabase_Impl MyDatabase_Impl) {
    return MyDatabase_Impl.mCallbacks;
  }

  /**
   * Returns the same list object as access$getCallbacks, so changes made through it affect the
   * instance.
   */
  public static List access$getCallbacksCopy(MyDatabase_Impl MyDatabase_Impl) {
    return MyDatabase_Impl.mCallbacks;
  }

  public static SupportSQLiteDatabase access$setDatabase(MyDatabase_Impl db, SupportSQLiteDatabase b_2) {
    db.mDatabase = b_2;
    return b_2;
  }

  public static void access$internalInitInvalidationTracker(MyDatabase_Impl MyDatabase_Impl, SupportSQLiteDatabase db) {
    MyDatabase_Impl.internalInitInvalidationTracker(db);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The callback receives this instance, and the file name comes from the configuration, so the
    // opened file is the account-based one chosen in MyDatabase.
    final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration, new RoomOpenCallback(this, 2),
        "186bdea35113a347f447776442442fe5", "c293c0ef16da9e9328fbcf77501406b1");
    final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "messages", "UserDevice");
  }

  @Override
  public void clearAllTables() {
    // Both deletes run in one transaction; if either throws, endTransaction runs without success
    // being set and neither table is cleared.
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    beginTransaction();
    try {
      db.execSQL("DELETE FROM `messages`");
      db.execSQL("DELETE FROM `UserDevice`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  public volatile DeviceDaoProvider _deviceDao;

  public volatile MessageDao _messageDao;

  /**
   * The unlocked read returns a cached DAO quickly; volatile plus the second check inside
   * synchronized keep it to one MessageDaoImpl per database even when first calls race. photoDao
   * follows the same pattern.
   */
  @Override
  public MessageDao messageDao() {
    if (this._messageDao != null)
      return this._messageDao;
    synchronized (this) {
      if(this._messageDao == null) {
        this._messageDao =new MessageDaoImpl(this);
      }
      return this._messageDao;
    }
  }

  @Override
  public DeviceDaoProvider photoDao() {
    if (this._deviceDao != null)
      return this._deviceDao;
    synchronized (this) {
      if(this._deviceDao == null) {
        this._deviceDao =  new UserDeviceDaoImpl(this);
      }
      return this._deviceDao;
    }
  }
}
