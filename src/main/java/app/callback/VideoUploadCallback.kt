/*
 * Starts a video upload once the upload token request succeeds. The token is parsed from the reply
 * and a progress dialog is shown that touching outside cannot close. A unique object name and
 * custom upload parameters are then built, and the file is put to storage, with
 * UploadProgressHandler feeding the dialog and UploadCompleteHandler receiving the result. The
 * activity holds the shared state: videoFile, the cancelled flag and one uploadManager reused
 * across sends. Request errors go through LoadingObserver, and one error code sends the user back
 * to request devices.
 */
package app.callback

import android.content.Context
import android.util.Log
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.net.LoadingObserver
import app.photo.UserPrefsKt
import app.net.UploadSettings
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.http.entity.QiniuToken
import com.dortafen.ourphoto.ui.SendVideoActivity
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.storage.persistent.FileRecorder
import java.io.IOException

class VideoUploadCallback(
    private val activity: SendVideoActivity,
    private val deviceIds: String,
    private val deviceNames: String,
    context: Context
) : LoadingObserver(context) {
    override fun onSuccess(ret: String) {
        val token = Gson().fromJson(ret, QiniuToken::class.java)
        val upToken = token.upToken
        activity.run {
            // Cleared at the start of each send; the cancel listener and the cancel signal below
            // are both handed this activity.
            cancelled = false
            val dialog = MaterialDialog(this)
            dialog.title(R.string.sending)
            dialog.customView(R.layout.item_progress_dialog, null, false, false, false, false)
            dialog.cancelOnTouchOutside(false)
            dialog.setOnCancelListener(SendVideoCancelListener(this))
            dialog.show()
            val contentView = dialog.getCustomView()
            val pbProgress = contentView.findViewById<ProgressBar>(R.id.pb_item_progress_dialog)
            val tvProgress = contentView.findViewById<TextView>(R.id.tv_progress_item_progress_dialog)
            val tvLen = contentView.findViewById<TextView>(R.id.tv_size_item_progress_dialog)
            // The bar counts bytes, so its max is the file length; with no file it is 0.
            pbProgress?.max = videoFile?.length()?.toInt() ?: 0
            pbProgress?.progress = 0
            tvProgress?.text = "0%"
            tvLen?.text = "0/${ConvertUtils.byte2FitMemorySize(videoFile?.length() ?: 0L)}"
            // a timestamp and a random number are appended before the extension to keep the uploaded name unique
            val filename = videoFile!!.name.let { str ->
                str.indexOf('.').let { idx ->
                    if (idx == -1) {
                        "${str}_${System.currentTimeMillis()}${Math.random().times(1000).toInt()}"
                    } else {
                        "${str.substring(0, idx)}_${System.currentTimeMillis()}${Math.random().times(1000).toInt()}${str.substring(idx)}"
                    }
                }
            }
            LogUtils.log(Log.DEBUG, SendVideoActivity.TAG, findViewById<EditText>(R.id.et_desc_send_video).text.toString().trim())
            // Each x: entry travels with the upload as a custom parameter. The description is sent
            // as a JSON array of one string, such as ["hi"], and x:md5 is the MD5 of the whole
            // file. The null and false are the MIME type and the CRC check.
            val options = UploadOptions(
                hashMapOf(
                    "x:type" to "video",
                    "x:user_id" to UserPrefsKt.getUserId().toString(),
                    "x:name" to filename,
                    "x:description" to Gson().toJson(arrayOf(findViewById<EditText>(R.id.et_desc_send_video).text.toString().trim())),
                    "x:device_id" to this@VideoUploadCallback.deviceIds,
                    "x:md5" to EncryptUtils.encryptMD5File2String(videoFile)
                ), null, false,
                UploadProgressHandler(this, pbProgress, tvProgress, tvLen),
                SendVideoCancelSignal(this)
            )
            // The manager is created once and reused. Its FileRecorder under filesDir/Qiniu lets
            // an interrupted upload resume. If the recorder throws, uploadManager stays null, the
            // put below is skipped, and the dialog closes with the failure shown.
            if (uploadManager == null) {
                try {
                    uploadManager = UploadManager(UploadSettings.configuration(
                        FileRecorder("${filesDir}/Qiniu"),
                        FileKeyGenerator.INSTANCE)
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    dialog.dismiss()
                    b.d.a.b.q.e(R.string.failed_to_send)
                }
            }
            // The object key groups videos by user id, for example upload/video/uid7/<filename>.
            // UploadCompleteHandler is given the dialog so it can close it when the reply arrives.
            uploadManager?.put(
                videoFile, "upload/video/uid${UserPrefsKt.getUserId()}/$filename", upToken,
                UploadCompleteHandler(this, dialog, deviceNames), options
            )
        }
    }

    /**
     * The base class handles every error first; code 327 additionally calls
     * SendVideoActivity.requestDevices with this activity.
     */
    override fun showError(code: Int) {
        super.showError(code)
        when (code) {
            327 -> SendVideoActivity.requestDevices(activity)
        }
    }
}
