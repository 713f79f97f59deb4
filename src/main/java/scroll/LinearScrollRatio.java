/*
 * Computes how far a linear list has scrolled, as a fraction of the items that do not fit on one
 * screen, assuming every item is as tall as the first child.
 */
package scroll;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import touchrange.TouchRangeProvider;

public class LinearScrollRatio extends BaseTouchRatio {
    public LinearScrollRatio(TouchRangeProvider provider) {
        super(provider);
    }

    @Override
    public float computeScrollRatio(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();

        // 假设所有item高度相等
        View firstView = recyclerView.getChildAt(0);
        if (firstView == null) return 0f;
        RecyclerView.ViewHolder firstVH = recyclerView.getChildViewHolder(firstView);
        int itemHeight = firstVH.itemView.getHeight(); // 单个item高度
        int height = recyclerView.getHeight(); // 列表高度

        // Guards the divisions below, since a child not yet laid out has height zero.
        if (itemHeight == 0) return 0f;

        // 一屏幕，几个列表项？向下取整
        int visibleItemCount = height / itemHeight;
        // 所有列表项，有多少项？
        int itemCount = recyclerView.getAdapter().getItemCount();
        // 总的可滑动距离
        int needScrolledItemCount = itemCount - visibleItemCount;
        // When everything fits on one screen there is nothing to scroll. Example: a list 1000 high
        // with items 300 high and 10 items gives 3 visible, 7 to scroll and a first-screen last
        // position of 2; a last fully visible position of 5 gives 3/7.
        if (needScrolledItemCount <= 0) return 0f;
        // 第一屏最后一项的位置
        int lastItemVisiblePosition = itemCount - needScrolledItemCount - 1;
        // 当前视角参照物所在位置应该是0或者1位置（第一屏）的情况下，滑动列表项作为分子
        int realScrolledItemCount = (last - lastItemVisiblePosition);
        // 滑动比例，如果控件进入（部分进入也算进入）参照物滑动比例从0开始，直到参照物最后项处于显示位置则到达1
        return realScrolledItemCount / (float) needScrolledItemCount;
    }
}
