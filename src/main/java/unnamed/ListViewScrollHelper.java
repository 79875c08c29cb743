/*
 * Adapts a ListView to the AutoScroller base. Only vertical scrolling is ever reported as
 * possible, and scrolling moves the list by the vertical delta alone.
 */
package unnamed;

import android.widget.ListView;

public class ListViewScrollHelper extends AutoScroller {
    private final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        }
        int childCount = listView.getChildCount();
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // endPosition is one past the last visible adapter position. For example, first visible 7
        // with 3 children gives 10, which in a 10-item list means the end is reached once the last
        // child's bottom is within the list height.
        int endPosition = firstVisiblePosition + childCount;
        if (direction > 0) {
            if (endPosition >= count && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight()) {
                return false;
            }
        } else if (direction >= 0) {
            return false;
        } else {
            if (firstVisiblePosition <= 0 && listView.getChildAt(0).getTop() >= 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void scrollBy(int deltaX, int deltaY) {
        this.listView.scrollListBy(deltaY);
    }
}
