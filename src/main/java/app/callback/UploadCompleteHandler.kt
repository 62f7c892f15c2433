/*
 * Handles the storage service's reply to a video upload from SendVideoActivity. It closes the
 * progress dialog and reads an integer status from the JSON reply. Depending on that status it
 * either shows a dialog built from the reply's data object or, when the upload itself succeeded,
 * saves a message record and moves on to SuccessActivity. Every branch runs inside activity.run,
 * so getString, startActivity, findViewById and finish all act on the sending activity.
 */
package app.callback

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import app.db.dao.MessageDaoImpl
import com.blankj.utilcode.util.LogUtils
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.db.MyDatabase
import com.dortafen.ourphoto.db.entity.MessageEntity
import com.dortafen.ourphoto.ui.SendVideoActivity
import com.dortafen.ourphoto.ui.SuccessActivity
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * VideoUploadCallback passes the device names here, and that value is what gets saved in the
 * message record.
 */
class UploadCompleteHandler(
    private val activity: SendVideoActivity,
    private val dialog: MaterialDialog,
    private val deviceNames: String
) : UpCompletionHandler {
    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        LogUtils.log(Log.DEBUG, SendVideoActivity.TAG, info)
        LogUtils.log(Log.DEBUG, SendVideoActivity.TAG, response)
        activity.run {
            dialog.dismiss()
            // run is inline, so this return leaves complete itself; the dialog is dismissed first
            // so it closes even when info or the reply is missing.
            if (info == null || response == null) return
            // -1 stays when "status" is missing or not an int, which sends control to the else
            // branch and leaves the outcome to info.isOK.
            var status = -1
            try {
                status = response.getInt("status")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // 122 and 123 lead to the top-up dialog, 124 to the lock notice
            when (status) {
                122, 123 -> {
                    try {
                        // A missing data object or key throws here, and then no dialog is shown;
                        // the exception is only printed.
                        val data = response.getJSONObject("data")
                        val token = data.getString("devicetoken")
                        val recharge = data.getString("rechargeurl")
                        val topupDialog = MaterialDialog(this)
                        topupDialog.message(
                            null,
                            getString(
                                R.string.top_up_content,
                                token,
                                recharge
                            )
                        )
                        topupDialog.negativeButton(R.string.cancel)
                        topupDialog.positiveButton(R.string.top_up_title) {
                            // The rechargeurl string is opened with whatever app handles
                            // ACTION_VIEW for it.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(recharge)))
                        }
                        topupDialog.show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                124 -> {
                    try {
                        val data = response.getJSONObject("data")
                        val token = data.getString("devicetoken")
                        val lockDialog = MaterialDialog(this)
                        lockDialog.message(null, getString(R.string.lock_desc, token))
                        lockDialog.positiveButton(R.string.confirm)
                        lockDialog.show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    if (info.isOK) {
                        b.d.a.b.q.e(R.string.sent_successfully)
                        // The record is inserted first, and only after the insert returns does the
                        // activity start SuccessActivity and finish. The entity stores the device
                        // names passed to the constructor, the trimmed description text and the
                        // video path, or an empty string when there is no file.
                        GlobalScope.launch {
                            (MyDatabase.INSTANCE.messageDao() as MessageDaoImpl).insert(
                                MessageEntity(
                                    0L,
                                    2,
                                    System.currentTimeMillis(),
                                    this@UploadCompleteHandler.deviceNames,
                                    findViewById<EditText>(R.id.et_desc_send_video)
                                        .text.toString()
                                        .trim(),
                                    videoFile?.absolutePath ?: ""
                                )
                            )
                            // Inside launch, this is the CoroutineScope, so the activity is named
                            // explicitly to serve as the Context.
                            val intent = Intent(this@UploadCompleteHandler.activity, SuccessActivity::class.java)
                            intent.putExtra("type", "video")
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        b.d.a.b.q.e(R.string.failed_to_send)
                    }
                }
            }
        }
    }
}
