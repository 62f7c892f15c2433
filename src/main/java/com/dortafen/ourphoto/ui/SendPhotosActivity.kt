/*
 * Drives the Send Photos screen. initData fills two lists: photos from the intent, and devices
 * from a database query of accepted devices. A second query keeps selectedDevices equal to the
 * checked accepted devices. Tapping a device flips its flag and writes it back, and the queries
 * then refresh both lists. The send menu item checks photos and selection, builds device ids and
 * names, and calls requestToken. Its callback calls sendPhotos, which resets the shared public
 * flags before the zip-and-upload callbacks read them.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DeviceListCallback
import app.callback.PhotoFileCallback
import app.callback.PhotoZipEmitter
import app.callback.QiniuTokenCallback
import app.net.ApiClient
import app.net.api.DeviceApi
import app.net.api.FileApi
import app.photo.GlideImageLoader
import app.photo.GridSpacingItemDecoration
import app.photo.UserPrefsKt.getName
import app.photo.UserPrefsKt.getUserId
import app.recycler.divider.DividerDecoration
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.db.MyDatabase
import com.dortafen.ourphoto.entity.Photo
import com.dortafen.ourphoto.http.entity.UserDevice
import com.google.gson.Gson
import com.qiniu.android.storage.UploadManager
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.ui.MatisseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Send Photos: the chosen photos (from the "photos" extra, more can be picked), the accepted
 * devices to tick, and the send action: upload token, compress and zip, upload, one message per
 * photo, Success screen. The callbacks of that chain read the public fields below.
 */
class SendPhotosActivity : BaseActivity() {
    /**
     * The photo adapter is built on this same list, so every addition must be followed by
     * notifyDataSetChanged. Photos are only appended here, never removed.
     */
    @JvmField
    val photos: MutableList<Photo> = mutableListOf()

    /** Set by the progress dialog's cancel; the upload polls it. */
    @JvmField
    var cancelled = false

    /**
     * Holds the simple class name, "SendPhotosActivity".
     */
    @JvmField
    val tag: String = SendPhotosActivity::class.java.simpleName

    /**
     * sendPhotos sets this to true just before the zip observable is created.
     */
    @JvmField
    var isZipping = false

    /**
     * No code in this class assigns it, so it is null until something outside sets it.
     */
    @JvmField
    var uploadManager: UploadManager? = null

    /**
     * The device adapter's backing list, refilled in place by the accepted-devices query.
     */
    private val devices = mutableListOf<UserDevice>()
    /**
     * The send action reads this list, not the isChecked flags in devices, so a selection counts
     * only once the database write has come back through the checked-devices query.
     */
    private val selectedDevices = mutableListOf<UserDevice>()
    private lateinit var photoAdapter: BaseQuickAdapter<Photo, BaseViewHolder>
    private lateinit var deviceAdapter: BaseQuickAdapter<UserDevice, BaseViewHolder>

    /**
     * Besides returning the layout, this sets the toolbar title and turns the menu on; initData
     * and initListener then use menu item 0.
     */
    override fun getLayoutId(): Int {
        setToolbarTitle(getString(R.string.send_photos))
        showMenu = true
        return R.layout.activity_send_photos
    }

    override fun initData() {
        // Item 0 is the send action; its click handler is set in initListener.
        toolbar.menu.getItem(0).setIcon(R.drawable.ic_send_white)
        // A missing extra adds nothing. Each path string becomes one Photo.
        intent.getStringArrayListExtra("photos")?.forEach { photos.add(Photo(it)) }

        val rvPhotos: RecyclerView = findViewById(R.id.rv_photos_send_photos)
        rvPhotos.layoutManager = GridLayoutManager(this, 3)
        // Three columns with 4 dp white spacing between cells.
        rvPhotos.addItemDecoration(GridSpacingItemDecoration(Color.WHITE, ConvertUtils.dp2px(4f)))
        photoAdapter = object : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_photo, photos) {
            override fun convert(helper: BaseViewHolder, item: Photo?) {
                if (item != null) {
                    Glide.with(this@SendPhotosActivity).load(item.data)
                        .into(helper.getView<ImageView>(R.id.iv_photo_item_photo))
                }
            }
        }
        rvPhotos.adapter = photoAdapter

        val rvDevices: RecyclerView = findViewById(R.id.rv_devices_send_photos)
        rvDevices.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDevices.addItemDecoration(DividerDecoration(ContextCompat.getColor(this, R.color.divider)))
        // A row shows the device name and a blue check when isChecked is set, otherwise a
        // transparent image, so unchecked rows keep the same layout.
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

        // The list is refilled in place because the adapter holds this very list.
        MyDatabase.INSTANCE.photoDao().getAcceptedDevices().observe(this, Observer { deviceList ->
            devices.clear()
            devices.addAll(deviceList)
            deviceAdapter.notifyDataSetChanged()
        })
        // Nothing displays this list, so no adapter is notified here.
        MyDatabase.INSTANCE.photoDao().getCheckedAcceptedDevices().observe(this, Observer { deviceList ->
            selectedDevices.clear()
            selectedDevices.addAll(deviceList)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result of this screen's own picker request, with data, is handled.
        if (resultCode != RESULT_OK || requestCode != REQUEST_PHOTOS || data == null) return
        // Picked paths are appended to the photos already shown, so repeated picks add up.
        data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH)?.forEach { photos.add(Photo(it)) }
        photoAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Only the add-photo button is handled here; other clicks go only to the base class.
        if (v?.id != R.id.iv_add_send_photos) return
        PermissionUtils.permission(PermissionConstants.STORAGE)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    val picker = Matisse.from(this@SendPhotosActivity).choose(MimeType.ofImage(), false)
                    picker.showSingleMediaType(true)
                    picker.countable(true)
                    // The limit of 9 applies to one picker session, and earlier photos are not
                    // counted, so the total can pass 9 over several picks.
                    picker.maxSelectable(9)
                    picker.gridExpectedSize(resources.getDimensionPixelSize(R.dimen.dp_120))
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    picker.imageEngine(GlideImageLoader())
                    // REQUEST_PHOTOS is the code onActivityResult checks for.
                    picker.forResult(REQUEST_PHOTOS, "sendphotos")
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    // Only a permanent denial shows the permission dialog; a one-time denial does
                    // nothing.
                    if (permissionsDeniedForever.isNotEmpty()) {
                        showPermissionDialog()
                    }
                }
            })
            .request()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_add_send_photos).setOnClickListener(this)

        deviceAdapter.setOnItemClickListener { _, _, position ->
            val device = devices[position]
            // The flag is flipped in memory first, so the update writes the new value and the row
            // redraws with it.
            device.isChecked = !device.isChecked
            // Written off the main thread; the checked-devices query then refreshes
            // selectedDevices.
            GlobalScope.launch {
                MyDatabase.INSTANCE.photoDao().update(device)
                // The adapter is notified from a nested main-thread launch, because view updates
                // must run on the main thread.
                launch(Dispatchers.Main) {
                    deviceAdapter.notifyDataSetChanged()
                }
            }
        }

        // Checks run in order: photos, then device.
        toolbar.menu.getItem(0).setOnMenuItemClickListener {
            if (photos.isEmpty()) {
                ToastUtils.showShort(R.string.please_choose_photos_first)
                return@setOnMenuItemClickListener true
            }
            if (selectedDevices.isEmpty()) {
                ToastUtils.showShort(R.string.Please_select_a_device)
                return@setOnMenuItemClickListener true
            }

            // One pass builds both ids and names. For example, devices 3 "Tab" and 7 "Phone" give
            // the ids [3, 7] and the names "Tab,Phone"; a comma goes after every name but the
            // last.
            val deviceIdList = mutableListOf<Int>()
            val deviceNameListBuilder = StringBuilder()
            for (device in selectedDevices) {
                deviceIdList.add(device.device_id)
                deviceNameListBuilder.append(device.device_name)
                if (device != selectedDevices.last()) {
                    deviceNameListBuilder.append(",")
                }
            }

            // Gson turns the id list into a JSON array text, for example "[3,7]".
            requestToken(Gson().toJson(deviceIdList), deviceNameListBuilder.toString())
            true
        }
    }

    /**
     * Asks for the upload token of the photos' zip; QiniuTokenCallback then calls sendPhotos.
     */
    private fun requestToken(deviceIdList: String, deviceNameList: String) {
        // The map travels as one JSON string parameter. device_id is already JSON text, so it is
        // nested as a string such as "[3,7]", not as an array.
        val map = hashMapOf<String, String>()
        map["file_md5"] = " "
        map["file_desc"] = ""
        map["device_id"] = deviceIdList
        // The user id and name come from the stored preferences; "Ourphoto" is the same service
        // key fetchDevices sends.
        ApiClient.instance.create(FileApi::class.java).upload(UserPrefsKt.getUserId(), getName(), Gson().toJson(map), "Ourphoto")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(QiniuTokenCallback(this, deviceIdList, deviceNameList, this))
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the picker's result.
         */
        private const val REQUEST_PHOTOS = 1

        /** Refetches the user's devices into the local table. */
        @JvmStatic
        fun fetchDevices(activity: SendPhotosActivity) {
            // The request runs on the io scheduler, and DeviceListCallback receives the reply on
            // the main thread.
            ApiClient.instance.create(DeviceApi::class.java).getDevices(getUserId(), "Ourphoto")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeviceListCallback())
        }

        /**
         * Zips the compressed photos off the main thread, then PhotoFileCallback uploads the zip
         * with the token for the given devices (ids as a JSON list, names joined by ",").
         */
        @JvmStatic
        fun sendPhotos(activity: SendPhotosActivity, token: String, deviceIds: String, deviceNames: String) {
            // Resets the flag so that a cancel from an earlier send does not stop this one.
            activity.cancelled = false
            // Set before the zip observable is built, so the flag is already true when the zip
            // work starts.
            activity.isZipping = true
            Observable.create(PhotoZipEmitter(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PhotoFileCallback(activity, deviceIds, token, deviceNames, activity))
        }
    }
}
