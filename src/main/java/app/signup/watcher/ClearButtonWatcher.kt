/*
 * Keeps a sign-up row's item in step with its text field. Each edit is stored as the item's
 * content, and a changed text clears the item's desc and schedules a rebind. The clear icon shows
 * only while the content is non-empty.
 */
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

class ClearButtonWatcher(val adapter: SignUpAdapter, val holder: BaseViewHolder) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            // Text equal to the stored content, as when the same string is set again, leaves desc
            // untouched.
            if (adapter.mData[holder.adapterPosition].content != it.toString()) {
                if (adapter.mData[holder.adapterPosition].desc.isNotEmpty()) {
                    adapter.mData[holder.adapterPosition].desc = ""
                    GlobalScope.launch() {
                        delay(200)
                        launch(Dispatchers.Main) {
                            // This runs 200 ms later on the main thread, and the holder's position
                            // is read again at that point.
                            adapter.notifyItemChanged(holder.adapterPosition)
                        }
                    }
                }
            }
            adapter.mData[holder.adapterPosition].content = editable.toString()
            holder.setVisible(R.id.iv_clear_item_edit_text,  adapter.mData[holder.adapterPosition].content.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
