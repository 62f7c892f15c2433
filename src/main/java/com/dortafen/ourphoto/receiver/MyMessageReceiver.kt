/*
 * Turns push-SDK data messages into local database changes, EventBus refresh events and system
 * notifications about device binding. onMessage logs the message and parses its JSON content into
 * MyMessage. It then starts a coroutine that looks up the local user-device row by receive_id and
 * branches on the message type. For accept, refuse and unbind messages whose sender_id is not the
 * current user id, it only posts a "refresh.deviceUser" TextHolder. Otherwise it updates or
 * deletes the row and calls showNotification, which opens DevicesActivity; a bind request instead
 * opens DeviceUserActivity carrying the matched row.
 */
package com.dortafen.ourphoto.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import app.photo.TextHolder
import app.photo.UserPrefsKt.getUserId

import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson

import com.alibaba.sdk.android.push.MessageReceiver
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.db.MyDatabase
import com.dortafen.ourphoto.entity.MyMessage
import com.dortafen.ourphoto.ui.DeviceUserActivity
import com.dortafen.ourphoto.ui.DevicesActivity

import androidx.core.app.NotificationCompat

import org.greenrobot.eventbus.EventBus

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * SDK提供的对消息处理的回掉接口。
 *
 */
class MyMessageReceiver : MessageReceiver() {

    // 消息接收部分的LOG_TAG
    companion object {
        val TAG=MyMessageReceiver::class.java.simpleName

    }

    /**
     * onMessage：收到一条推送消息后执行的方法。
     *
     * @param context
     * 上下文
     * @param message
     * 消息
     */
    override fun onMessage(context: Context?, message: CPushMessage?) {
        if (context != null) {
            LogUtils.log(Log.DEBUG, TAG, message!!.title + ", " + message.content)
            // The content must be JSON matching MyMessage, and it is parsed on the calling thread
            // before any background work starts.
            val myMessage = Gson().fromJson(message.content, MyMessage::class.java)

            // Database lookups and writes run inside this coroutine, off the caller's thread.
            GlobalScope.launch {
                val myDatabase = MyDatabase.INSTANCE
                val userDeviceDao = myDatabase.photoDao()

                // userDevice is null when no local row matches receive_id. In that case a bind
                // request, and the current user's own accept, refuse or unbind message, change
                // nothing and show nothing.
                val userDevice = userDeviceDao.getUserDeviceById(myMessage.receive_id.toInt())

                // Message types other than the four handled below are ignored.
                when (myMessage.type) {
                    "userBoundDevice"-> {

                        if (userDevice != null) {
                            val intent = Intent(context, DeviceUserActivity::class.java)
                            intent.putExtra("userDevice", userDevice)
                            // Uses the sender's display name and falls back to the string form of
                            // sender_account when the name is empty.
                            val name = if (myMessage.sender_name.isNotEmpty()) {
                                myMessage.sender_name
                            } else {
                                myMessage.sender_account.toString()
                            }
                            // The resolved name fills the placeholder of the bind-request text.
                            val text = context.getString(R.string.request_to_bind_your_device, name)
                            showNotification(context, intent, text)
                        }
                    }
                    "acceptBoundDevice"-> {
                        // When someone other than the current user sent the message, the code only
                        // posts the refresh event and leaves the local row untouched.
                        if (myMessage.sender_id != getUserId()) {
                            EventBus.getDefault().post(TextHolder("refresh.deviceUser"))
                        } else {
                            if (userDevice != null) {
                                // Stores "1" in isAccepted and writes the row back before
                                // notifying.
                                userDevice.isAccepted = "1"
                                userDeviceDao.update(userDevice)

                                val intent = Intent(context, DevicesActivity::class.java)
                                val text = context.getString(R.string.accepted_your_bind_request,userDevice.device_name)
                                showNotification(context, intent, text)
                            }
                        }
                    }
                    "refuseBoundDevice"-> {
                        if (myMessage.sender_id != getUserId()) {
                            EventBus.getDefault().post(TextHolder("refresh.deviceUser"))
                        } else {
                            if (userDevice != null) {
                                // A refused request removes the local row; device_name is still
                                // read afterwards from the object already in memory.
                                userDeviceDao.delete(userDevice)

                                val intent = Intent(context, DevicesActivity::class.java)
                                val text = context.getString(R.string.rejected_your_bind_request,userDevice.device_name)
                                showNotification(context, intent, text)
                            }
                        }

                    }
                    "unbindDevice"-> {
                        if (myMessage.sender_id != getUserId()) {
                            EventBus.getDefault().post(TextHolder("refresh.deviceUser"))
                        } else {
                            if (userDevice != null) {
                                // An unbind removes the local row in the same way a refusal does.
                                userDeviceDao.delete(userDevice)

                                val intent = Intent(context, DevicesActivity::class.java)
                                val text = context.getString(R.string.lifts_the_binding_relationship_with_you,userDevice.device_name)
                                showNotification(context, intent, text)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Notification-type pushes are only logged; no database or UI work happens here.
     */
    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: MutableMap<String, String>?) {
        LogUtils.log(Log.DEBUG, TAG, title+", "+summary)
    }

    /**
     * Posts an auto-cancelling notification titled with the app name, and tapping it launches the
     * given intent. Because notify id 1 is fixed, each new call replaces the notification already
     * shown. Request code 0 with FLAG_UPDATE_CURRENT means a later call for the same activity
     * updates that PendingIntent's extras.
     */
    private fun showNotification(context: Context, intent:Intent, text:String) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 1 通过pendingIntent 打开对应的Activity 需要用户点击消息时触发打开一个Activity
        val pendingIntent = PendingIntent.getActivity(context,
            0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // On Android 8 and later the notification appears only if a channel with the id "message"
        // exists.
        val builder = NotificationCompat.Builder(context, "message")

        val currentTime = System.currentTimeMillis()
        builder.setWhen(currentTime)


        val smallIconId = R.drawable.ic_notification
        builder.setSmallIcon(smallIconId)

        val title = context.getString(R.string.app_name)
        builder.setContentTitle(title)
        builder.setContentText(text)

        builder.setContentIntent(pendingIntent)
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true)

        // 4 最终构建出Notifcation 然后通过Notificationanager.notify()发送通知。
        val notification = builder.build()
        //消息通知
        notificationManager.notify(1, notification)

    }
}
