/*
 * Shows a bottom-anchored dialog that lists topics fetched from ObvoTroApi and reports one picked
 * topic to a caller. Launcher.show sets selectedId, eventType and the listener before showing the
 * dialog. initView wires the RecyclerView and the title, and bindData loads the list, checks the
 * entry whose topic_id equals selectedId and refreshes the adapter. Tapping a row flips its check,
 * passes the bean (or null when unchecking) to the listener, then closes the dialog.
 */
package com.eltalix.yanxishe.modules.obvoTro

import app.obvotro.api.ObvoTroApi
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDBigEventItemBean
import com.eltalix.yanxishe.modules.obvoTro.bean.HDBigEventItemNetData
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.http.HttpRestManager
import kotlinx.coroutines.launch

class HDBigEventListFragment : AbsBaseDialogFragment() {

    /**
     * Set only through setSelectionListener and kept as a plain field, so a fragment recreated by
     * the system starts with it null and taps reach no one.
     */
    private var listener: HDBigEventListFragment.SelectionListener? = null

    private val items = ArrayList<HDBigEventItemBean>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var titleView: TextView
    /**
     * The adapter is built over the same items list, so appending to items and notifying is all
     * that is needed to show new rows.
     */
    private val adapter: BaseQuickAdapter<HDBigEventItemBean, BaseViewHolder> =
        object : BaseQuickAdapter<HDBigEventItemBean, BaseViewHolder>(R.layout.item_ai_big_event, items) {
            override fun convert(helper: BaseViewHolder, bean: HDBigEventItemBean?) {

                bean?.let {
                    helper.setImageResource(R.id.iv_icon, R.mipmap.icon_publish_topic)
                    helper.setText(R.id.tv_title, bean.title)
                    // isChecked is nullable; only true shows the checked icon, while null and
                    // false both show the unchecked one.
                    helper.getView<ImageView>(R.id.iv_checked).setImageResource(if (bean.isChecked == true) R.mipmap.icon_big_event_check_yes else R.mipmap.icon_big_event_check_no)
                    helper.itemView.setOnClickListener {
                        // Unchecking reports null to the listener. Other rows' flags are not
                        // cleared here, since the dialog closes right after any tap.
                        if (bean.isChecked == true) {
                            bean.isChecked = false
                            listener?.onSelected(null)
                        } else {
                            bean.isChecked = true
                            listener?.onSelected(bean)
                        }
                        notifyItemChanged(helper.adapterPosition)
                        // The state-loss variant lets the dismiss go through even if the host has
                        // already saved its state.
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    private val obvoTroApi: ObvoTroApi  by lazy {
        HttpRestManager.getInstance().createService(ObvoTroApi::class.java)
    }

    override fun bindData() {
        lifecycleScope.launch {
            apiCall {
                // eventType 28 asks for list type 2; any other value, including null or the
                // default -1, asks for type 1. The same test picks the title in initView.
                obvoTroApi.getTopicList(if (eventType != null && eventType == 28) 2 else 1)
            }.let {
                // A failed call or a missing task_list leaves the list empty with no message.
                if (it is ApiResponse.Success) {
                    it.data?.task_list?.let {

                        it.forEach {
                            // With selectedId 5, only the topic whose topic_id is 5 starts
                            // checked; the default -1 checks none unless a topic has that id.
                            it.isChecked = (it.topic_id == selectedId)
                        }
                        items.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        view.let {
            recyclerView = it.findViewById(R.id.rv_big_event)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).color(Color.parseColor("#eaeaea")).sizeResId(R.dimen.dp_0_5).build())

            titleView = it.findViewById(R.id.tv_title)
            titleView.text = if (eventType != null && eventType == 28) "全部话题" else "大事件"
        }
    }

    /**
     * show turns a null selectedId into -1 but passes a null eventType through unchanged.
     */
    private var selectedId: Int = -1
    private var eventType: Int? = -1

    companion object Launcher {
        fun show(context: Context, eventType: Int?, selectedId: Int?, listener: HDBigEventListFragment.SelectionListener) {
            // The context must be an AbsBaseActivity, or this cast throws a ClassCastException.
            val transaction = (context as AbsBaseActivity).supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out)


            val dialog = HDBigEventListFragment()
            dialog.selectedId = selectedId?:-1
            dialog.eventType = eventType
            dialog.setSelectionListener(listener)
            dialog.show(transaction, "HDBigEventListFragment")
        }
    }


    fun setSelectionListener(listener : HDBigEventListFragment.SelectionListener){
        this.listener = listener
    }

    interface SelectionListener {
        fun onSelected(bean: HDBigEventItemBean?)
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_big_event_list, null, false)
    }

    /**
     * Together with the two wrap settings below, this places a full-width, content-height panel at
     * the bottom, matching the slide animations set in show.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isWrapWidth(): Boolean {
        return false
    }

    override fun isWrapHeight(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun bindListener() {
    }

    override fun initData() {
    }
}
