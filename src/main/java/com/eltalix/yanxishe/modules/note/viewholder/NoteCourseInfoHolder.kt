/*
 * Course header row in the note list. It binds the course view with a note count taken from the
 * same item and highlights the keyword in the course name only. It extends the plain multi-list
 * holder rather than the edit-row base, so it has no checkbox, padding change or recursive
 * highlight, and it registers its click on note_course once in initView.
 */
package com.eltalix.yanxishe.modules.note.viewholder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.common.ResourceUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.matecircle.databinding.MatecircleCellNoteCourseInfoBinding
import com.eltalix.yanxishe.modules.note.entity.local.NoteModel
import com.eltalix.yanxishe.modules.note.entity.local.NotesCourse

class NoteCourseInfoHolder(var view: View?, var adapter: BaseMultiItemQuickAdapter<NoteModel, BaseViewHolder>, var mIBaseItemCallBack: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<NotesCourse>(view, mIBaseItemCallBack) {
    private lateinit var viewBinding: MatecircleCellNoteCourseInfoBinding

    private var mNoteCourseInfo: NotesCourse? = null

    init {
        setAdapter(adapter)
    }

    override fun initView() {
        viewBinding = MatecircleCellNoteCourseInfoBinding.bind(itemView)

        addOnClickListener(R.id.note_course)
    }

    override fun setData(data: NotesCourse?) {
        mNoteCourseInfo = data

        // Copies noteCountInfo onto the courseInfo object itself, before courseInfo.setData, so
        // the course view reads the count. If courseInfo is null, the assignment is skipped.
        mNoteCourseInfo?.courseInfo?.note_num = mNoteCourseInfo?.noteCountInfo

        viewBinding.courseInfo.setData(mNoteCourseInfo?.courseInfo)

        // This runs after courseInfo.setData, so it colours the name the course view has just set.
        data?.highlightWords?.let {
            setHighLightWord(viewBinding.courseInfo.mTvCourseName, it)
        }
    }

    /**
     * Uses the same case-sensitive, first-match rule as the edit rows, but on a single TextView
     * and with no visibility check. "AI" in "Intro to AI" gives index 9 and a span over 9..11.
     */
    private fun setHighLightWord(view: TextView, highLightWord: String) {
        val index = view.text?.indexOf(highLightWord, 0, false)

        if (index != null && index >= 0) {
            // The String copy drops any earlier spans on the name, leaving only this one.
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
