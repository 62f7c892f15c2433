/*
 * Signs in with a username or email address plus a password, shown as two RecyclerView rows that
 * reuse SignUpAdapter and the MultipleItem row model. Submit checks both rows and then sends the
 * sign-in request; the other two buttons open password reset or sign-up, and a successful sign-up
 * result fills in the account row. Row edits follow one pattern: change items[position], then call
 * notifyItemChanged(position). Rows are addressed by index 0 (account) and 1 (password), fixed by
 * the add order in initData.
 */
package com.dortafen.ourphoto.ui

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.SigninCallback
import app.net.ApiClient
import app.net.api.SigninApi
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_signin.*

import java.util.regex.Pattern

/**
 * 登录页面
 */
class SigninActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {


    /**
     * Assigned in initData and dereferenced by initListener and every handler, so initData must
     * run first.
     */
    lateinit var signInAdapter: SignUpAdapter
    val items: MutableList<MultipleItem> = mutableListOf()

    override fun getLayoutId(): Int {
        // Sets useToolbarLayout to false before returning the layout id.
        useToolbarLayout = false
        return R.layout.activity_signin
    }

    override fun initData() {
        // A null or different tag skips the activity cleanup.
        val tag = intent.getStringExtra("tag")
        if (tag == "loginOtherDevice") {
            // 关闭列表中除第一个以外的所有页面
            val activities = ActivityUtils.getActivityList()
            // Starts at index 1, so the first activity in ActivityUtils' list is kept and every
            // later one is finished; with three activities, indices 1 and 2 close.
            // overridePendingTransition(0, 0) drops the closing animation.
            for (index in 1 until activities.size) {
                val activity = activities[index]
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
        }
        // 设置数据
        items.add(MultipleItem(1,
                               R.drawable.ic_account_black,
                               R.drawable.ic_clear_black,
                               getString(R.string.username_or_email_address)
        ))
        items.add(MultipleItem(3,
                               R.drawable.ic_lock_outline_black,
                               R.drawable.ic_clear_black,
                               R.drawable.ic_visibility_off_black,
                               getString(R.string.password)
        ))
        // 设置适配器
        signInAdapter = SignUpAdapter(items)
        rv_signin.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_signin.adapter = signInAdapter
    }

    override fun initListener() {
        tv_submit_signin.setOnClickListener(this)
        tv_fogot_signin.setOnClickListener(this)
        tv_sign_up_signin.setOnClickListener(this)
        signInAdapter.onItemChildClickListener = this

    }

    override fun onClick(view: View) {
        when (view) {
            tv_submit_signin -> {

                // 用户名正则表达式:必须以字母开头，共6-30个字母或数字，字母或数字之间可用单个"-"、"_"、"."分隔
                val pattern = "^[a-zA-Z]([-._]?[a-zA-Z0-9]){5,29}$"
                // 验证输入是否有效
                val userName = items[0].content.trim()
                val password = items[1].content.trim()
                // The input is rejected only when it fails both the username pattern and the email
                // check; "abc", for example, fails both.
                if (!Pattern.matches(pattern, userName) && !RegexUtils.isEmail(userName)) {
                    items[0].desc = getString(R.string.invalid_username_or_email_address)
                    signInAdapter.notifyItemChanged(0)
                    return
                }

                // Checked only after the account row passes, and each failure returns, so one
                // error shows per tap. The request then sends the token stored under "push.token",
                // runs on IO, and SigninCallback gets the password and the result on the main
                // thread.
                if (password.length < 6) {
                    items[1].desc = getString(R.string.invalid_password)
                    signInAdapter.notifyItemChanged(1)
                    return
                }
                // 向服务器登录
                ApiClient.instance.create(SigninApi::class.java).signIn(
                        userNameOrEmail = userName,
                        password = password,
                        deviceToken = SPUtils.getInstance().getString("push.token"),
                        device = "1",
                        serviceKey = "Ourphoto"
                ).subscribeOn(Schedulers.io()) //设置被观察者发送消息的线程
                         .observeOn(AndroidSchedulers.mainThread())  //设置处理消息的线程(在主线程处理消息)
                         .subscribe(SigninCallback(
                                 this,
                                 password,
                                 this
                         ))

            }
            tv_fogot_signin -> {
                startActivity(Intent(this, PasswordResetActivity::class.java))
            }
            tv_sign_up_signin -> {
                // Request code 1 is the value onActivityResult checks to recognise the sign-up
                // result.
                startActivityForResult(Intent(this, SignUpActivity::class.java), 1)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode === 1) {
            // A null data intent or missing "userName" extra gives an empty string, which clears
            // the account row.
            items[0].content = data?.getStringExtra("userName").orEmpty()
            signInAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Same pattern as the sign-up screen without the email branches; unmatched views return
     * without a refresh.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.iv_content_item_icon_edit_text -> {
                items[position].content = ""
                items[position].desc = ""
            }
            R.id.iv_clear_item_password -> {
                // 清空输入数据
                items[position].content = ""
                items[position].desc = ""
            }
            // Each tap flips isEnabled and picks the matching eye icon, so two taps restore
            // ic_visibility_off_black.
            R.id.iv_visibility_item_password -> {

                // 显示密码文本
                items[position].isEnabled = !items[position].isEnabled
                items[position].descId =
                        if (items[position].isEnabled) R.drawable.ic_visibility_black
                        else R.drawable.ic_visibility_off_black
            }
            else -> return
        }
        signInAdapter.notifyItemChanged(position)
    }
}
