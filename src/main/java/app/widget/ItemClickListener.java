package app.widget;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Told which item of an ActionDialog was tapped: the layout holding the items, the item's view and
 * its position.
 */
public interface ItemClickListener {
    void onItemClick(LinearLayout linearLayout, View view, int itemPosition);
}
