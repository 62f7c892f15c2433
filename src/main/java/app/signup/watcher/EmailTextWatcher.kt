package app.signup.watcher

import android.text.Editable
import android.text.TextWatcher

import com.chad.library.adapter.base.BaseViewHolder
import com.dortafen.ourphoto.R
import com.dortafen.ourphoto.adapter.SignUpAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps an email row's stored content in step with its text field, clears the row's ext (its error
 * text) once the text really changes, and shows the row's two icons only when there is text. The
 * icons are the sign-up email row's unless others are given.
 */
open class EmailTextWatcher @JvmOverloads constructor(
    val adapter: SignUpAdapter,
    val holder: BaseViewHolder,
    private val contentIconId: Int = R.id.iv_content_item_email,
    private val descIconId: Int = R.id.iv_desc_item_email
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            if (adapter.mData[holder.adapterPosition].content != it.toString()) {
                if (adapter.mData[holder.adapterPosition].ext.isNotEmpty()) {
                    adapter.mData[holder.adapterPosition].ext = ""
                    GlobalScope.launch() {
                        delay(200)
                        launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(holder.adapterPosition)
                        }
                    }
                }
            }
            adapter.mData[holder.adapterPosition].content = editable.toString()
            holder.setVisible(contentIconId, it.toString().isNotEmpty())
            holder.setVisible(descIconId, it.toString().isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
