/*
 * Lets the user pick one video and one or more accepted devices, then sends an upload request
 * naming those devices. The video can come from the launching intent, an activity result, or an
 * ActionRequest event on EventBus, and each path sets videoFile and shows the thumbnail. Two
 * database observers keep devices (the list shown) and selectedDevices (the checked ones) current.
 * A device tap writes its checked flag back to the database, so selectedDevices changes only when
 * the checked-devices query reports again. The send menu item checks the video, the selection and
 * the size, then hands off to uploadVideo. initListener uses deviceAdapter, which initData
 * creates, so initData has to run first or the lateinit access throws.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.content.Intent
import android.media.MediaScannerConnection
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.callback.SendVideoMenuListener
import app.callback.UserDeviceListCallback
import app.callback.VideoUploadCallback
import app.dialog.ActionDialog
import app.camera.ui.ActionRequest
import app.net.ApiClient
import app.net.api.DeviceApi
import app.net.api.FileApi
import app.photo.UserPrefsKt.getName
import app.photo.UserPrefsKt.getUserId
import app.recycler.divider.DividerDecoration
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.db.MyDatabase
import com.dortafen.ourphoto.http.entity.UserDevice
import com.qiniu.android.storage.UploadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendVideoActivity : BaseActivity() {
    @JvmField
    var videoFile: File? = null
    var uploadManager: UploadManager? = null
    @JvmField
    var cancelled = false
    /**
     * The adapter is given this same list object, so the observer refills it in place; assigning a
     * new list here would cut it off from the adapter.
     */
    private var devices = mutableListOf<UserDevice>()
    /**
     * Filled only by the type-1 observer. The send action builds its id and name lists from this,
     * not from the isChecked flags on devices.
     */
    private val selectedDevices = mutableListOf<UserDevice>()
    private lateinit var deviceAdapter: BaseQuickAdapter<UserDevice, BaseViewHolder>

    override fun initData() {
        toolbar.menu.getItem(0).setIcon(R.drawable.ic_send_white)

        // With a missing extra, tag defaults to 0, so a "video" path is expected. If that path is
        // also missing, nothing is shown and videoFile stays null. Tag 1 starts with the add
        // button and no thumbnail.
        val tag = intent.getIntExtra("tag", 0)
        when (tag) {
            0 -> {
                val path = intent.getStringExtra("video")
                if (path != null) {
                    Glide.with(this).load(path).into(findViewById<ImageView>(ViewIds.iv_thumbnail_send_video))
                    videoFile = File(path)
                }
            }
            1 -> {
                val clThumbnail: ConstraintLayout = findViewById(ViewIds.cl_thumbnail_send_video)
                clThumbnail.visibility = View.INVISIBLE
                val ivAdd: ImageView = findViewById(ViewIds.iv_add_send_video)
                ivAdd.visibility = View.VISIBLE
            }
        }

        val rvDevices: RecyclerView = findViewById(ViewIds.rv_devices_send_video)
        rvDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDevices.addItemDecoration(DividerDecoration(ContextCompat.getColor(this, R.color.divider)))
        // Each row shows the device name and a blue check or a transparent image, depending on its
        // isChecked flag.
        deviceAdapter = object : BaseQuickAdapter<UserDevice, BaseViewHolder>(R.layout.item_check_device, devices) {
            override fun convert(helper: BaseViewHolder, item: UserDevice?) {
                if (item != null) {
                    helper.setText(R.id.tv_title_item_check_device, item.device_name)
                        .setImageResource(
                            R.id.iv_check_item_check_device,
                            if (item.isChecked) R.drawable.ic_check_blue else R.drawable.transparent
                        )
                }
            }
        }
        rvDevices.adapter = deviceAdapter

        // 显示已加入的设备
        MyDatabase.INSTANCE.photoDao().getAcceptedDevices()
            .observe(this, DeviceListObserver<List<UserDevice>>(0, this))
        // 已加入且已选中的泽设备
        MyDatabase.INSTANCE.photoDao().getCheckedAcceptedDevices()
            .observe(this, DeviceListObserver<List<UserDevice>>(1, this))
    }


    /**
     * Sets the title and showMenu as side effects before it returns the layout resource.
     */
    override fun getLayoutId(): Int {
        title = getString(R.string.send_video)
        showMenu = true
        return R.layout.activity_send_video
    }

    /**
     * One observer class serves both queries. Type 0 replaces devices and redraws the list. Type 1
     * replaces selectedDevices without a redraw. The cast is unchecked, and both uses pass
     * List<UserDevice>.
     */
    private class DeviceListObserver<T>(
        private val type: Int,
        private val activity: SendVideoActivity
    ) : Observer<T> {

        override fun onChanged(deviceList: T) {
            when (type) {
                0 -> {
                    activity.devices.clear()
                    activity.devices.addAll(deviceList as List<UserDevice>)
                    activity.deviceAdapter.notifyDataSetChanged()
                }
                1 -> {
                    activity.selectedDevices.clear()
                    activity.selectedDevices.addAll(deviceList as List<UserDevice>)
                }
            }
        }

    }

    /**
     * Any RESULT_OK swaps the add button for the thumbnail area before requestCode is checked, so
     * an OK result with another code still shows the thumbnail area.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        val clThumbnail: ConstraintLayout = findViewById(ViewIds.cl_thumbnail_send_video)
        clThumbnail.visibility = View.VISIBLE
        val ivAdd: ImageView = findViewById(ViewIds.iv_add_send_video)
        ivAdd.visibility = View.INVISIBLE

        when (requestCode) {
            5 -> {
                // data!! throws on a null intent, and paths[0] throws on an empty list. Only the
                // first selected path is used.
                val paths = data!!.getStringArrayListExtra("extra_result_selection_path")
                videoFile = File(paths[0])
                Glide.with(this).load(videoFile).into(findViewById<ImageView>(ViewIds.iv_thumbnail_send_video))
            }
            3 -> {
                val uri = data?.data
                val path = uri?.path
                if (path != null) {
                    // Runs only when the returned uri has a path. It gives the current videoFile
                    // path to the media scanner, or an empty string when videoFile is null, and
                    // reloads the thumbnail.
                    MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(videoFile?.absolutePath ?: ""), null, null)
                    Glide.with(this).load(videoFile).into(findViewById<ImageView>(ViewIds.iv_thumbnail_send_video))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_add_send_video -> {
                val blue = ContextCompat.getColor(this, R.color.dialog_blue)
                val items = mutableListOf<ActionDialog.Item>().apply {
                    add(ActionDialog.Item(getString(R.string.local_video), blue))
                    add(ActionDialog.Item(getString(R.string.video_recording), blue))
                }
                val menuListener = SendVideoMenuListener(this)
                // Back and outside touches cannot dismiss the dialog. The two item choices go to
                // SendVideoMenuListener.
                val actionDialog = ActionDialog(this, items, null, menuListener, true, true).apply {
                    itemHeight = 50
                    itemTextSize = 18
                    itemTextColor = "#8F8F8F"
                    titleHeight = 50
                    titleTextSize = 18
                    cancelHeight = 50
                    cancelTextSize = 18
                    cancelTextColor = "#037BFF"
                    backCancelable = false
                    outsideCancelable = false
                }
                actionDialog.show()
            }
            // Clears the video and its description and restores the add button. The device
            // selection is left as it was.
            R.id.iv_delete_send_video -> {
                videoFile = null
                val etDesc: EditText = findViewById(ViewIds.et_desc_send_video)
                etDesc.setText(null)
                val clThumbnail: ConstraintLayout = findViewById(ViewIds.cl_thumbnail_send_video)
                clThumbnail.visibility = View.INVISIBLE
                val ivAdd: ImageView = findViewById(ViewIds.iv_add_send_video)
                ivAdd.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Delivered on the main thread and ignored unless the type is CAPTURE_PICTURE_SEND_VIDEO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(request: ActionRequest) {
        if (request.type == ActionRequest.ActionType.CAPTURE_PICTURE_SEND_VIDEO) {
            val videosPath = arrayListOf<String>()
            val imgPaths = request.paths
            // Takes only the first path and throws if request.paths is empty.
            videoFile = File(imgPaths[0])
            // post queues the view changes and the Glide load to run after the current UI work on
            // the main thread.
            findViewById<ImageView>(ViewIds.iv_thumbnail_send_video).post {
                val clThumbnail: ConstraintLayout = findViewById(ViewIds.cl_thumbnail_send_video)
                clThumbnail.visibility = View.VISIBLE
                val ivThumbnail: ImageView = findViewById(ViewIds.iv_thumbnail_send_video)
                ivThumbnail.visibility = View.VISIBLE
                Glide.with(this).load(videoFile).into(findViewById<ImageView>(ViewIds.iv_thumbnail_send_video))
            }
        }
    }

    override fun initListener() {
        val ivAdd: ImageView = findViewById(ViewIds.iv_add_send_video)
        ivAdd.setOnClickListener(this)
        val ivDelete: ImageView = findViewById(ViewIds.iv_delete_send_video)
        ivDelete.setOnClickListener(this)

        val editText: EditText = findViewById(ViewIds.et_desc_send_video)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Shows the characters left out of 30. For example, 12 typed characters show 18, and
            // more than 30 give a negative number.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val tvCount: TextView = findViewById(ViewIds.tv_count_send_video)
                tvCount.text = (30 - s.length).toString()
            }

        })

        // The flag flips in memory at once, so the row can redraw. The database write runs on a
        // background coroutine, and the redraw is then posted to Main.
        deviceAdapter.setOnItemClickListener { _, _, position ->
            val device = devices[position]
            device.isChecked = !device.isChecked
            GlobalScope.launch {
                MyDatabase.INSTANCE.photoDao().update(device)
                launch(Dispatchers.Main) {
                    deviceAdapter.notifyDataSetChanged()
                }
            }
        }

        // Checks run in order: no video, no selected device, then a file larger than 200 × 1024 ×
        // 1024 = 209,715,200 bytes. Each failure shows a toast and returns true, so the click is
        // consumed without sending.
        toolbar.menu.getItem(0).setOnMenuItemClickListener {
            if (videoFile == null) {
                ToastUtils.showShort(R.string.please_choose_video_first)
                return@setOnMenuItemClickListener true
            }
            if (selectedDevices.isEmpty()) {
                ToastUtils.showShort(R.string.Please_select_a_device)
                return@setOnMenuItemClickListener true
            }
            if ((videoFile?.length() ?: 0L) > 1024 * 1024 * 200) {
                ToastUtils.showShort(R.string.file_size_limit)
                return@setOnMenuItemClickListener true
            }

            // For ids 3 and 7 named A and B, this gives the JSON "[3,7]" and the names "A,B". A
            // comma goes after each entry except the one equal to the list's last.
            val deviceIdList = mutableListOf<Int>()
            val deviceNameListBuilder = StringBuilder()
            for (device in selectedDevices) {
                deviceIdList.add(device.device_id)
                deviceNameListBuilder.append(device.device_name)
                if (device != selectedDevices.last()) {
                    deviceNameListBuilder.append(",")
                }
            }

            uploadVideo(Gson().toJson(deviceIdList), deviceNameListBuilder.toString())
            true
        }
    }

    /**
     * The MD5 reads the whole file on the calling thread, which is the main thread when called
     * from the menu. device_id holds the JSON text of the id list, so it is nested as a string
     * inside the outer JSON, for example "device_id":"[3,7]". The request runs on the io scheduler
     * and reports to VideoUploadCallback on the main thread.
     */
    private fun uploadVideo(deviceIdList: String, deviceNameList: String) {
        val map = hashMapOf<String, String>()
        val md5 = EncryptUtils.encryptMD5File2String(videoFile)
        map["file_md5"] = md5
        val description: EditText = findViewById(ViewIds.et_desc_send_video)
        map["file_desc"] = description.text.toString().trim()
        map["device_id"] = deviceIdList
        ApiClient.instance.create(FileApi::class.java).upload(UserPrefsKt.getUserId(), getName(), Gson().toJson(map), "Ourphoto")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(VideoUploadCallback(this, deviceIdList, deviceNameList, this))
    }

    companion object {
        @JvmField
        val TAG: String = SendVideoActivity::class.java.simpleName

        /**
         * Fetches the current user's devices on the io scheduler and delivers the result on the
         * main thread to UserDeviceListCallback.
         */
        @JvmStatic
        fun requestDevices(activity: SendVideoActivity) {
            ApiClient.instance.create(DeviceApi::class.java).getDevices(getUserId(), "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UserDeviceListCallback())
        }
    }

}
