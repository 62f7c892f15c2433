/*
 * Runs the app's main screen. It shows the user's name and avatar, asks the server for the user's
 * devices, and turns taps into permission-gated picker or camera launches. Results come back
 * through numbered request codes in onActivityResult or through main-thread bus events, and lead
 * either to the photo or video send screens or to the avatar upload. That upload is a fixed chain:
 * fetch an upload token, compress the image into a cache folder, then put the file with a cancel
 * signal. The activity state shared by these steps is the lazily built uploadManager, the
 * cancelled flag and srcFile.
 */
package com.dortafen.ourphoto.ui

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.camera.ui.ActionRequest
import app.callback.MainActivityCancelListener
import app.callback.MainActivityCancelSignal
import app.callback.MainMenuListener
import app.callback.MainUserDeviceListCallback
import app.callback.UploadPhotoCompleteCallback
import app.photo.TextHolder
import app.photo.UserPrefsKt.getAccountType
import app.photo.UserPrefsKt.getName
import app.photo.UserPrefsKt
import app.photo.UserPrefsKt.getUserId
import app.net.ApiClient
import app.net.LoadingObserver
import app.net.UploadSettings
import app.net.api.UploadTokenApi
import app.net.api.UserDeviceApi
import app.dialog.ActionDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.UtilsTransActivity
import com.bumptech.glide.Glide
import com.cjt2325.cameralibrary.example.CameraActivity
import com.google.gson.Gson
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.http.entity.QiniuToken
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class MainActivity : BaseActivity() {
    companion object {
        @JvmField
        val TAG: String = MainActivity::class.java.simpleName
    }

    /**
     * Stays null until the first avatar upload, which creates it; later uploads reuse the same
     * instance.
     */
    var uploadManager: UploadManager? = null
    /**
     * Set back to false at the start of every uploadImage call. The loading dialog's cancel
     * listener and the upload's cancel signal are both built around this activity, and exposing
     * the flag as a JVM field lets them reach it directly.
     */
    @JvmField
    var cancelled = false
    /**
     * Read only by request codes 2 and 3 in onActivityResult. Being lateinit, it must be assigned
     * before either of those results arrives, or the read throws.
     */
    private lateinit var srcFile: File

    // Rationale for every permission request here: always ask again.
    private class PermissionAction private constructor(private val type: Int) :
        PermissionUtils.OnRationaleListener {
        /**
         * The constructor is private, so only the three companion instances reach this method, and
         * their types 0, 1 and 2 each have their own branch.
         */
        override fun rationale(
            activity: UtilsTransActivity,
            requestCallback: PermissionUtils.OnRationaleListener.ShouldRequest
        ) {
            when (type) {
                1 -> {
                    requestCallback.again(true)
                }

                0 -> {
                    requestCallback.again(true)
                }

                2 -> {
                    requestCallback.again(true)
                }

                else -> {
                    throw NullPointerException()
                }
            }
        }

        companion object {
            val AVATAR = PermissionAction(0)
            val PHOTO = PermissionAction(1)
            val VIDEO = PermissionAction(2)
        }
    }

    /**
     * Fills the header from stored preferences and starts the device-list request. The image load
     * and the network call are asynchronous, so this method returns before either finishes.
     */
    override fun initData() {
        val tvName: TextView = findViewById(R.id.tv_name_main)

        tvName.text = getName()

        // The avatar URL is kept in a named preferences file whose name is itself stored under
        // sp.name in the default file, so two lookups are needed.
        val spName = SPUtils.getInstance().getString("sp.name")
        val avatar = SPUtils.getInstance(spName).getString("user.avatar")

        // The placeholder shows while loading and the error drawable when the load fails;
        // circleCrop makes the avatar round in either case.
        Glide.with(this)
            .load(avatar)
            .placeholder(R.drawable.ic_avatar_black)
            .error(R.drawable.ic_avatar_black)
            .circleCrop()
            .into(findViewById<ImageView>(R.id.iv_avatar_main))
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // MainUserDeviceListCallback can touch views.
        ApiClient.instance.create(UserDeviceApi::class.java).getUserDevices(UserPrefsKt.getUserId(), "Ourphoto")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
               MainUserDeviceListCallback()
            )

    }

    /**
     * Clears useToolbarLayout as a side effect of supplying the layout id, so the flag is already
     * set whenever the layout is requested.
     */
    override fun getLayoutId(): Int {
        useToolbarLayout = false
        return R.layout.activity_main
    }

    /**
     * The key built here is used twice: once to request the token and again as the object key in
     * the put. For user 42 with account type 1 it is upload/image/uid42/profile_photo/1. Both
     * places must produce the same string, or the token will not match the upload.
     */
    fun uploadAvatar(filePath: String) {
       ApiClient.instance.create(UploadTokenApi::class.java)
          .getUploadToken(UserPrefsKt.getUserId(), getName(),
              "upload/image/uid" + UserPrefsKt.getUserId() + "/profile_photo/" + getAccountType(), "Ourphoto")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : LoadingObserver(this) {
              // Parses the token JSON before compressing. The dialog built here is not shown until
              // Luban reports onStart.
              override fun onSuccess(result: String?) {
                  val qiniuToken = Gson().fromJson(result, QiniuToken::class.java)
                  val loadingView = View.inflate(this@MainActivity, R.layout.view_loading, null)
                  val dialog = Dialog(this@MainActivity, R.style.DialogTheme)
                  dialog.setContentView(loadingView)
                  dialog.setCanceledOnTouchOutside(false)

                  // Compressed images go to PicturesCache in the external cache dir, or the internal one if there is none.
                  val cacheDir = if (Utils.getApp().externalCacheDir == null) {
                      Utils.getApp().cacheDir
                  } else {
                      Utils.getApp().externalCacheDir
                  }
                  val picturesCacheDir = File(cacheDir, "PicturesCache")
                  // mkdirs runs only when the folder is missing, so Luban always has an existing
                  // target directory to write into.
                  if (!picturesCacheDir.exists()) {
                      picturesCacheDir.mkdirs()
                  }

                  // ignoreBy(300) leaves images under 300 KB uncompressed; a 250 KB photo is
                  // passed through as is. The compressed result, not the original, is what gets
                  // uploaded.
                  Luban.with(this@MainActivity)
                      .load(filePath)
                      .setTargetDir(picturesCacheDir.absolutePath)
                      .ignoreBy(300)
                      .setCompressListener(object : OnCompressListener {
                          override fun onStart() {
                              dialog.show()
                          }

                          // A null result closes the dialog without starting any upload.
                          override fun onSuccess(files: File?) {
                              dialog.dismiss()
                              if (files != null) {
                                  uploadImage(
                                      files,
                                      qiniuToken.upToken,
                                      "upload/image/uid" + UserPrefsKt.getUserId() + "/profile_photo/" + getAccountType()
                                  )
                              }
                          }

                          // A compression failure only closes the dialog, and the avatar stays
                          // unchanged.
                          override fun onError(e: Throwable?) {
                              dialog.dismiss()
                          }
                      })
                      .launch()
              }

              // Uses its own loading dialog, separate from the compression one. Outside taps
              // cannot dismiss it, but a cancel such as the back key reaches
              // MainActivityCancelListener.
              private fun uploadImage(srcFile: File, upToken: String, key: String) {
                  cancelled = false
                  val loadingView = View.inflate(this@MainActivity, R.layout.view_loading, null)
                  val dialog = Dialog(this@MainActivity, R.style.DialogTheme)
                  dialog.setContentView(loadingView)
                  dialog.setCanceledOnTouchOutside(false)
                  dialog.setOnCancelListener(
                      MainActivityCancelListener(this@MainActivity)
                  )
                  dialog.show()
                  // The x: entries are sent as custom upload parameters; x:name carries the
                  // account type, not the display name. The remaining arguments leave the MIME
                  // type and progress handler unset and turn CRC checking off.
                  val opt = UploadOptions(
                      hashMapOf(
                          Pair("x:type", "userImage"),
                          Pair("x:user_id", UserPrefsKt.getUserId().toString()),
                          Pair("x:name", getAccountType().toString())
                      ),
                      null,
                      false,
                      null,
                      MainActivityCancelSignal(this@MainActivity)
                  )
                  if (uploadManager == null) {
                      uploadManager = UploadManager(UploadSettings.configuration(null, null))
                  }
                  // The dialog is handed to UploadPhotoCompleteCallback, and nothing in this
                  // method dismisses it, so closing it when the upload ends is left to that
                  // callback.
                  uploadManager?.put(
                      srcFile,
                      key,
                      upToken,
                      UploadPhotoCompleteCallback(
                          this@MainActivity,
                          dialog
                      ),
                      opt
                  )
              }
          })
    }

    /**
     * Any result other than RESULT_OK, including a user cancel, is dropped before the request code
     * is examined. Codes 1 and 2 lead to an avatar upload, 3 and 4 open SendPhotosActivity, and 5
     * opens SendVideoActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                // Only the first path is used. This matches the avatar picker, which is limited to
                // one selection.
                val selectedPhotoPaths = data!!.getStringArrayListExtra("extra_result_selection_path")
                if (!selectedPhotoPaths.isNullOrEmpty()) {
                    val imagePath = selectedPhotoPaths[0]
                    uploadAvatar(imagePath)
                }
            }
            2 -> {
                uploadAvatar(srcFile.path)
            }
            3 -> {
                LogUtils.log(Log.DEBUG, TAG, "$data, ${data?.data}, ${data?.data?.path}")

                // Sends srcFile rather than anything from data, so the log line above is the only
                // use of the returned intent.
                val uploadPath = srcFile.path
                val intent = Intent(this, SendPhotosActivity::class.java)
                intent.putStringArrayListExtra(
                    "photos",
                    arrayListOf(uploadPath)
                )
                startActivity(intent)
            }
            // Both the Files photo picker and the photo camera use request 4, so their results
            // arrive here.
            4 -> {
                // A missing intent ends handling silently. Otherwise the whole selection list is
                // passed on unchanged.
                if (data == null) return
                val photos =
                    data.getStringArrayListExtra("extra_result_selection_path") as ArrayList<String>
                val intent = Intent(this, SendPhotosActivity::class.java)
                intent.putStringArrayListExtra("photos", photos)
                startActivity(intent)
            }
            5 -> {
                if (data == null) return
                // Only the first returned path is forwarded, with tag 0, even if the list holds
                // more.
                val video: MutableList<String> =
                    data.getStringArrayListExtra("extra_result_selection_path")!!
                val inte = Intent(this, SendVideoActivity::class.java)
                inte.putExtra("tag", 0)
                inte.putExtra("video", video[0])
                startActivity(inte)
            }
        }
    }

    /**
     * Each branch compares v with a fresh findViewById lookup by equality, so only views
     * registered in initListener can match. Any other view falls through with no action.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        var permission: PermissionUtils
        when (v) {
            findViewById<ImageView>(R.id.iv_avatar_main) -> {
                // These are group names from the permission utility. One request covers every
                // group, and the callback fires once for the whole set.
                permission = PermissionUtils.permission(
                    "CAMERA",
                    "STORAGE"
                )
                permission.rationale(PermissionAction.AVATAR)
                permission.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        // The picker opens 500 ms after the grant, posted on the avatar view. Its
                        // result returns with request code 1.
                        findViewById<ImageView>(R.id.iv_avatar_main).postDelayed({
                            val picker = Matisse.from(this@MainActivity).choose(MimeType.ofImage(), false)

                            picker.showSingleMediaType(true)
                            picker.countable(true)
                            picker.maxSelectable(1)
                            picker.capture(true)
                            val options =
                                CaptureStrategy(true, "com.waophoto.smartphoto.fileprovider")
                            picker.captureStrategy(options)
                            val cropResourceSize =
                                this@MainActivity.resources.getDimensionPixelSize(
                                    R.dimen.dp_120
                                )
                            // The grid thumbnail size is derived from the dp_120 dimension, so it
                            // scales with screen density.
                            picker.gridExpectedSize(cropResourceSize)
                            picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            picker.imageEngine(GlideEngine())
                            picker.forResult(
                                1,
                                "mefragment"
                            )
                        }, 500)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        // A dialog appears only when some permission is permanently denied; an
                        // ordinary denial does nothing, and the next tap asks again.
                        if (permissionsDeniedForever.isNotEmpty()) {
                            showPermissionDialog()
                        }
                    }


                })
                permission.request()
            }
            findViewById<ConstraintLayout>(R.id.cl_photo_main) -> {
                permission = PermissionUtils.permission(
                    "CAMERA",
                    "STORAGE"
                )
                permission.rationale(PermissionAction.PHOTO)
                permission.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val intent =
                            Intent(this@MainActivity, CameraActivity::class.java)
                        intent.putExtra(
                            "type",
                            257
                        )
                        intent.putExtra("capture_from", "mainactivity")
                        // The result returns under request code 4, which onActivityResult sends to
                        // SendPhotosActivity.
                        startActivityForResult(intent, 4)

                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        if (permissionsDeniedForever.isNotEmpty()) {
                            showPermissionDialog()
                        }

                    }

                })
                permission.request()
            }
            findViewById<ConstraintLayout>(R.id.cl_video_main) -> {
                // Video capture also needs the microphone group, which the photo and avatar flows
                // do not request.
                permission = PermissionUtils.permission(
                    "CAMERA",
                    "MICROPHONE",
                    "STORAGE"
                )
                permission.rationale(PermissionAction.VIDEO)
                permission.callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        val intent =
                            Intent(this@MainActivity, CameraActivity::class.java)
                        intent.putExtra("capture_from", "mainactivity")
                        // No type extra is set here, unlike the photo launch. The result returns
                        // under code 5.
                        startActivityForResult(intent, 5)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        if (permissionsDeniedForever.isNotEmpty()) {
                            showPermissionDialog()
                        }
                    }

                })
                permission.request()
            }
            // Opens a two-item bottom sheet for photo or video. The tapped item is handled by
            // MainMenuListener, not by this activity.
            findViewById<ConstraintLayout>(R.id.cl_files_main) -> {
                val textColor = ContextCompat.getColor(this, R.color.dialog_blue)
                val items: MutableList<ActionDialog.Item> = ArrayList()

                items.add(ActionDialog.Item(getString(R.string.photo), textColor))
                items.add(ActionDialog.Item(getString(R.string.video), textColor))

                val bottomSheet = ActionDialog(this, items, null, MainMenuListener(this), true, true)

                // All sizes and colors are assigned before show(), so the sheet appears already
                // styled.
                bottomSheet.titleHeight = 50
                bottomSheet.titleTextSize = 18
                bottomSheet.titleTextColor = "#8F8F8F"
                bottomSheet.itemHeight = 50
                bottomSheet.itemTextSize = 18
                bottomSheet.cancelHeight = 50
                bottomSheet.cancelTextSize = 18
                bottomSheet.cancelTextColor = "#037BFF"

                bottomSheet.itemBold = false
                bottomSheet.cancelBold = false

                bottomSheet.show()
            }
            findViewById<ConstraintLayout>(R.id.cl_message_main) -> {
                startActivity(Intent(this, MessageActivity::class.java))
            }
            findViewById<ConstraintLayout>(R.id.cl_devices_main) -> {
                startActivity(Intent(this, DevicesActivity::class.java))
            }
            findViewById<ImageView>(R.id.iv_settings_main) -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
        }
    }

    /**
     * Delivered on the main thread, so each branch can start activities directly. CAPTURE_VIDEO
     * and MODIFY_AVA read paths[0] and so expect at least one path; other action types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ac: ActionRequest) {
        when(ac.type){
            ActionRequest.ActionType.CAPTURE_PICTURE -> {
                val intent = Intent(this, SendPhotosActivity::class.java)
                intent.putStringArrayListExtra(
                    "photos",
                    ac.paths
                )
                startActivity(intent)
            }
            ActionRequest.ActionType.CAPTURE_VIDEO -> {
                val video = ac.paths
                val intent = Intent(this, SendVideoActivity::class.java)
                intent.putExtra("tag",0)
                intent.putExtra("video", video[0])
                startActivity(intent)
            }
            ActionRequest.ActionType.MODIFY_AVA -> {
                val selectedPhotoPaths = ac.paths
                val imagePath = selectedPhotoPaths[0]
                // Avatar changes that arrive by event go through the same token, compress and
                // upload chain as picker results.
                uploadAvatar(imagePath)
            }
            else -> {}
        }
    }


    /**
     * log.out closes this screen, and update.name re-reads the name from preferences. Any other
     * value is ignored.
     */
    override fun onMessageEvent(ts: TextHolder) {
        when (ts.value) {
            "log.out" -> {
                this@MainActivity.finish()
            }
            "update.name" -> {
                val tvName: TextView = findViewById(R.id.tv_name_main)
                tvName.text = getName()
            }

        }
    }

    /**
     * Registers this activity as the click handler for every view that onClick tests. A new branch
     * in onClick needs a matching registration here, or it can never run.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_avatar_main).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_photo_main).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_video_main).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_files_main).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_message_main).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_devices_main).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_settings_main).setOnClickListener(this)
    }
}
