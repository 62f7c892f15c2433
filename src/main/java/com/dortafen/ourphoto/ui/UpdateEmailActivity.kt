/*
 * Lets the user change their account email through a one-row RecyclerView form backed by mList,
 * whose single MultipleItem is read and changed by both SignUpAdapter and the handlers here.
 * Tapping the row's send icon checks the address, asks VerifyCodeApi for a code and starts a
 * 60-second countdown that writes into the same row. The submit button checks the address again
 * and sends it through EmailApi, and UpdateEmailCallback handles the result on the main thread.
 * initData must assign mSignUpAdapter before initListener runs, because the lateinit field would
 * otherwise throw when it is read.
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.UpdateEmailCallback
import app.callback.UpdateEmailSendCodeCallback
import app.net.ApiClient
import app.net.api.EmailApi
import app.net.api.VerifyCodeApi
import app.photo.UserPrefsKt.getEmail
import app.photo.UserPrefsKt.getUserId
import com.blankj.utilcode.util.RegexUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_update.*

class UpdateEmailActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {

    // Shared with the adapter; the handlers index it by position, while the timer and submit path
    // read index 0, which holds the only row.
    private  val mList = mutableListOf<MultipleItem>()
    private lateinit var mSignUpAdapter: SignUpAdapter
    // One instance for the activity's lifetime, started by each send-code tap and cancelled in
    // onDestroy.
    private val mCountDownTimer = CountdownTimer()

    override fun initData() {
        // view type 4: email field
        mList.add(
            MultipleItem(
                4, R.drawable.ic_email_black, R.drawable.ic_clear_black,
                R.drawable.ic_send_black, getString(R.string.email_address)
            )
        )

        mSignUpAdapter = SignUpAdapter(mList)
        rv_update.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_update.adapter = mSignUpAdapter
    }

    override fun getLayoutId(): Int {
        title = getString(R.string.update_email)
        return R.layout.activity_update
    }

    override fun onClick(v: View?) {
        if (v == tv_submit_update) {
            // Trimmed so that surrounding spaces do not fail the email check.
            val email = mList[0].content.trim()
            if (! RegexUtils.isEmail(email)) {
                // An invalid address is reported in the row's ext text and no request is made.
                mList[0].ext = getString(R.string.invalid_email_address)
                mSignUpAdapter.notifyItemChanged(0)
                return
            } else {
                val emailApi = ApiClient.instance.create(EmailApi::class.java)
                emailApi.updateEmail(UserPrefsKt.getUserId(), email, "", "Ourphoto")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        UpdateEmailCallback(
                            this@UpdateEmailActivity,
                            email,
                            this@UpdateEmailActivity
                        )
                    )
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val viewId = view?.id

        // Only these three child views are handled; any other id returns before the shared refresh
        // at the end.
        when (viewId) {
            R.id.iv_content_item_icon_edit_text -> {
                mList[position].content = ""
                mList[position].desc = ""
            }

            R.id.iv_content_item_email -> {
                mList[position].content = ""
                mList[position].ext = ""
            }

            R.id.iv_desc_item_email -> {
                if (! RegexUtils.isEmail(mList[position].content))
                    mList[position].ext = getString(R.string.invalid_email_address)
                else {
                    // An address equal to the one already stored is refused with the already-taken
                    // message instead of getting a code.
                    if (mList[position].content != getEmail()) {
                        val email = mList[position].content
                        ApiClient.instance.create(VerifyCodeApi::class.java).sendVerifyCode(
                            email, "3", "Ourphoto"
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                UpdateEmailSendCodeCallback(this@UpdateEmailActivity, this@UpdateEmailActivity)
                            )
                        // The row is enabled and the countdown starts right after subscribing,
                        // without waiting for the response; the return skips the shared refresh,
                        // so the timer's ticks redraw the row.
                        mList[position].isEnabled = true
                        mCountDownTimer.start()
                        return
                    } else {
                        mList[position].ext = getString(R.string.email_has_already_been_taken)
                    }
                }
            }

            else -> return
        }

        mSignUpAdapter.notifyItemChanged(position)
    }

    override fun initListener() {
        tv_submit_update.setOnClickListener(this)
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    // Runs for 60 s in 1 s steps; each tick writes the whole seconds left into row 0's desc (e.g.
    // 42700 ms / 1000 = 42 gives "42s"), and onFinish clears desc and isEnabled.
    private inner class CountdownTimer: CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            mList[0].desc = "${millisUntilFinished / 1000}s"
            mSignUpAdapter.notifyItemChanged(0)
        }

        override fun onFinish() {
            mList[0].desc = ""
            mList[0].isEnabled = false
            mSignUpAdapter.notifyItemChanged(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops later ticks from changing mList and the adapter after the activity is
        // gone.
        mCountDownTimer.cancel()
    }
}
