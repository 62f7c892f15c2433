/*
 * Lets the user change their username through a one-row form whose MultipleItem is prefilled with
 * the stored name from getName. On submit the trimmed text must match the username pattern. An
 * unchanged name just closes the screen; otherwise UsernameApi sends the update on the io
 * scheduler, and UpdateUsernameCallback handles the result on the main thread. Errors are shown by
 * writing the row's desc and calling notifyItemChanged(0).
 */
package com.dortafen.ourphoto.ui

import app.photo.UserPrefsKt
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback.UpdateUsernameCallback
import app.net.ApiClient
import app.net.api.UsernameApi
import app.photo.UserPrefsKt.getName
import app.photo.UserPrefsKt.getUserId
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter
import com.dortafen.ourphoto.entity.MultipleItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_update.*
import java.util.regex.Pattern

class UpdateUsernameActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {

    private val mList = mutableListOf<MultipleItem>()
    private lateinit var mSignUpAdapter: SignUpAdapter

    override fun getLayoutId(): Int {
        title = getString(R.string.update_username)
        return R.layout.activity_update
    }

    override fun initData() {
        // view type 2: username field
        mList.add(
            MultipleItem(
                2, R.drawable.ic_account_black, R.drawable.ic_clear_black, getString(R.string.username),
                getName())
        )

        mSignUpAdapter = SignUpAdapter(mList)
        rv_update.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_update.adapter = mSignUpAdapter
    }

    override fun initListener() {
        tv_submit_update.setOnClickListener(this)
        mSignUpAdapter.setOnItemChildClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == tv_submit_update) {
            val username = mList[0].content.trim()

            // The pattern needs a letter followed by 5 to 29 units, each an optional -, . or _ and
            // then a letter or digit, so names run from 6 to 59 characters and cannot double or
            // end with a separator. For example, alice1 is a plus five units and passes, while
            // al..ice fails on the second dot.
            if (! Pattern.matches("^[a-zA-Z]([-._]?[a-zA-Z0-9]){5,29}$", username)) {
                mList[0].desc = getString(R.string.username_rule)
                mSignUpAdapter.notifyItemChanged(0)
                return
            }

            // Comparing with the stored name avoids a network call when nothing has changed.
            if (username == getName()) {
                finish()
            }else {
                val usernameApi = ApiClient.instance.create(UsernameApi::class.java)
                usernameApi.updateUsername(UserPrefsKt.getUserId(), username, "Ourphoto")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        UpdateUsernameCallback(
                            this@UpdateUsernameActivity,
                            username,
                            this@UpdateUsernameActivity
                        )
                    )
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val viewId = view?.id

        // Only the clear icon is handled; other child clicks are ignored and the row is not
        // refreshed.
        when (viewId) {
            // Empties both the text and any rule message, then redraws the row.
            R.id.iv_content_item_username -> {
                mList[position].content = ""
                mList[position].desc = ""
                mSignUpAdapter.notifyItemChanged(position)
            }
        }
    }
}
