package app.signup.watcher

import com.chad.library.adapter.base.BaseViewHolder
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter

/**
 * The password-reset email row's watcher: EmailTextWatcher over that row's two icons.
 */
class PasswordResetTextWatcher(adapter: SignUpAdapter, holder: BaseViewHolder) : EmailTextWatcher(
    adapter, holder, R.id.iv_content_item_email_password_reset, R.id.iv_desc_item_email_password_reset
)
