/*
 * Adds a gap below every RecyclerView item and above the first one, so the list starts with a gap
 * and items are separated by one gap each.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Pixels, set once from the system display density.
     */
    var spacing = dpToPx(20f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 为每个item设置底部间距
        outRect.bottom = spacing
        // 为第一个item设置顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }

    /**
     * dp值转换成px值以适应不同px密度的手机
     */
    fun dpToPx(dp: Float): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 20 dp at density 2.75 gives 55.5, which
        // truncates to 55.
        return (dp * scale + 0.5f).toInt()
    }
}
