/*
 * Syncs the password row's item with its field. The latest text is saved as content, a real change
 * clears any desc and triggers a row rebind 200 ms later, and both icons track whether the field
 * is empty.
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

class PasswordWatcher(val adapter: SignUpAdapter, val holder: BaseViewHolder) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            if (adapter.mData[holder.adapterPosition].content != it.toString()) {
                // Desc is cleared, and the rebind scheduled, only when desc holds text; an empty
                // desc means no rebind.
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
            // The clear and visibility icons are toggled together, so emptying the field hides
            // both.
            holder.setVisible(R.id.iv_clear_item_password,  it.toString().isNotEmpty())
            holder.setVisible(R.id.iv_visibility_item_password, it.toString().isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
