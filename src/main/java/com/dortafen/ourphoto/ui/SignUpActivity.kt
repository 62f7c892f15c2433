/*
 * Collects username, password, confirmation and email in four RecyclerView rows backed by items,
 * checks them on submit and sends a register request. Submit clicks and clicks on child views
 * inside rows both change the matching MultipleItem and then call notifyItemChanged, so the
 * adapter redraws only that row. Rows are addressed by fixed index (0 username, 1 password, 2
 * confirmation, 3 email), so the add order in initData is relied on by every other method. The
 * email row can also request a verification code, and countDownTimer writes a seconds countdown
 * into that same row.
 */
package com.dortafen.ourphoto.ui

import android.os.CountDownTimer
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.RegisterCallback
import app.callback.SendCodeCallback
import app.net.ApiClient
import app.net.api.RegisterApi
import app.net.api.VerifyCodeApi
import com.blankj.utilcode.util.RegexUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_sign_up.*

import java.util.regex.Pattern

/**
 * 注册页面
 */
class SignUpActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {


    @JvmField
    val items: MutableList<MultipleItem> = mutableListOf()
    /**
     * Assigned only in initData; initListener and the handlers dereference it, so initData must
     * have run first or a lateinit exception is thrown.
     */
    lateinit var signUpAdapter: SignUpAdapter


    /**
     * Besides returning the layout id, sets the activity title as a side effect.
     */
    override fun getLayoutId(): Int {
        title = getString(R.string.sign_up)
        return R.layout.activity_sign_up
    }


    override fun initData() {
        // 初始化数据项
        items.add(
            MultipleItem(
                2,
                R.drawable.ic_account_black,
                R.drawable.ic_clear_black,
                getString(R.string.username)
            )
        )
        items.add(
            MultipleItem(
                3,
                R.drawable.ic_lock_outline_black,
                R.drawable.ic_clear_black,
                R.drawable.ic_visibility_off_black,
                getString(R.string.password)
            )
        )
        items.add(
            MultipleItem(
                3,
                R.drawable.ic_lock_outline_black,
                R.drawable.ic_clear_black,
                R.drawable.ic_visibility_off_black,
                getString(R.string.confirm_password)
            )
        )
        items.add(
            MultipleItem(
                4,
                R.drawable.ic_email_black,
                R.drawable.ic_clear_black,
                getString(R.string.email)
            )
        )

        // 设置适配器
        signUpAdapter = SignUpAdapter(items)
        rv_sign_up.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_sign_up.adapter = signUpAdapter
    }

    override fun initListener() {
        tv_submit_sign_up.setOnClickListener(this)
        signUpAdapter.onItemChildClickListener = this
    }

    override fun onClick(view: View) {
        when (view) {
            tv_submit_sign_up -> {

                // 用户名正则表达式:必须以字母开头，共6-30个字母或数字，字母或数字之间可用单个"-"、"_"、"."分隔
                val pattern = "^[a-zA-Z]([-._]?[a-zA-Z0-9]){5,29}$"
                // 验证输入是否有效
                val userName = items[0].content.trim()
                val password = items[1].content.trim()
                val rePassword = items[2].content.trim()
                val email = items[3].content.trim()

                // Pattern.matches needs the whole string to match: a letter, then 5 to 29 groups,
                // each an optional single "-", "_" or "." followed by a letter or digit. "a1b2c3"
                // passes with 5 groups, "abc" fails with only 2, and "a..b" or "abcde_" fail
                // because every separator must be followed by a letter or digit.
                if (!Pattern.matches(pattern, userName)) {
                    items[0].desc = getString(R.string.username_rule)
                    signUpAdapter.notifyItemChanged(0)
                    return
                }

                // Checks run in order and return on the first failure, so only one row shows an
                // error per tap; lengths are measured after trim.
                if (password.length < 6) {
                    items[1].desc = getString(R.string.invalid_password)
                    signUpAdapter.notifyItemChanged(1)
                    return
                }
                if (rePassword.length < 6) {
                    items[2].desc = getString(R.string.invalid_password)
                    signUpAdapter.notifyItemChanged(2)
                    return
                }
                // Both values were trimmed, so "secret1 " and "secret1" count as equal.
                if (password != rePassword) {
                    items[2].desc = getString(R.string.passwords_do_not_match)
                    signUpAdapter.notifyItemChanged(2)
                    return
                }
                // 验证邮箱地址

                if (!RegexUtils.isEmail(email)) {
                    // The email error goes into ext rather than desc, and the email row's clear
                    // button resets ext to match.
                    items[3].ext = getString(R.string.invalid_email_address)
                    signUpAdapter.notifyItemChanged(3)
                    return
                }
                // Reached only when all five checks pass; the trimmed values are sent with an
                // empty photo URL, the request runs on the IO scheduler and RegisterCallback
                // receives the result on the main thread.
                ApiClient.instance.create(RegisterApi::class.java).register(
                        userName = userName,
                        password = password,
                        email = email,
                        userPhotoUrl = "",
                        serviceKey = "Ourphoto"
                ).subscribeOn(Schedulers.io()) //设置被观察者发送消息的线程
                         .observeOn(AndroidSchedulers.mainThread())  //设置处理消息的线程(在主线程处理消息)
                         .subscribe(
                                 RegisterCallback(
                                         this,
                                         userName,
                                         this
                                 )
                         )
            }
        }
    }

    /**
     * Each handled branch edits items[position] and falls through to the single notifyItemChanged
     * at the end; unrecognised views return without a refresh.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_content_item_icon_edit_text -> {
                items[position].content = ""
                items[position].desc = ""
            }
            R.id.iv_content_item_username -> {
                // 清空输入数据
                items[position].content = ""
                items[position].desc = ""
            }
            R.id.iv_clear_item_password -> {
                // 清空输入数据
                items[position].content = ""
                items[position].desc = ""
            }
            // Starting from false, one tap sets isEnabled true and shows ic_visibility_black; a
            // second tap returns to false and ic_visibility_off_black.
            R.id.iv_visibility_item_password -> {

                // 显示密码文本
                items[position].isEnabled = !items[position].isEnabled
                items[position].descId = if (items[position].isEnabled) R.drawable.ic_visibility_black
                else R.drawable.ic_visibility_off_black
            }
            R.id.iv_content_item_email -> {
                // 清空输入数据
                items[position].content = ""
                items[position].ext = ""
            }
            // Only a well-formed address sends the code request, and since the row itself is
            // unchanged that branch returns before the refresh; a malformed one gets the error in
            // ext and is redrawn.
            R.id.iv_desc_item_email -> {
                // 验证邮箱地址
                if (RegexUtils.isEmail(items[position].content)) {
                    // 请求发送验证码

                    val email = items[position].content
                    val type = "1"
                    ApiClient.instance.create(VerifyCodeApi::class.java).sendVerifyCode(
                            email = email,
                            action = type,
                            serviceKey = "Ourphoto"
                    ).subscribeOn(Schedulers.io()) //设置被观察者发送消息的线程
                             .observeOn(AndroidSchedulers.mainThread())  //设置处理消息的线程(在主线程处理消息)
                             .subscribe(
                                     SendCodeCallback(
                                             this,
                                             position,
                                             this
                                     )
                             )
                    return
                } else {
                    items[position].ext = getString(R.string.invalid_email_address)
                }
            }
            else -> return
        }
        signUpAdapter.notifyItemChanged(position)
    }

    /**
     * Runs for 60 000 ms with a tick every 1 000 ms, writing into the email row at index 3.
     */
    @JvmField
    val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            // On finish, clears the countdown text and sets isEnabled false on the email row.
            items[3].desc = ""
            items[3].isEnabled = false
            signUpAdapter.notifyItemChanged(3)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 59 999 ms shows "59s" and 1 500 ms shows "1s".
            items[3].desc = (millisUntilFinished / 1000).toString() + "s"
            signUpAdapter.notifyItemChanged(3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep changing
        // items and the adapter after the activity is destroyed.
        countDownTimer.cancel()
    }

}
