/*
 * Toggle button that adds a course to the user's study list or removes it. bindData must run
 * first: it stores the content id and the other request fields and draws the initial state, and
 * clicks do nothing until a non-blank id is stored. A click flips the shown state at once and
 * sends the request through CourseFolderSetter, then flips it back if the request fails. Each
 * button also listens for AddStudyEvent on RxBus and redraws when the event's content id matches
 * its own, so buttons showing the same course stay in step.
 */
package com.eltalix.yanxishe.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import account.AccountManager
import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.entity.StudyCourseAdd
import com.eltalix.yanxishe.rxbus.event.AddStudyEvent
import com.eltalix.yanxishe.tools.resolveThemeColor
import com.eltalix.yanxishe.tools.resolveThemeResourceId
import app.common.NetworkUtils
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.event.EventReceiver
import app.event.RxBus
import app.mode.HDModeSwitchManager

class CourseFolderButton : AppCompatTextView {

  private var contentId: String? = null

  private var objType: Int? = null
  private var courseTag: String? = null
  private var extraInfo: String? = null
  private var isAdded = false

  private var listener: CourseAddListener? = null

  private val mStudyingViewModel: StudyingContentViewModel by
  lazy {
    StudyingContentViewModel.createViewModel()
  }

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context, attrs, defStyleAttr
  ) {
    init(context)
  }

  private fun init(context: Context) {
    setupView(context)
    placeholder()
    subscribeEvents()
  }

  private fun setupView(context: Context) {
    textSize = 12f
    gravity = Gravity.CENTER_VERTICAL

    // Layout previews skip the theme lookup and ScreenUtils, and they get no click or event
    // handling.
    if (isInEditMode) {
      return
    }

    val outValue = TypedValue()
    context.theme?.resolveAttribute(
      android.R.attr.selectableItemBackgroundBorderless, outValue, true
    )
    setBackgroundResource(outValue.resourceId)
    compoundDrawablePadding = ScreenUtils.getInstance().dp2px(1)
  }

  private fun placeholder() {}

  private fun subscribeEvents() {
    if (isInEditMode) {
      return
    }
    setOnClickListener(this::handleClick)
    RxBus.getInstance().observeEvents(AddStudyEvent::class.java).subscribe(
      object : EventReceiver<AddStudyEvent>() {
        override fun onReceive(event: AddStudyEvent?) {
          if (event != null && event.addContentId == contentId) {
            // post moves the redraw onto the view's UI thread queue, whatever thread delivered the
            // event.
            post {
              setAddState(event.isAdd)
            }
          }
        }
      }.bindComponent(this.context)
    )
  }

  private fun handleClick(view: View) {
    // Each click requests the opposite of the state currently shown.
    addToStudy(!isAdded)
  }

  private fun setAddState(isAdded: Boolean?) {
    // A null state counts as not added.
    this.isAdded = isAdded == true
    if (this.isAdded) {
      setTextColor(ResourceUtils.getColor(R.color.grey03))
      setCompoundDrawablesWithIntrinsicBounds(
        R.mipmap.course_ic_course_add_to_study_yes, 0, 0, 0
      )
      text = "已加学习"
    } else {
      text = "加入学习"
      setTextColor(
        resolveThemeColor(
          context.applicationContext,
          R.styleable.BC_Share_Theme,
          R.styleable.BC_Share_Theme_bc_course_card_add_study_text_color
        )
      )
      setCompoundDrawablesRelativeWithIntrinsicBounds(
        resolveThemeResourceId(
          context.applicationContext,
          R.styleable.BC_Share_Theme,
          R.styleable.BC_Share_Theme_bc_course_card_add_study_text_drawable
        ), 0, 0, 0
      )
    }
  }

  private fun addToStudy(addOp: Boolean) {
    // Offline or unbound clicks return before the shown state changes.
    if (!NetworkUtils.isNetworkConnected()) {
      return
    }
    if (contentId.isNullOrBlank()) {
      return
    }

    // Without a lifecycle owner no request can be sent, so the click is ignored.
    val scope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return

    // The UI switches before the request completes and switches back if the request fails.
    setAddState(addOp)

    val routerPath = (WidgetBinder.findActivity(context) as? AbsBaseActivity)?.getRouterPath()
    val action: Int
    // 1 requests an add and 2 a removal; CourseFolderSetter treats op_type 1 as an add when it
    // posts AddStudyEvent.
    if (addOp) {
      action = 1
    } else {
      action = 2
    }
    val studyCourseAdd = StudyCourseAdd(
      objType, contentId,
      action, routerPath, tag = courseTag, businessTag = extraInfo,
      quota = AccountManager.getInstance().getSkuQuota()
    )

    // The scope comes from the view's lifecycle owner.
    CourseFolderSetter.setStudyFolder(
      studyCourseAdd, scope
    ) { success ->
      if (success && addOp) {
        // The listener hears only successful adds, not removals.
        listener?.onCourseAdd()
      }
      if (!success) {
        post {
          // Restores the state that was shown before the click.
          setAddState(!addOp)
        }
      }
      // Returning true lets CourseFolderSetter go on to refresh the studying list after a success.
      true
    }
  }

  fun bindData(
    visible: Boolean, added: Boolean, courseTag: String?, contentId: String?, extraInfo: String? = null, objType: Int = 2
  ) {
    // Outside mode 2 the button is hidden and the passed ids are not stored, so any earlier ids
    // stay in place.
    if (HDModeSwitchManager.getInstance().mode != 2) {
      visibility = GONE
      return
    }
    this.contentId = contentId
    this.extraInfo = extraInfo
    this.courseTag = courseTag
    this.objType = objType
    // The ids are stored even when the button is hidden, so a matching AddStudyEvent still updates
    // its state.
    if (visible) {
      visibility = VISIBLE
      setAddState(added)
    } else {
      visibility = GONE
    }
  }

  fun setListener(listener: CourseAddListener) {
    this.listener = listener
  }

}
