package com.dortafen.ourphoto.db;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.MessageDao;
import app.db.dao.MessageDaoImpl;
import app.db.dao.UserDeviceDaoImpl;

import java.util.List;

/**
 * Loaded by name from MyDatabase's static initializer, so it needs this exact name and package and
 * a public no-argument constructor.
 */
public final class MyDatabase_Impl extends MyDatabase {


  /**
   * Both accessors return the field itself rather than a copy, so changes made by callers reach
   * this database.
   */
  public static List access$getCallbacks(MyDatabase_Impl MyDatabase_Impl) {
    return MyDatabase_Impl.h_3;
  }

  public static List access$getCallbacksCopy(MyDatabase_Impl MyDatabase_Impl) {
    return MyDatabase_Impl.h_3;
  }

  public static e.t.a.b_2 access$setOpenHelper(MyDatabase_Impl MyDatabase_Impl, e.t.a.b_2 b_2) {
    MyDatabase_Impl.a_3 = b_2;
    return b_2;
  }

  public volatile DeviceDaoProvider _deviceDao;

  public volatile MessageDao _messageDao;

  @Override
  public MessageDao messageDao() {
    // The volatile read lets callers skip the lock once the DAO exists. The second check under the
    // lock keeps it to one instance even when threads race.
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
