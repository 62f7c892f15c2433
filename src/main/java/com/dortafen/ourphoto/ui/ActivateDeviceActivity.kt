/*
 * Collects a device name, a device email address and a frame id, validates them and sends a bind
 * request to the server. initData builds three MultipleItem rows shown by SignUpAdapter, and
 * onClick reads each row's content by index. Validation stops at the first failing field and
 * writes an error into that row's desc, then redraws only that row. Only when every check passes
 * does it call bindDeviceToUser with the type "mydevice", and ActivateDeviceCallback handles the
 * result.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.ActivateDeviceCallback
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

import java.util.regex.Pattern

class ActivateDeviceActivity : BaseActivity(),
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Row order is fixed: index 0 is the device name, 1 the email and 2 the frame id, and onClick
     * reads the rows by these indexes.
     */
    private val items = mutableListOf<MultipleItem>()
    private lateinit var mSignUpAdapter: SignUpAdapter

    override fun getLayoutId(): Int {
        title = getString(R.string.activate_device)
        return R.layout.activity_update
    }

    override fun initData() {
        // The device-name and frame-id rows get a clear icon; the email row is built with a
        // different first argument and no icon.
        items.add(MultipleItem(0, R.drawable.ic_clear_black, getString(R.string.device_name)))
        items.add(MultipleItem(6, getString(R.string.device_email_address)))
        items.add(MultipleItem(0, R.drawable.ic_clear_black, getString(R.string.frame_id)))

        mSignUpAdapter = SignUpAdapter(items)

        rv_update.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_update.adapter = mSignUpAdapter
    }

    override fun initListener() {
        tv_submit_update.setOnClickListener(this)
        // Child-view clicks inside rows, such as the clear icon, reach onItemChildClick.
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            tv_submit_update -> {
                val deviceName = items[0].content.trim()
                val email = items[1].content.trim()
                val frameId = items[2].content.trim()

                when {
                    deviceName.isEmpty() -> {
                        items[0].desc = getString(R.string.invalid_device_name)
                        mSignUpAdapter.notifyItemChanged(0)
                    }
                    // 6 to 30 letters or digits, single '-', '.' or '_' allowed between them
                    !Pattern.matches("^[a-zA-Z0-9]([-._]?[a-zA-Z0-9]){5,29}$", email) -> {
                        // Reached when the email fails the pattern, e.g. "abcde" (only five
                        // characters) or "ab--cd" (two separators in a row).
                        items[1].desc = getString(R.string.email_address_rule)
                        mSignUpAdapter.notifyItemChanged(1)
                    }
                    // A trimmed frame id shorter than six characters, such as "12345", is
                    // rejected; no other format is checked.
                    frameId.length < 6 -> {
                        items[2].desc = getString(R.string.invalid_frame_id)
                        mSignUpAdapter.notifyItemChanged(2)
                    }
                    else -> {

                        // The request runs on the io scheduler, and the callback receives the
                        // result on the main thread.
                        ApiClient.instance.create(DeviceApi::class.java)
                            .bindDeviceToUser(UserPrefsKt.getUserId(), frameId, email, deviceName, "mydevice", "Ourphoto")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ActivateDeviceCallback(this@ActivateDeviceActivity, this))

                    }
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.getId()) {
            R.id.iv_clear_item_edit_text -> {
                // Clearing a row also removes any error text shown under it.
                items[position].content = ""
                items[position].desc = ""
                mSignUpAdapter.notifyItemChanged(position)
            }

        }
    }
}
