package app.db.dao;

import androidx.lifecycle.LiveData;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

/**
 * Access to the UserDevice table; UserDeviceDaoImpl is the Room implementation.
 */
public interface DeviceDaoProvider {
    void insertList(List<UserDevice> list);

    void update(UserDevice... devices);

    void delete(UserDevice... devices);

    UserDevice getUserDeviceById(int deviceId);

    LiveData<List<UserDevice>> getAcceptedDevices();

    LiveData<List<UserDevice>> getCheckedAcceptedDevices();
}
