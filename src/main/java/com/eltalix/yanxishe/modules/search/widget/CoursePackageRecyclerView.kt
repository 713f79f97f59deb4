/*
 * Shows course packages as a horizontal strip of fixed-height cards. setCourses stores the click
 * callback, picks one card width for the whole list, swaps the list into the inner adapter and
 * refreshes it, then scrolls to the first course that carries a highlight tag. The inner adapter
 * and view holder read the outer view's itemWidth, margins and click callback at bind time, so
 * these must be set before the refresh. Tapping a card opens its page_url through Router and then
 * calls the callback.
 */
package com.eltalix.yanxishe.modules.search.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.DataCallback
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseSearchItemPackageCourseItemBinding
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import kotlin.math.min
import router.Router
import app.common.AppContextHolder
import app.common.ResourceUtils
import app.common.ScreenUtils

class CoursePackageRecyclerView : RecyclerView {

    /**
     * Screen width times the factor, truncated to int and capped at dp2px(320); e.g. a 1000 px
     * screen gives 817 px unless the cap is smaller.
     */
    private val multiItemWidth = min((ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().context) * 0.8179487F).toInt(), ScreenUtils.getInstance().dp2px(320))
    /**
     * Screen width minus 16dp on each side.
     */
    private val singleItemWidth = ScreenUtils.getInstance().getScreenWidth(AppContextHolder.getInstance().context) - ScreenUtils.getInstance().dp2px(16) * 2

    private var adapter: CourseListAdapter? = null
    private lateinit var mContext: Context
    private var itemClickListener: ((SurfaceMeta?) -> Unit)? = null
    /**
     * Null when the attribute is not set; the holder then keeps the LayoutParams default margin.
     */
    private var itemMarginTop :Int? = null
    private var itemMarginBottom :Int? = null
    /**
     * Read by every holder each time it binds; only setCourses changes it.
     */
    private var itemWidth = multiItemWidth
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        if(attrs != null){
            val t = context.obtainStyledAttributes(attrs, R.styleable.CoursePackageRecyclerView, defStyleAttr, 0)
            // -1 is the "not set" default, which takeIf turns into null.
            itemMarginTop = t.getDimensionPixelSize(R.styleable.CoursePackageRecyclerView_cpkg_ry_itemview_margintop,-1).takeIf { it != -1 }
            itemMarginBottom = t.getDimensionPixelSize(R.styleable.CoursePackageRecyclerView_cpkg_ry_itemview_marginbottom,-1).takeIf { it != -1 }
            // The TypedArray must be recycled once its values are read.
            t.recycle()
        }
        init(context)
    }


    private fun init(context: Context) {
        this.mContext = context
        // Puts a 12dp white divider between neighbouring cards.
        this.addItemDecoration(VerticalDividerItemDecoration.Builder(context).size(ScreenUtils.getInstance().dp2px(12)).color(ResourceUtils.getColor(R.color.white)).build());
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Starts with a null list, so the item count is 0 until setCourses is called.
        adapter = CourseListAdapter(context, null)
        setAdapter(adapter)
    }


    /**
     * Returns true for either direction, even at the ends of the list or when it is empty.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCourses(list: List<SurfaceMeta>?, onItemClick: ((item: SurfaceMeta?) -> Unit)?) {
        this.itemClickListener = onItemClick
        // Null, empty or one-item lists get the full single width; two or more get the narrower
        // width. E.g. a list of 3 uses multiItemWidth.
        itemWidth = if((list?.size ?: 0) > 1) multiItemWidth else singleItemWidth
        // The width is chosen first because the rebind that follows reads itemWidth.
        adapter?.updateCourses(list)
        adapter?.notifyDataSetChanged()
        // scroll to the first course whose title or teacher info contains a highlight tag
        var anchorIndex = -1
        list?.let {
            for (ind in it.indices) {
                // Looks for the literal "<b>" substring; a null title or teacher info counts as no
                // match. E.g. [A, B with "<b>" in its teacher info, C] gives anchorIndex 1.
                if(it[ind].title?.contains("<b>") == true || it[ind].simpleTeacherInfo?.contains("<b>") == true){
                    anchorIndex = ind
                    break
                }
            }
        }
        // When nothing matches, the scroll position is left as it is.
        if(anchorIndex >= 0){
            scrollToPosition(anchorIndex)
        }
    }

    inner class CourseListAdapter(private val mContext: Context, private var courses: List<SurfaceMeta>?) : Adapter<CoursePkgItemViewHolder>() {

        override fun onBindViewHolder(holder: CoursePkgItemViewHolder, position: Int) {
            holder.setData(courses?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoursePkgItemViewHolder {
            // Inflated without a parent, so setData sets the layout params itself.
            val view = LayoutInflater.from(mContext).inflate(R.layout.course_search_item_package_course_item, null)
            return CoursePkgItemViewHolder(view)
        }

        fun updateCourses(courses: List<SurfaceMeta>?) {
            this.courses = courses
        }

        override fun getItemCount(): Int {
            return courses?.size ?: 0
        }

    }

    inner class CoursePkgItemViewHolder(private var view: View) : RecyclerView.ViewHolder(view), DataCallback<SurfaceMeta> {
        private var context: Context? = null
        private var binding: CourseSearchItemPackageCourseItemBinding? = null


        init {
            context = view.context
            initView()
        }

        /**
         * For null data the views keep the previous row's contents, but the click listener is
         * still replaced.
         */
        override fun setData(data: SurfaceMeta?) {
            data?.apply {
                binding?.coverImage?.setImageUrl(cover_image_1x2)
                binding?.courseTitle?.text = title
                binding?.position?.text = simpleTeacherInfo
                binding?.itemLayout?.apply {
                    // Height is fixed at 72dp and width comes from itemWidth.
                    layoutParams = RecyclerView.LayoutParams(itemWidth, ScreenUtils.getInstance().dp2px(72)).apply {
                        topMargin = itemMarginTop ?: topMargin
                        bottomMargin = itemMarginBottom ?: bottomMargin
                    }
                }
            }

            // Replaced on every bind so the click uses this row's current data.
            binding?.itemLayout?.setOnClickListener {
                data?.page_url?.let {
                    Router.getInstance().build(Uri.parse(it)).navigation(context)
                }

                // Called after any navigation, and also when there is no page_url.
                itemClickListener?.invoke(data)
            }
        }

        fun initView(){
            binding = CourseSearchItemPackageCourseItemBinding.bind(view)
        }
    }
}
