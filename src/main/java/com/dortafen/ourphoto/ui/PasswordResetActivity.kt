/*
 * Runs a password-reset form built as four RecyclerView rows in `items`: new password, confirm
 * password, email with a send-code icon, and verification code. `initData` builds the rows and
 * `mSignUpAdapter`, and `initListener` must run after it because it reads that adapter. Every
 * handler edits fields of one row in `items`, then calls `notifyItemChanged` on that row so the
 * adapter redraws it. Both the send-code and submit requests go through `ApiClient` on the io
 * scheduler, and their results arrive on the main thread in callbacks that receive this activity.
 */
package com.dortafen.ourphoto.ui

import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.ResetPasswordCallback
import app.callback.PasswordResetSendCodeCallback
import app.net.ApiClient
import app.net.api.ResetPasswordApi
import app.net.api.VerifyCodeApi
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem
import common.utils.EmailValidator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_password_reset.*

class PasswordResetActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    // `@JvmField` exposes the timer as a plain public field with no getter.
    @JvmField
    val resendTimer = ResendTimer()
    // Row order is fixed: `onClick` reads indices 0 to 3 by position and `ResendTimer` writes
    // index 2, so reordering the adds in `initData` breaks both.
    @JvmField
    val items: MutableList<MultipleItem> = mutableListOf()
    private lateinit var mSignUpAdapter: SignUpAdapter
    // Setting the title here is a side effect of the layout id being requested.
    override fun getLayoutId() = run {
        title = getString(R.string.password_reset)
        R.layout.activity_password_reset
    }

    override fun initData() {
        // item types: 3 = password, 5 = email with send button, 1 = plain input
        items.add(MultipleItem(3, R.drawable.ic_lock_outline_black, R.drawable.ic_clear_black, R.drawable.ic_visibility_off_black, getString(R.string.new_password)))
        items.add(MultipleItem(3, R.drawable.ic_lock_outline_black, R.drawable.ic_clear_black, R.drawable.ic_visibility_off_black, getString(R.string.confirm_password)))
        items.add(MultipleItem(5, R.drawable.ic_email_black, R.drawable.ic_clear_black, R.drawable.ic_send_black, getString(R.string.email)))
        items.add(MultipleItem(1, R.drawable.ic_verification_black, R.drawable.ic_clear_black, getString(R.string.verification_code)))
        mSignUpAdapter = SignUpAdapter(items)
        rv_password_reset.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_password_reset.adapter = mSignUpAdapter
    }

    override fun initListener() {
        tv_submit_password_reset.setOnClickListener(this)
        mSignUpAdapter.onItemChildClickListener = this
    }

    override fun onClick(v: View) {
        when (v) {
            tv_submit_password_reset -> {
                val pw = items[0].content.trim()
                val pw1 = items[1].content.trim()
                val email = items[2].content.trim()
                val vcode = items[3].content.trim()
                // Checks run in order, and only the first failure is reported, on its own row. For
                // example, "abc12" in row 0 (5 chars) flags row 0 even when the later rows are
                // empty. Because of `trim`, " abcdef " counts as 6 characters and passes.
                if (pw.length < 6) {
                    items[0].desc = getString(R.string.invalid_password)
                    mSignUpAdapter.notifyItemChanged(0)
                } else if (pw1.length < 6) {
                    items[1].desc = getString(R.string.invalid_password)
                    mSignUpAdapter.notifyItemChanged(1)
                } else {
                    // A mismatch is reported only after both lengths pass, and it appears on the
                    // confirm row, not row 0.
                    if (pw == pw1) {
                        if (!EmailValidator.isValid(email)) {
                            // The email row shows errors in `ext`, because its `desc` holds the
                            // countdown text written by `ResendTimer`.
                            items[2].ext = getString(R.string.invalid_email_address)
                            mSignUpAdapter.notifyItemChanged(2)
                        } else if (vcode.isEmpty()) {
                            items[3].desc = getString(R.string.invalid_verification_code)
                            mSignUpAdapter.notifyItemChanged(3)
                        } else {
                            // Only the trimmed new password, email and code are sent. `pw` and
                            // this activity are also handed to `ResetPasswordCallback`.
                            ApiClient.instance.create(ResetPasswordApi::class.java)
                                    .resetPassword(pw, email, vcode, "Ourphoto")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(ResetPasswordCallback(this, pw, this))
                        }
                    } else {
                        items[1].desc = getString(R.string.passwords_do_not_match)
                        mSignUpAdapter.notifyItemChanged(1)
                    }
                }
            }
        }
    }

    // If `view` is null, `view?.id` is null, no branch matches, and nothing changes.
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_content_item_icon_edit_text -> {
                items[position].content = ""
                items[position].desc = ""
                mSignUpAdapter.notifyItemChanged(position)
            }
            // Clearing the email row resets `ext` rather than `desc`, so a running countdown label
            // is left in place.
            R.id.iv_content_item_email_password_reset -> {
                items[position].content = ""
                items[position].ext = ""
                mSignUpAdapter.notifyItemChanged(position)
            }
            // A request is sent only if the untrimmed email content passes `EmailValidator`. The
            // row `position` goes to the callback so it can update that row.
            R.id.iv_desc_item_email_password_reset -> {
                if (EmailValidator.isValid(items[position].content)) {
                    val email = items[position].content
                    ApiClient.instance
                            .create(VerifyCodeApi::class.java)
                            .sendVerifyCode(email, "2", "Ourphoto")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(PasswordResetSendCodeCallback(this, position, this))

                } else {
                    items[position].ext = getString(R.string.invalid_email_address)
                    mSignUpAdapter.notifyItemChanged(position)
                }
            }
            R.id.iv_clear_item_password -> {
                items[position].content = ""
                items[position].desc = ""
                mSignUpAdapter.notifyItemChanged(position)
            }
            // Flips `isEnabled` and swaps the icon to match: true shows `ic_visibility_black`,
            // false shows `ic_visibility_off_black`.
            R.id.iv_visibility_item_password -> {
                items[position].isEnabled = !items[position].isEnabled
                items[position].descId = if (items[position].isEnabled) R.drawable.ic_visibility_black else R.drawable.ic_visibility_off_black
                mSignUpAdapter.notifyItemChanged(position)
            }
        }
    }

    // Runs 60000 ms in total and ticks about every 1000 ms, writing only to row 2.
    inner class ResendTimer : CountDownTimer(60000, 1000) {
        /**
         * Clears the countdown label and sets `isEnabled` false on the email row.
         */
        override fun onFinish() {
            items[2].desc = ""
            items[2].isEnabled = false
            mSignUpAdapter.notifyItemChanged(2)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 42500 ms left shows as "42s".
            items[2].desc = "${millisUntilFinished / 1000}s"
            mSignUpAdapter.notifyItemChanged(2)
        }
    }

}
