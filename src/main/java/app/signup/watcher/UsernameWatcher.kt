/*
 * Updates the username row's item from its field after each edit. The text is stored as content,
 * and when the text really changed, a non-empty desc is cleared and the row is rebound 200 ms
 * later. The username icon shows only for non-empty content.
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

class UsernameWatcher(val adapter: SignUpAdapter, val holder: BaseViewHolder) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            // The compare must happen before content is overwritten below, or every edit would
            // look unchanged.
            if (adapter.mData[holder.adapterPosition].content != it.toString()) {
                if (adapter.mData[holder.adapterPosition].desc.isNotEmpty()) {
                    adapter.mData[holder.adapterPosition].desc = ""
                    GlobalScope.launch() {
                        delay(200)
                        launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(holder.adapterPosition)
                        }
                    }
                }
            }
            adapter.mData[holder.adapterPosition].content = editable.toString()
            holder.setVisible(R.id.iv_content_item_username,  adapter.mData[holder.adapterPosition].content.isNotEmpty())
        }
    }

    /**
     * Only afterTextChanged does any work; this callback and onTextChanged are empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
