/*
 * Lays out a vertical list of three fixed-height items at 420dpi under Robolectric. It checks that
 * SpaceItemDecoration puts one gap above the first item and the same gap above each item after it.
 */
package com.midaza.shortvideo.greathit

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SpaceItemDecorationTest {

    @Test
    @Config(qualifiers = "420dpi")
    fun spacesTheFirstItemFromTheTopAndEachItemBelowThePrevious() {
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.addItemDecoration(SpaceItemDecoration())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply {
                    // At 100px each, three items and three gaps take 459px of the 1000px height,
                    // so all three are laid out.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 3
        }
        // No window hosts the list, so it is measured and laid out by hand before children have
        // positions.
        list.measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
        list.layout(0, 0, 500, 1000)

        val spacing = 53 // 20dp at density 2.625 is 52.5px, rounded
        assertEquals(3, list.childCount)
        assertEquals(spacing, list.getChildAt(0).top)
        for (i in 1 until 3) {
            // Item 0 spans 53 to 153, so item 1 must start at 206, and item 2 at 359.
            assertEquals(list.getChildAt(i - 1).bottom + spacing, list.getChildAt(i).top)
        }
    }
}
