/*
 * Base for centred dialogs that show a course cover, a title and a subtitle above a content area
 * supplied by each subclass. onInflaterRootView inflates the shared layout. initView then looks up
 * the common views, points the ViewStub at the subclass's layout, inflates it and passes the
 * resulting view to onContentInflated. setCourseInfo writes into views that initView assigns, so
 * it can only be called after initView. onStart swaps the window background for a transparent one
 * so that only the layout's own background shows.
 */
package com.eltalix.yanxishe.modules.course.live.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.template.AbsBaseDialogFragment
import com.eltalix.yanxishe.course.R

abstract class HDBaseCourseInfoDialog : AbsBaseDialogFragment() {


    /**
     * This layout resource is assigned to the ViewStub in initView, so it must be available before
     * initView runs.
     */
    protected abstract fun getContentLayoutRes(): Int

    /**
     * Called once from initView with the view that replaced the stub, so subclasses can look up
     * their own widgets inside it.
     */
    protected abstract fun onContentInflated(contentView: View)

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onInflaterRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_base_course_info, null, false)
    }

    private lateinit var ivCover: RoundWebImageView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvTitle: TextView
    private lateinit var vsContent: ViewStub
    private lateinit var vContent: View
    private lateinit var ivClose: ImageView


    override fun initData() {

    }

    override fun bindData() {

    }

    override fun initView(rootView: View) {
        ivCover = rootView.findViewById(R.id.iv_cover)
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title)
        tvTitle = rootView.findViewById(R.id.tv_title)
        vsContent = rootView.findViewById(R.id.vs_content)
        ivClose = rootView.findViewById(R.id.iv_close)
        // layoutResource has to be set before inflate(). A ViewStub can be inflated only once, and
        // it is replaced in the hierarchy by the inflated view.
        vsContent.layoutResource = getContentLayoutRes()
        vContent = vsContent.inflate()
        onContentInflated(vContent)
    }

    override fun bindListener() {
        ivClose.setOnClickListener { onCloseClicked(it) }
    }


    //region event
    private fun onCloseClicked(v: View) {
        dismiss()
    }
    //endregion event


    fun setCourseInfo(cover: String, title: String, subTitle: String) {
        ivCover.setImageUrl(cover)
        tvTitle.text = title
        tvSubTitle.text = subTitle
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialogWindow = dialog!!.window
            // The attributes are read and then written back unchanged, so only the background
            // drawable differs after this block.
            val p = dialogWindow!!.attributes
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //transparent dialog background
            dialogWindow.attributes = p
        }
    }

}
