/*
 * Lets a user change their password through three list rows: current, new and confirmation.
 * initData builds the rows and adapter, and initListener wires the submit, forgot-password and row
 * icon clicks; it must run after initData because it uses the lateinit adapter. On submit the
 * typed values are read back from the shared items list and checked in order. Only when every
 * check passes is the change request sent on the io scheduler, with ChangePasswordCallback
 * observing the result on the main thread.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ViewIds
import app.callback.ChangePasswordCallback
import app.net.ApiClient
import app.net.api.AccountApi
import app.photo.UserPrefsKt.getUserId

import com.blankj.utilcode.util.SPUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

class ChangePasswordActivity : BaseActivity(),
        BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Sets the screen title as a side effect before returning the layout to inflate.
     */
    override fun getLayoutId(): Int {
        title = getString(R.string.change_password)
        return R.layout.activity_change_password
    }

    override fun initData() {
        // Three password rows: current, new and confirmation
        items.add(MultipleItem(3,
                R.drawable.ic_lock_outline_black,
                R.drawable.ic_clear_black,
                R.drawable.ic_visibility_off_black,
                getString(R.string.current_password)))
        items.add(MultipleItem(3,
                R.drawable.ic_lock_outline_black,
                R.drawable.ic_clear_black,
                R.drawable.ic_visibility_off_black,
                getString(R.string.new_password)))
        items.add(MultipleItem(3,
                R.drawable.ic_lock_outline_black,
                R.drawable.ic_clear_black,
                R.drawable.ic_visibility_off_black,
                getString(R.string.confirm_password)))
        // The adapter is given the items list itself, so later edits to items appear on screen
        // after a notifyItemChanged call.
        mSignUpAdapter = SignUpAdapter(items)
        (getCachedView(ViewIds.rv_change_password) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (getCachedView(ViewIds.rv_change_password) as RecyclerView).adapter = mSignUpAdapter
    }

    override fun initListener() {
        (getCachedView(ViewIds.tv_submit_change_password) as TextView).setOnClickListener(this)
        (getCachedView(ViewIds.tv_forgot_password_change_password) as TextView).setOnClickListener(this)
        // Needs mSignUpAdapter from initData; calling this first would make the lateinit access
        // throw.
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    /**
     * initData fixes the row order: index 0 is the current password, 1 the new one and 2 the
     * confirmation. onClick and onItemChildClick rely on these indexes.
     */
    private val items: MutableList<MultipleItem> = mutableListOf()
    private lateinit var mSignUpAdapter: SignUpAdapter
    override fun onClick(v: View?) {
        when (v) {
            // when compares v with each cached view by equality, so a click on any other view
            // matches no branch and does nothing.
            getCachedView(ViewIds.tv_submit_change_password) -> {
                var currentPassword = items[0].content.trim()
                var newPassword = items[1].content.trim()
                var confirmPassword = items[2].content.trim()
                // Checks run in the order current, new, confirmation, and only the first failing
                // row gets an error text. For example, a trimmed current value of "abc" marks row
                // 0 and stops there, while "  abcdef " trims to six characters and passes.
                if (currentPassword.length >= 6) {
                    if (newPassword.length >= 6) {
                        if (confirmPassword.length >= 6) {
                            // The saved password is read from a preferences file named after the
                            // account that is stored under sp.name in the default preferences.
                            val account = SPUtils.getInstance().getString("sp.name")
                            val code = SPUtils.getInstance(account).getString("user.password")

                            // The typed current password must equal the saved one before any
                            // request is made.
                            if (currentPassword == code) {
                                if (newPassword == confirmPassword) {
                                    // The callback is observed on the main thread and receives the
                                    // new password.
                                    ApiClient.instance.create(AccountApi::class.java).changePassword(UserPrefsKt.getUserId(), currentPassword, newPassword, "Ourphoto").subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(ChangePasswordCallback(this, newPassword, this))
                                } else {
                                    items[2].setDesc(getString(R.string.passwords_do_not_match))
                                    mSignUpAdapter.notifyItemChanged(2)

                                }
                            } else {
                                items[0].setDesc(getString(R.string.password_is_incorrect))
                                mSignUpAdapter.notifyItemChanged(0)
                            }
                        } else {
                            items[2].setDesc(getString(R.string.invalid_password))
                            mSignUpAdapter.notifyItemChanged(2)
                        }
                    } else {
                        items[1].setDesc(getString(R.string.invalid_password))
                        mSignUpAdapter.notifyItemChanged(1)
                    }
                } else {
                    items[0].setDesc(getString(R.string.invalid_password))
                    mSignUpAdapter.notifyItemChanged(0)
                }

            }
            getCachedView(ViewIds.tv_forgot_password_change_password) -> {
                startActivity(Intent(this, PasswordResetActivity::class.java))
            }
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view by id once and keeps it for later calls
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // If findViewById returns null, null is stored, so the next call for that id looks it up
        // again.
        var view = viewCache!![id]

        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_visibility_item_password -> {
                // The eye icon flips isEnabled, switches to the matching visible or hidden icon,
                // and then redraws that row.
                items[position].isEnabled = !items[position].isEnabled
                if (items[position].isEnabled) {
                    items[position].setDescId(R.drawable.ic_visibility_black)
                } else {
                    items[position].setDescId(R.drawable.ic_visibility_off_black)
                }
                mSignUpAdapter.notifyItemChanged(position)
            }
            R.id.iv_clear_item_password -> {
                // Clearing empties both the typed text and any error text of that row.
                items[position].setContent("")
                items[position].setDesc("")
                mSignUpAdapter.notifyItemChanged(position)
            }
        }
    }
}
