package app.signup.watcher

import android.text.Editable
import android.text.TextWatcher

import com.chad.library.adapter.base.BaseViewHolder
import com.dortafen.ourphoto.adapter.SignUpAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the device email row's stored content in step with its text field and clears the row's
 * desc (its error text) once the text really changes. The row has no icon.
 */
class DescTextWatcher(val adapter: SignUpAdapter, val holder: BaseViewHolder) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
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
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
