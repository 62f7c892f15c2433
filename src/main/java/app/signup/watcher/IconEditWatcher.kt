/*
 * Follows the same flow as ClearButtonWatcher for a row with an icon. After each edit the text
 * becomes the item's content, and a real change wipes a non-empty desc and rebinds the row after a
 * 200 ms delay.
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

class IconEditWatcher(val adapter: SignUpAdapter, val holder: BaseViewHolder) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            if (adapter.mData[holder.adapterPosition].content != it.toString()) {
                if (adapter.mData[holder.adapterPosition].desc.isNotEmpty()) {
                    adapter.mData[holder.adapterPosition].desc = ""
                    GlobalScope.launch() {
                        delay(200)
                        // The delay runs off the main thread; only the notify switches to
                        // Dispatchers.Main, where RecyclerView adapter updates belong.
                        launch(Dispatchers.Main) {
                            adapter.notifyItemChanged(holder.adapterPosition)
                        }
                    }
                }
            }
            adapter.mData[holder.adapterPosition].content = editable.toString()
            // The icon's visibility follows the raw editable text: for example, "" hides it and
            // "a" shows it.
            holder.setVisible(R.id.iv_content_item_icon_edit_text,  it.toString().isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
