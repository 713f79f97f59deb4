/*
 * Gives a ViewPager one page per hot-word tab, each a two-column grid of that tab's keywords, and
 * passes a tapped keyword to a registered KeyClickListener. instantiateItem inflates a
 * RecyclerView page, fills it with a HotKeyAdapter and makes this pager adapter that adapter's
 * item click listener. onItemClick therefore receives taps from every page and reads the keyword
 * back from the adapter that raised them. Taps before setListener is called are ignored.
 */
package com.eltalix.yanxishe.modules.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.search.entity.HotWordBean
import com.eltalix.yanxishe.modules.search.interfaces.KeyClickListener

class HotCommendPageAdapter(private var context: Context, private var tabWordList: List<HotWordBean.TabListBean>)
    : PagerAdapter(), BaseQuickAdapter.OnItemClickListener {

    private var listener: KeyClickListener? = null

    fun setListener(listener: KeyClickListener) {
        this.listener = listener
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The page object returned by instantiateItem is the RecyclerView itself, so a reference
        // comparison is enough.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return tabWordList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabWordList[position].tagName
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with a null parent and attached later by container.addView, which returns the
        // same view as the page key.
        val recyclerView = LayoutInflater.from(context).inflate(R.layout.search_hot_page, null) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.setHasFixedSize(true)

        if (tabWordList.isNotEmpty()) {
            val hotKeyAdapter = HotKeyAdapter(tabWordList[position].keyWordList)
            hotKeyAdapter.onItemClickListener = this
            recyclerView.adapter = hotKeyAdapter
        }
        container.addView(recyclerView)

        return recyclerView
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The cast holds because this listener is attached only to HotKeyAdapter instances in
        // instantiateItem; items with a null keyWord produce no callback.
        val item = (adapter as HotKeyAdapter).getItem(position)
        val keyWord = item?.keyWord
        if (keyWord != null) {
            listener?.onKeyClick(keyWord)
        }
    }

}
