/*
 * Binds an existing device to the current user from a device name and a frame id. It follows the
 * same row, validation and clear-icon flow as ActivateDeviceActivity but has only two rows. It
 * sends an empty email and the type "bounddevice", and BindDeviceCallback handles the result.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.BindDeviceCallback
import app.photo.UserPrefsKt.getUserId
import app.net.ApiClient
import app.net.api.DeviceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem

import kotlinx.android.synthetic.main.activity_update.*

class BindDeviceActivity : BaseActivity(),
    BaseQuickAdapter.OnItemChildClickListener {

    // Index 0 holds the device name and index 1 the frame id; onClick and onItemChildClick rely on
    // this order.
    private val items = mutableListOf<MultipleItem>()
    private lateinit var mSignUpAdapter: SignUpAdapter

    override fun getLayoutId(): Int {
        title = getString(R.string.bind_device)
        return R.layout.activity_update
    }

    override fun initData() {
        items.add(MultipleItem(0, R.drawable.ic_clear_black, getString(R.string.device_name)))
        items.add(MultipleItem(0, R.drawable.ic_clear_black, getString(R.string.frame_id)))

        mSignUpAdapter = SignUpAdapter(items)

        rv_update.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_update.adapter = mSignUpAdapter
    }

    override fun initListener() {
        tv_submit_update.setOnClickListener(this)
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            tv_submit_update -> {
                val deviceName = items[0].content.trim()
                val frameId = items[1].content.trim()

                when {
                    // Checks run in order, so only the first failing row gets an error; e.g. an
                    // empty name hides a too-short frame id until the name is filled in.
                    deviceName.isEmpty() -> {
                        items[0].desc = getString(R.string.invalid_device_name)
                        mSignUpAdapter.notifyItemChanged(0)
                    }
                    // A frame id shorter than six characters after trimming, such as "ab12", is
                    // rejected.
                    frameId.length < 6 -> {
                        items[1].desc = getString(R.string.invalid_frame_id)
                        mSignUpAdapter.notifyItemChanged(1)
                    }
                    else -> {

                        // The request runs on the io scheduler and delivers its result to the
                        // callback on the main thread.
                        ApiClient.instance.create(DeviceApi::class.java)
                            .bindDeviceToUser(UserPrefsKt.getUserId(), frameId, "", deviceName, "bounddevice", "Ourphoto")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(BindDeviceCallback(this@BindDeviceActivity, this))

                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.getId()) {
            R.id.iv_clear_item_edit_text -> {
                // Resets both the text and the error of the tapped row, then redraws only that
                // row.
                items[position].content = ""
                items[position].desc = ""
                mSignUpAdapter.notifyItemChanged(position)
            }
        }
    }
}
