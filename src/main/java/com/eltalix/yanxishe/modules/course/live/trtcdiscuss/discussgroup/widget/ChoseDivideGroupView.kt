/*
 * Shows an overlay panel where the user answers whether they want a discussion group and, if so,
 * picks one of two group buttons, and reports each changed answer as a SetUserDiscussInfoPost.
 * setData fills the radio groups from a UserDiscussInfoNetData and stores the callback. After
 * that, the two radio-group listeners turn each new check into values for postUserDiscussInfo,
 * which writes them into the stored object and fires the callback only when something differs. The
 * agree/disagree answer also enables or disables the group buttons, and setArrowLocationX
 * separately gives the content a rounded white card with a small pointer on its bottom edge.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.common.ScreenUtils
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.eltalix.yanxishe.livediscuss.R
import com.eltalix.yanxishe.livediscuss.databinding.WidgetChoseDivideGroupGuideViewBinding
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.UserDiscussInfoNetData
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.discussgroup.entity.post.SetUserDiscussInfoPost
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic

class ChoseDivideGroupView @JvmOverloads constructor(
    private val context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = WidgetChoseDivideGroupGuideViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is the live copy of the user's answers; it is null until setData supplies data, and
     * while it is null neither radio group reports anything.
     */
    private var userDiscussInfo: UserDiscussInfoNetData?=null

    private var onCloseClickListener:(()->Unit)?=null

    private var onUserDiscussInfoChanged:((SetUserDiscussInfoPost)->Unit)?=null

    init {
        binding.closeButton.setOnClickListener {
            onCloseClickListener?.invoke()
        }

        // consume clicks so they don't reach the views below
        binding.root.setOnClickListener { }

        // For the group buttons, the checked id goes through wishIsOf and is sent as the first
        // argument, with the stored discuss_wish_is as the second; nothing happens before setData.
        binding.choseGroup.setOnCheckedChangeListener { _, checkedId ->
            val localDiscussInfo = userDiscussInfo?:return@setOnCheckedChangeListener
            postUserDiscussInfo(wishIsOf(checkedId),localDiscussInfo.discuss_wish_is)
        }

        binding.wishChoseGroup.setOnCheckedChangeListener { _, checkedId ->
            val localDiscussInfo = userDiscussInfo
            val userGroupType = userGroupTypeOf(checkedId)
            // The post is skipped when no info is stored, but the styling below still runs, so a
            // programmatic check from setData also sets the buttons' enabled state.
            if (localDiscussInfo != null) postUserDiscussInfo(localDiscussInfo.discuss_user_group_type,userGroupType)
            // Any other id, such as -1 after a clearCheck, leaves the styling unchanged.
            if(checkedId==binding.disagreeButton.id){
                binding.groupButton.isEnabled = false
                binding.randomButton.isEnabled = false
                binding.groupButton.setBackgroundColor(Color.TRANSPARENT)
                binding.randomButton.setBackgroundColor(Color.TRANSPARENT)
                binding.groupButton.setTextColor(Color.parseColor("#999999"))
                binding.randomButton.setTextColor(Color.parseColor("#999999"))
                binding.titleText.setTextColor(Color.parseColor("#999999"))
            }else if (checkedId==binding.agreeButton.id){
                binding.groupButton.isEnabled = true
                binding.randomButton.isEnabled = true
                binding.groupButton.setBackgroundResource(R.drawable.select_bg_chose_divide_group_right_item)
                binding.randomButton.setBackgroundResource(R.drawable.select_bg_chose_divide_group_left_item)
                binding.groupButton.setTextColor(resources.getColorStateList(R.color.select_color_chose_divide_group_item))
                binding.randomButton.setTextColor(resources.getColorStateList(R.color.select_color_chose_divide_group_item))
                binding.titleText.setTextColor(Color.parseColor("#222222"))
            }
        }
    }

    private var arrowLocationX = 0

    /**
     * The shape is built only here and is rebuilt on each call, so the content gets its pointed
     * card background only once a position is given.
     */
    fun setArrowLocationX(arrowLocationX: Int) {
        this.arrowLocationX = arrowLocationX
        binding.contentLayout.background = MaterialShapeDrawable(ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(ScreenUtils.getInstance().dp2px(8).toFloat())
            .setBottomEdge(object : EdgeTreatment() {
                override fun getEdgePath(
                    length: Float,
                    center: Float,
                    interpolation: Float,
                    shapePath: ShapePath
                ) {
                    // This is the edge-local x of the pointer's far end: screen width minus the
                    // arrow position minus the root's end padding, e.g. 1080 - 200 - 40 = 840 px.
                    val startX = ScreenUtils.getInstance().getScreenWidth(context)-arrowLocationX-binding.root.paddingEnd
                    // Draws a triangle 10dp wide and 5dp tall that ends at startX. At 3x density
                    // (10dp = 30 px, 5dp = 15 px) the points are 810, then the apex at 825, then
                    // 840, before the line runs on to the edge length.
                    shapePath.lineTo(startX-ScreenUtils.getInstance().dp2px(10).toFloat(), 0f);
                    shapePath.lineTo(startX-ScreenUtils.getInstance().dp2px(10).toFloat()+ScreenUtils.getInstance().dp2px(10).toFloat() / 2, -ScreenUtils.getInstance().dp2px(5).toFloat());
                    shapePath.lineTo(startX-ScreenUtils.getInstance().dp2px(10).toFloat()+ScreenUtils.getInstance().dp2px(10).toFloat(), 0f);
                    shapePath.lineTo(length, 0f);
                }
            }).build()).apply {
            setTint(Color.parseColor("#ffffff"))
            elevation = ScreenUtils.getInstance().dp2px(4).toFloat()
            initializeElevationOverlay(context)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            paintStyle = Paint.Style.FILL
            setShadowColor(Color.parseColor("#99000000"))
        }
    }

    /**
     * Shows the stored choices of data (null leaves the buttons as they are) and keeps the callback for later
     * changes. The info is set after the buttons are checked, so showing it reports no change.
     */
    fun setData(data: UserDiscussInfoNetData?, onUserDiscussInfoChanged: ((SetUserDiscussInfoPost) -> Unit)?) {
        this.onUserDiscussInfoChanged = onUserDiscussInfoChanged
        // Clearing the info first makes postUserDiscussInfo return early while check() fires the
        // listeners. RadioGroup.check on an id that is already checked fires nothing, so the
        // styling is not reapplied in that case.
        this.userDiscussInfo = null
        if (data != null) {
            binding.wishChoseGroup.check(if (data.discuss_wish_is == 1) binding.agreeButton.id else binding.disagreeButton.id)
            binding.choseGroup.check(if (data.discuss_user_group_type == UserDiscussInfoNetData.GROUP_TYPE_BY_GROUP) binding.groupButton.id else binding.randomButton.id)
        }
        this.userDiscussInfo = data
    }

    fun setOnCloseClickListener(onCloseClickListener: (() -> Unit)?) {
        this.onCloseClickListener = onCloseClickListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * The agree button maps to 1; any other id, whether disagree or -1, maps to 0.
     */
    private fun userGroupTypeOf(checkedId: Int) =
        if (checkedId==binding.agreeButton.id) /*要分组*/ 1 else /*不用分组*/ 0

    /**
     * A show_group_choice of 1 forces 1 whatever is checked; otherwise the group button gives
     * 10001 and any other id gives 1.
     */
    private fun wishIsOf(checkedId: Int):Int {
        if(userDiscussInfo?.show_group_choice == 1){
            return 1
        }
        return if(checkedId==binding.groupButton.id) 10001 else 1
    }

    /**
     * Writes into the stored object before invoking the callback, so repeating the same answer
     * counts as unchanged and sends nothing. For example, stored (1, 1) receiving (1, 1) stays
     * silent, while (10001, 1) sends once.
     */
    private fun postUserDiscussInfo(groupType: Int, wishIs: Int){
        val localDiscussInfo = userDiscussInfo?:return
        if(localDiscussInfo.discuss_user_group_type != groupType || localDiscussInfo.discuss_wish_is != wishIs){
            localDiscussInfo.discuss_user_group_type = groupType
            localDiscussInfo.discuss_wish_is = wishIs
            onUserDiscussInfoChanged?.invoke(
                SetUserDiscussInfoPost(groupType,wishIs,localDiscussInfo.mCourseId,EltaLixMessageBasic.CONTEXT_TYPE_COURSE))
        }
    }
}
