/*
 * Insets RecyclerView grid items so that columns and rows are separated by spacing pixels, and
 * paints those gaps in one fill color. getItemOffsets reads the span count from the layout manager
 * and splits each row's horizontal gaps across its items by column. It adds a bottom gap to every
 * item except those it treats as last. onDraw then paints a strip under and a strip to the right
 * of every attached child, using the paint built in the constructor.
 */
package app.photo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fill paint for both strips in onDraw, which skips drawing while it is null.
     */
    public Paint paint;
    /**
     * Gap size in pixels, used both for the item insets and for the painted strips.
     */
    public int spacing;

    public GridSpacingItemDecoration(@ColorInt int backGround, int space) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backGround);
        paint.setStyle(Paint.Style.FILL);
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from zero so that no value from a previous call remains in the reused Rect.
        outRect.set(0, 0, 0, 0);
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            spanCount = -1;
        }
        int itemCount = parent.getAdapter().getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean isLast = true;
        if (manager instanceof GridLayoutManager) {
            // In the grid case an item is last when it sits in the final row. Example: 7 items
            // over 3 spans gives 3 rows, so item 6 (row 6/3+1 = 3) gets no bottom gap while item 5
            // (row 2) does.
            int remainder = itemCount % spanCount;
            int fullRows = itemCount / spanCount;
            if ((remainder != 0 ? fullRows + 1 : fullRows) != position / spanCount + 1) {
                isLast = false;
            }
        } else if (!(manager instanceof StaggeredGridLayoutManager)
                || (((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL ? position < itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount)
                : (position + 1) % spanCount != 0)) {
            // Vertical staggered grids treat the items of the final row as last. Horizontal ones
            // treat each position whose next index is a multiple of spanCount as last. Any other
            // layout manager never counts an item as last.
            isLast = false;
        }
        // Spread the horizontal gaps evenly over the items of a row
        int spanGaps = spanCount - 1;
        int space = spacing;
        // Each item gets (spanCount-1)*spacing/spanCount of horizontal inset in total, and left
        // grows by column so that adjacent insets add up to spacing. Example: 3 spans and spacing
        // 30 give eachWidth 20, and columns 0, 1, 2 get left/right of 0/20, 10/10, 20/0.
        int eachWidth = spanGaps * space / spanCount;
        int left = position % spanCount * (space - eachWidth);
        outRect.set(left, 0, eachWidth - left, isLast ? 0 : space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final View view = parent.getChildAt(index);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int dividerLeft = view.getLeft();
            final int dividerRight = view.getRight();
            // The bottom strip is spacing tall, starts below the child's bottom margin and spans
            // the child's width.
            final int dividerTop = view.getBottom() + params.bottomMargin;
            final int dividerBottom = spacing + dividerTop;

            if (paint != null) {
                c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint);
            }
            final int topMargin = view.getTop();
            final int dividerBottomMargin = view.getBottom() + spacing;
            // The right strip starts past the right margin and runs from the child's top to
            // spacing below its bottom, covering the corner beside the bottom strip.
            final int rightMargin = view.getRight() + params.rightMargin;
            final int rightSpaceEnd = spacing + rightMargin;

            if (paint != null) {
                c.drawRect(rightMargin, topMargin, rightSpaceEnd, dividerBottomMargin, paint);
            }
        }
    }
}
