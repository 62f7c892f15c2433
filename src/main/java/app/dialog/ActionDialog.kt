/*
 * Builds a bottom-anchored choice dialog in code, with no layout file. show() stacks an optional
 * title row, a LinearLayout of item rows and a cancel row inside a white vertical LinearLayout,
 * and row() makes each of them as a centred TextView. The public style fields are plain settings,
 * so they must be set before show(); changing them later does not touch a sheet already built.
 * Each show() call creates a fresh Dialog, so calling it twice displays two sheets.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.widget.ItemClickListener
import com.dortafen.ourphoto.R

/**
 * Bottom sheet of choices: an optional title, one row per item and a cancel row. Tapping item i
 * closes the sheet and tells the listener i. Heights are in dp, text sizes in sp, colours
 * "#RRGGBB"; they are read when show() builds the sheet.
 */
class ActionDialog(
    private val context: Context,
    private val items: MutableList<Item>,
    private val title: String?,
    private val listener: ItemClickListener?,
    var backCancelable: Boolean,
    var outsideCancelable: Boolean
) {
    var itemHeight = 50
    var itemTextSize = 18
    /** Colour of items whose own colour is 0. */
    var itemTextColor = "#000000"
    var itemBold = false
    var titleHeight = 50
    var titleTextSize = 18
    var titleTextColor = "#8F8F8F"
    var cancelHeight = 50
    var cancelTextSize = 18
    var cancelTextColor = "#037BFF"
    var cancelBold = false

    /** One choice: its text and its text colour. */
    class Item(val name: String, val color: Int)

    fun show() {
        val dialog = Dialog(context)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        /**
         * The title row gets no click listener, so tapping it does nothing; with a null title the
         * sheet starts directly with the items.
         */
        if (title != null) {
            root.addView(row(title, titleHeight, titleTextSize, Color.parseColor(titleTextColor), false))
        }
        val itemsLayout = LinearLayout(context)
        itemsLayout.orientation = LinearLayout.VERTICAL
        /**
         * i is the position in items as given, so the listener's index matches the caller's list;
         * an empty list leaves only the title and cancel rows.
         */
        items.forEachIndexed { i, item ->
            val color = if (item.color != 0) item.color else Color.parseColor(itemTextColor)
            val view = row(item.name, itemHeight, itemTextSize, color, itemBold)
            view.setOnClickListener {
                // The sheet closes before the listener is called, and it closes even when the
                // listener is null.
                dialog.dismiss()
                listener?.onItemClick(itemsLayout, it, i)
            }
            itemsLayout.addView(view)
        }
        root.addView(itemsLayout)
        val cancel = row(context.getString(R.string.cancel), cancelHeight, cancelTextSize,
            Color.parseColor(cancelTextColor), cancelBold)
        cancel.setOnClickListener { dialog.dismiss() }
        root.addView(cancel)

        dialog.setContentView(root)
        /**
         * backCancelable governs the back key and outsideCancelable governs taps outside the
         * sheet; the cancel row closes the sheet whatever these are set to.
         */
        dialog.setCancelable(backCancelable)
        dialog.setCanceledOnTouchOutside(outsideCancelable)
        dialog.window?.let {
            // With a transparent window background only the white root shows; the layout below
            // makes it full width, only as tall as its rows, and anchored to the bottom.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
    }

    private fun row(text: String, heightDp: Int, sizeSp: Int, color: Int, bold: Boolean): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER
        view.setTextColor(color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
        if (bold) view.typeface = Typeface.DEFAULT_BOLD
        // Converts dp to pixels with the display density and truncates; for example, 50 dp at
        // density 2.75 gives 137.5, stored as 137 px.
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, heightDp.toFloat(), context.resources.displayMetrics
        ).toInt()
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        return view
    }
}
