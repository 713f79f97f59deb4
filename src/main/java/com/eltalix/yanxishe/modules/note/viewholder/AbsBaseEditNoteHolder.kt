/*
 * Binds the parts that all editable note rows share: the icon, the selection checkbox, the root
 * padding and keyword highlighting. Subclasses fill their own text views first and then call
 * setData here, so the highlight pass at the end works on the final text. Click and long-click on
 * cons_root are registered on every bind, not once in initView.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import app.common.ResourceUtils
import app.common.ScreenUtils
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.note.entity.local.NoteBaseInfo

abstract class AbsBaseEditNoteHolder<T : NoteBaseInfo?>(view: View?, iBaseMultiCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<T>(view, iBaseMultiCallBack) {
    override fun setData(data: T?) {

        addOnLongClickListener(R.id.cons_root)
        addOnClickListener(R.id.cons_root)

        itemView.findViewById<WebImageView>(R.id.webimg_icon)?.setImageUrl(data?.iconUrl)

        // The checkbox is shown only for editable data. checked falls back to false when data or
        // checked is null, so a recycled row is always given a fresh checked state.
        itemView.findViewById<CheckBox>(R.id.cbox_select)?.let {
            if (data?.editable == true) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }

            it.isChecked = data?.checked ?: false
        }

        // Both branches set all four paddings, so a recycled row drops the extra bottom space it
        // had as a group's last item: 35dp bottom for the last row, 15dp otherwise, with 16dp
        // sides and 10dp top.
        if (data?.lastOfGroup == true) {
            itemView.findViewById<View>(R.id.cons_root)?.setPaddingRelative(
                    ScreenUtils.getInstance().dp2px(16f),
                    ScreenUtils.getInstance().dp2px(10f),
                    ScreenUtils.getInstance().dp2px(16f),
                    ScreenUtils.getInstance().dp2px(35f))
        } else {
            itemView.findViewById<View>(R.id.cons_root)?.setPaddingRelative(
                    ScreenUtils.getInstance().dp2px(16f),
                    ScreenUtils.getInstance().dp2px(10f),
                    ScreenUtils.getInstance().dp2px(16f),
                    ScreenUtils.getInstance().dp2px(15f))
        }

        // This runs last so it colours text the subclass has already set. With null highlightWords
        // nothing is recoloured.
        data?.highlightWords?.let {
            setHighLightWord(it, itemView)
        }
    }

    abstract override fun initView()

    // Walks the view tree and colours the first match of the word in each visible TextView
    private fun setHighLightWord(highLightWord: String, view: View) {
        // Only the TextView's own visibility is checked, so a visible TextView inside a hidden
        // parent group is still coloured.
        if (view is ViewGroup) {
            view.children.forEach {
                setHighLightWord(highLightWord, it)
            }
        } else if (view is TextView && view.visibility == View.VISIBLE) {
            // ignoreCase is false, so the match is case-sensitive. Highlighting "Note" in "my
            // note" finds nothing, while "note" gives index 3 and a span over 3..7.
            val index = view.text?.indexOf(highLightWord, 0, false)

            if (index != null && index >= 0) {
                // The span is built on a plain String copy, so any spans already on the text are
                // dropped and only this one remains.
                val word = SpannableString(view.text?.toString())
                word.setSpan(
                        ForegroundColorSpan(ResourceUtils.getColor(R.color.orange01)),
                        index,
                        index + highLightWord.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                view.text = word
            }
        }
    }
}
