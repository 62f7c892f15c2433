/*
 * Edits one name, of either a device or a user, in a single-row list seeded from the intent.
 * initData reads the type, the starting name and the ids from the intent, then builds the row and
 * the adapter; initListener needs that adapter. On submit the trimmed text is checked. If it
 * differs from the starting name, it is sent by the request that the type selects, and the result
 * is observed on the main thread.
 */
package com.dortafen.ourphoto.ui

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ViewIds
import app.callback.EditDeviceUserNameCallback
import app.callback.EditNameRefreshCallback
import app.net.ApiClient
import app.net.api.DeviceApi
import app.net.api.UserApi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class EditNameActivity : BaseActivity(
), BaseQuickAdapter.OnItemChildClickListener {
    override fun getLayoutId(): Int {
        title = getString(R.string.edit_name)
        return R.layout.activity_update
    }

    private lateinit var mSignUpAdapter: SignUpAdapter
    private var type: String = ""
    private var name: String = ""
    private var userId: Int = 0
    private var deviceId: Int = 0
    private val items: MutableList<MultipleItem> = mutableListOf()
    override fun initData() {
        // Missing extras fall back to an empty string or 0, so with no type extra a changed name
        // is never sent.
        type = intent.getStringExtra("type") ?: ""
        name = intent.getStringExtra("name") ?: ""
        userId = intent.getIntExtra("user_id", 0)
        deviceId = intent.getIntExtra("device_id", 0)
        items.add(MultipleItem(1,
                R.drawable.ic_account_black,
                R.drawable.ic_clear_black,
                getString(R.string.name),name))
        mSignUpAdapter = SignUpAdapter(items)
        (getCachedView(ViewIds.rv_update) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (getCachedView(ViewIds.rv_update) as RecyclerView).adapter = mSignUpAdapter
    }

    override fun initListener() {
        (getCachedView(ViewIds.tv_submit_update) as TextView).setOnClickListener(this)
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            getCachedView(ViewIds.tv_submit_update) -> {
                var name  = items[0].content.trim()
                // There are three outcomes: an empty trimmed name shows an error on row 0, a name
                // equal to the starting one closes the screen with no request, and any other name
                // goes to the server. For example, " Kitchen " against a starting "Kitchen" trims
                // to the same text, so the screen just finishes.
                if (name.isEmpty()) {
                    items[0].setDesc(getString(R.string.invalid_name))
                    mSignUpAdapter.notifyItemChanged(0)
                } else if (name==this.name){
                    finish()
                } else {
                    // Only "device" and "user" send a request; any other type leaves the screen
                    // open and does nothing.
                    when (type) {
                        "device" -> {

                            ApiClient.instance.create(DeviceApi::class.java).renameDevice(userId,deviceId,name,"Ourphoto").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(EditNameRefreshCallback(this,this))
                        }
                        "user" -> {
                            // The user rename passes both ids and the "rename" action to
                            // updateUser.
                            ApiClient.instance.create(UserApi::class.java).updateUser(userId,deviceId,"rename",name,"Ourphoto").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(EditDeviceUserNameCallback(this,this))
                        }
                    }
                }
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view by id once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]

        // If findViewById returns null, null is cached, so that id is looked up again on the next
        // call.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_content_item_icon_edit_text -> {
                // Tapping the row's clear icon empties its text and its error text, then redraws
                // only that row.
                items[position].setContent("")
                items[position].setDesc("")
                mSignUpAdapter.notifyItemChanged(position)
            }
        }
    }


}
