/*
 * Builds one spannable text from a list of subtitle units, with inline images, and draws effect
 * spans such as underlines, color spans and a moving playback highlight. It also turns taps and
 * long presses into a text selection with draggable handles and a popup action menu. Every touch
 * goes through onTouchEvent. ACTION_DOWN posts a delayed MSG_LONG_PRESS, and checkLongPress then
 * selects an effect range or a subtitle range. ACTION_UP either shows handles and the text menu,
 * or treats a short press as a tap that opens the effect menu or reports a locate action. The
 * selection lives in selectionInfo, which handles, menu builders and notify methods all share.
 * Effects live in the effects list and are redrawn through applyEffects after every add, update,
 * decrement or removal.
 */
package com.eltalix.yanxishe.modules.course.replay.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Magnifier
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eltalix.astonmartin.StringUtils
import com.eltalix.debug.klog.EltaLixLog
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.replay.ReplayCallbackHolder
import com.eltalix.yanxishe.modules.course.replay.entity.Effect
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleData
import com.eltalix.yanxishe.modules.course.replay.entity.SubTitleUnit
import com.eltalix.astonmartin.DisplayUtil
import com.eltalix.yanxishe.modules.course.tool.TextOffsetUtils
import com.eltalix.yanxishe.modules.course.tool.createBitmapFromUrl
import com.eltalix.yanxishe.widget.HDCustomEffectTextView
import app.barrage.CourseManager
import app.common.ResourceUtils
import app.common.ScreenUtils
import app.liveroom.listener.EventReportListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 字幕文本控件：支持长按选择、划线、笔记等菜单操作
 */
class HDSyncNoteTextView @JvmOverloads constructor(
        private val mContext: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HDCustomEffectTextView(mContext, attrs, defStyleAttr), ReplayCallbackHolder.Listener, Handler.Callback {

    companion object {
        private const val TAG = "HDSelectableTextView"
        private const val DEFAULT_TIMEOUT: Long = 10000
        /**
         * Message code posted on ACTION_DOWN. handleMessage runs checkLongPress only for this
         * code, and ACTION_UP and ACTION_CANCEL remove any pending copy.
         */
        private const val MSG_LONG_PRESS = 5

    }

    /**
     * 长按时间
     */
    private val longPressDelay: Long = 300

    /**
     * 滑动误差
     */
    private val touchSlop = 30

    /**
     * offset to keep text view visible when do scrolling
     */
    private val scrollOffset = 300

    private val stateToken = 0x60FFEB3B

    /**
     * Scratch offsets used only while checkLongPress works out the first range. The live selection
     * is kept in selectionInfo.
     */
    private var selectionStart: Int = -1
    private var selectionEnd: Int = -1

    private val vibrator: Vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private var selectedColor = Color.parseColor("#33fdcd00")
    private var selectionBgColor = Color.parseColor("#334287FB")
    private var effectColor = Color.parseColor("#FF7801")

    /**
     * The single selection record read by the handles, both menus and the notify methods. Its
     * start and end are -1 when nothing is selected.
     */
    private val selectionInfo: SelectionInfo = SelectionInfo()
    /**
     * The view itself is the Handler.Callback, so the delayed long-press message is delivered to
     * handleMessage below.
     */
    private val handler = Handler(this)

    /** 是否处于同步模式，同步时高亮超出屏幕会自动滚动 */
    var isInSyncMode = true

    private val itemClickListener = View.OnClickListener { view -> onMenuItemClick(view) }

    /**
     * Turns on the platform selectable-text mode and hides the caret. The custom selection,
     * handles and menus are driven from onTouchEvent on top of this.
     */
    init {
        this.setTextIsSelectable(true)
        this.isCursorVisible = false
    }

    private val screenHeight: Int = (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.height
    private val statusBarHeight = DisplayUtil.getInstance().getStatusBarHeight()
    /**
     * Fixed height shared by both popup menus. calcMenuLocation subtracts it from the start line's
     * top so the menu sits above the selected text.
     */
    private val menuHeight: Int = DisplayUtil.getInstance().dpToPx(67.0f)
    private val menuOffset: Int = 90

    /**
     * Down position in view coordinates. checkLongPress and the tap path both map this point back
     * to a character offset.
     */
    private var touchX = 0f
    private var touchY = 0f

    private var rawTouchY = 0f

    /**
     * Set when checkLongPress accepts the press. ACTION_UP reads it to choose between showing
     * handles and the menu, or treating the gesture as a tap.
     */
    private var longPressing: Boolean = false
    /**
     * Makes sure a gesture vibrates at most once, until resetSelectionState clears it.
     */
    private var vibrated = false

    /**
     * One reusable span for the playback highlight. addOrUpdateHighlight moves this same object on
     * each call rather than stacking new spans.
     */
    private var highlightSpan: BackgroundColorSpan? = null
    /**
     * Created lazily by updateSelectionSpan and dropped by clearSelection, so the next selection
     * creates a fresh span.
     */
    private var selectionSpan: BackgroundColorSpan? = null

    /**
     * Created on the first updateSelectionHandles call and reused after that. A drag can swap
     * their isLeft flags, so startHandle is not always the left edge.
     */
    private var startHandle: SelectionHandleView? = null
    private var endHandle: SelectionHandleView? = null

    /**
     * Non-null while a menu popup is open. onTouchEvent returns false during that time, so the
     * text does not react to touches.
     */
    private var menuWindow: PopupWindow? = null

    private var onTextClickListener: OnTextClickListener? = null
    private var onContentTouchListener: OnContentTouchListener? = null
    private var actionMenuCallBack: EventReportListener? = null

    /**
     * Largest distance the finger has moved from the down point on each axis. resetSelectionState
     * sets both to -1. checkLongPress compares them with touchSlop.
     */
    private var pressOffsetX = 0
    private var pressOffsetY = 0

    private var magnifier: Magnifier? = null

    private var lastSelectTime = 0L
    private var subtitleUnits: ArrayList<SubTitleUnit>? = null
    private var effects: ArrayList<Effect>? = null

    var mOnAvatarClickListener: OnAvatarClickListener? = null

    /** 长按选中字幕时终点是否后移一位 */
    var needJumpOne = false

    init {
        initMagnifier()
    }

    /**
     * Work runs inside the view tree's lifecycle scope, so nothing happens when no lifecycle owner
     * is found. Each text unit adds its content and each image unit adds exactly one character.
     * getSubtitleRange relies on that same offset layout.
     */
    fun setSubtitleData(subtitleData: SubTitleData) {
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            this@HDSyncNoteTextView.subtitleUnits = subtitleData.video_subtitles
            val builder = SpannableStringBuilder()
            this@HDSyncNoteTextView.subtitleUnits?.forEach { unit ->
                when (unit.type) {
                    1 -> {
                        builder.append(unit.content)
                    }
                    // The single placeholder character shifts every later offset by one. That is
                    // why getSubtitleRange adds one for each non-text unit.
                    2 -> {
                        //用点来代表这个图片本身
                        builder.append(".")
                        unit.content?.let { url ->
                            val bitmap = createBitmapFromUrl(mContext, url)
                            if (bitmap != null) {
                                val drawable = BitmapDrawable(mContext.resources, bitmap)
                                // The image is scaled to the screen width minus 16dp on each side,
                                // keeping its aspect ratio. For example, with a 1080px screen and
                                // 16dp equal to 48px, the width is 984px, and a 500x250 bitmap
                                // gets a height of 984*250/500 = 492px. A bitmap width of zero
                                // leaves the height at 0.
                                val width = (ScreenUtils.getInstance().getScreenWidth(mContext)
                                    - (ScreenUtils.getInstance().dpToPx(16) * 2))
                                var height = 0f
                                if (bitmap.width != 0) {
                                    height = width * 1.0f * bitmap.height / bitmap.width
                                }
                                drawable.setBounds(0, 0, width, height.toInt())
                                val imageSpan = ImageSpan(drawable)
                                // The span covers only the placeholder just appended, that is, the
                                // last character of the builder.
                                builder.setSpan(imageSpan, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
            }
            // The new text is set before effects are drawn on it. Passing false skips stripping
            // foreground spans and the extra invalidate, because the text was just rebuilt.
            this@HDSyncNoteTextView.text = builder
            this@HDSyncNoteTextView.effects = subtitleData.effects
            applyEffects(subtitleData.effects, false)
        }
    }

    /**
     * Public wrapper around the inherited removeBackground. Empty or out-of-range spans are
     * ignored.
     */
    fun removeBackgroundRange(start: Int, end: Int) {
        if (!isValidRange(start, end)) {
            return
        }
        removeBackground(start, end)
    }

    fun setCustomActionMenuCallBack(callBack: EventReportListener?) {
        this.actionMenuCallBack = callBack
    }

    interface OnAvatarClickListener {
        fun onAvatarClick(effectId: String?)
    }

    fun setOnContentTouchistener(listener: OnContentTouchListener?) {
        this.onContentTouchListener = listener
    }

    fun setOnTextClickListener(listener: OnTextClickListener?) {
        this.onTextClickListener = listener
    }

    fun setSelectedColor(@ColorInt color: Int) {
        selectedColor = color
    }

    interface OnContentTouchListener {
        fun onContentTouch()
    }

    interface OnTextClickListener

    /**
     * Window position for a popup menu. x is the horizontal center of the selection and y is the
     * menu's top edge. direction is only stored and printed by toString.
     */
    class MenuLocation {

        @JvmField
        var x: Int = 0
        @JvmField
        var y: Int = 0
        private var direction: Int = 0

        fun setDirection(direction: Int) {
            this.direction = direction
        }

        override fun toString(): String {
            return "MenuLocation{" +
                    "y=" + y +
                    ", direction=" + direction +
                    '}'
        }

        companion object {

            private const val DIRECTION_UP = 1
            private const val DIRECTION_DOWN = 2

            val directionUpValue: Int
                get() = DIRECTION_UP
        }
    }

    /**
     * Holds the current selection with start inclusive and end exclusive, matching subSequence.
     * clearInfo restores the -1 sentinels and a null text.
     */
    inner class SelectionInfo {

        var selectedText: String? = null
        var start: Int = -1
        var end: Int = -1

        fun clearInfo() {
            selectedText = null
            start = -1
            end = -1
        }

        override fun toString(): String {
            return "SelectionInfo{" +
                    "mStart=" + start +
                    ", mEnd=" + end +
                    ", mSelectionContent='" + selectedText + '\''.toString() +
                    '}'.toString()
        }
    }

    /**
     * A selection handle drawn inside its own PopupWindow above the text view. isLeft picks the
     * icon and which edge of selectionInfo the handle follows. It flips when one handle is dragged
     * past the other.
     */
    inner class SelectionHandleView(context: Context?, var isLeft: Boolean) : View(context) {

        /** 是否正在拖动 */
        var isHanding = false

        /**
         * Raw screen position at ACTION_DOWN. Moves are applied as the delta from this point added
         * to the popup position stored by showAt.
         */
        private var downRawX = 0
        private var downRawY = 0
        /**
         * Selection edges captured at ACTION_DOWN. During a drag, the edge not being dragged stays
         * pinned to these values.
         */
        private var touchStart = 0
        private var touchEnd = 0
        private var popupX = 0
        private var popupY = 0

        private val tempCoor = IntArray(2)
        private val handleWidth = ScreenUtils.getInstance().dpToPx(9)
        private val handleHeight = ScreenUtils.getInstance().dpToPx(35)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val popupWindow = PopupWindow(this)

        init {
            paint.color = Color.BLUE
            popupWindow.isClippingEnabled = false
            // The popup is twice the handle's width and one and a half times its height. Clipping
            // is turned off so the handle can extend past the window edges.
            popupWindow.width = handleWidth * 2
            popupWindow.height = (handleHeight * 1.5).toInt()
            invalidate()
        }

        private fun switchDirection() {
            isLeft = !isLeft
            invalidate()
        }

        /**
         * Moves the popup to the selection edge stored in selectionInfo after the span changes.
         * The left handle sits left of its offset and the right handle to the right, each nudged
         * 6dp, and the right handle sits 5dp lower. These are the same offsets that showAt uses.
         */
        private fun updatePosition() {
            this@HDSyncNoteTextView.getLocationInWindow(tempCoor)
            val layout: Layout = this@HDSyncNoteTextView.layout
            if (isLeft) {
                popupWindow.update(
                        layout.getPrimaryHorizontal(selectionInfo.start).toInt() - handleWidth
                                + getExtraX() + ScreenUtils.getInstance().dpToPx(6),
                        layout.getLineBottom(layout.getLineForOffset(selectionInfo.start))
                                + getExtraY() - handleHeight,
                        -1, -1)
            } else {
                popupWindow.update(
                        layout.getPrimaryHorizontal(selectionInfo.end).toInt()
                                + getExtraX() - ScreenUtils.getInstance().dpToPx(6),
                        layout.getLineBottom(layout.getLineForOffset(selectionInfo.end))
                                + getExtraY() - handleHeight + ScreenUtils.getInstance().dpToPx(5),
                        -1, -1)
            }
        }

        fun dismissPopup() {
            popupWindow.dismiss()
        }

        /**
         * Draws the left or right icon scaled to the handle size on every draw, so switchDirection
         * only needs to invalidate.
         */
        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            val drawable: Drawable = ResourceUtils.getDrawable(
                    if (isLeft) R.mipmap.icon_sync_left else R.mipmap.icon_sync_right)
            drawable.setBounds(Rect(0, 0, handleWidth, handleHeight))
            drawable.draw(canvas)
        }

        /**
         * x and y are the layout's horizontal position and line bottom for an offset. They become
         * window coordinates through getExtraX and getExtraY. popupX and popupY are kept as the
         * base that later drag deltas are added to.
         */
        fun showAt(x: Int, y: Int) {
            this@HDSyncNoteTextView.getLocationInWindow(tempCoor)
            val left = x - (if (isLeft) handleWidth else 0) + getExtraX()
            popupX = left + ScreenUtils.getInstance().dpToPx(if (isLeft) 6f else -6f)
            popupY = y + getExtraY() - handleHeight - ScreenUtils.getInstance().dpToPx(if (isLeft) 0f else -5f)
            popupWindow.showAtLocation(this@HDSyncNoteTextView, Gravity.NO_GRAVITY, popupX, popupY)
        }

        /**
         * x and y are window coordinates, and y is made relative to the text view before it is
         * mapped to an offset. For example, with touchStart 4 and touchEnd 10, dragging the left
         * handle to offset 12 swaps both handles and selects 10..12. Dragging it to exactly 10
         * selects 10..12 so the range stays non-empty. updateSelectionSpan ignores any range that
         * falls past the text.
         */
        fun updateHandle(x: Int, y: Int) {
            this@HDSyncNoteTextView.getLocationInWindow(tempCoor)
            val oldOffset = if (isLeft) selectionInfo.start else selectionInfo.end
            val relativeY = y - tempCoor[1]
            Log.d(TAG, "update() called with: x = $x, y = $relativeY")
            Log.d(TAG, "update: tempCoor y = ${tempCoor[1]}")
            val offset = TextOffsetUtils.offsetAtPointAdjusted(this@HDSyncNoteTextView, x, relativeY, oldOffset)
            if (offset != oldOffset) {
                if (isLeft) {
                    if (offset >= touchEnd) {
                        // 拖过另一端时交换左右手柄
                        val other = getHandleFor(false)
                        other?.switchDirection()
                        switchDirection()
                        // The old fixed edge becomes the anchor. From now on this handle takes the
                        // right-handle branch, since its isLeft was just flipped.
                        touchStart = touchEnd
                        updateSelectionSpan(touchEnd, if (offset == touchEnd) touchEnd + 2 else offset)
                        other?.updatePosition()
                    } else {
                        updateSelectionSpan(offset, touchEnd)
                    }
                    updatePosition()
                } else {
                    // Mirror of the left case. With touchStart 4, dragging the right handle to
                    // offset 2 swaps the handles and selects 2..4. Dragging it to exactly 4
                    // selects 2..4.
                    if (offset <= touchStart) {
                        // 拖过另一端时交换左右手柄
                        val other = getHandleFor(true)
                        other?.switchDirection()
                        switchDirection()
                        touchEnd = touchStart
                        updateSelectionSpan(if (offset == touchStart) touchStart - 2 else offset, touchStart)
                        other?.updatePosition()
                    } else {
                        updateSelectionSpan(touchStart, offset)
                    }
                    updatePosition()
                }
            }
        }

        @SuppressLint("RtlGetPadding")
        fun getExtraX(): Int {
            return tempCoor[0] + this@HDSyncNoteTextView.paddingLeft
        }

        fun getExtraY(): Int {
            return tempCoor[1] + this@HDSyncNoteTextView.paddingTop
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                // Marks a drag in progress and closes the menu. The menu's delayed clean-up then
                // sees isHanding and keeps the selection.
                MotionEvent.ACTION_DOWN -> {
                    isHanding = true
                    touchStart = selectionInfo.start
                    touchEnd = selectionInfo.end
                    downRawX = event.rawX.toInt()
                    downRawY = event.rawY.toInt()
                    dismissMenu()
                }
                MotionEvent.ACTION_UP -> {
                    isHanding = false
                    val scrollY = (this@HDSyncNoteTextView.parent?.parent as? NestedScrollView)?.scrollY ?: 0
                    val location = IntArray(2)
                    this@HDSyncNoteTextView.getLocationInWindow(location)
                    if (event.rawY > scrollY + location[1] - ScreenUtils.getInstance().dpToPx(48.0f)) {
                        popupX = (event.rawX - downRawX + popupX).toInt()
                        popupY = (event.rawY - downRawY + popupY).toInt()
                    }
                    showSelectionMenu()
                    dismissMagnifier()
                    isHanding = false
                    dismissMagnifier()
                }
                MotionEvent.ACTION_MOVE -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    val scrollY = (this@HDSyncNoteTextView.parent?.parent as? NestedScrollView)?.scrollY ?: 0
                    val location = IntArray(2)
                    this@HDSyncNoteTextView.getLocationInWindow(location)
                    // Moves above that same 48dp line are dropped with false, so the handle cannot
                    // be dragged above the text area.
                    if (rawY < scrollY + location[1] - ScreenUtils.getInstance().dpToPx(48.0f)) {
                        return false
                    }
                    updateHandle(rawX - downRawX + popupX, rawY - downRawY + popupY)
                    // The magnifier takes coordinates inside the text view, so the window offset
                    // from getExtraY is subtracted.
                    showMagnifier(
                            (rawX - downRawX + popupX).toFloat(),
                            (rawY - downRawY + popupY - getExtraY()).toFloat()
                    )
                }
                MotionEvent.ACTION_CANCEL -> {
                    isHanding = false
                    dismissMagnifier()
                }
            }
            return true
        }
    }

    /**
     * Magnifier exists only from API 28. On older devices the field stays null and the show and
     * dismiss calls are skipped.
     */
    private fun initMagnifier() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            magnifier = Magnifier(this)
        }
    }

    /**
     * Registers this view as the listener on the shared ReplayCallbackHolder. On detach, the
     * handle popups and menu are dismissed and clear is called on the holder.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ReplayCallbackHolder.getInstance().setListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        startHandle?.dismissPopup()
        endHandle?.dismissPopup()
        dismissMenu()
        ReplayCallbackHolder.getInstance().clear()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The content-touch listener hears every event, including those that arrive while a menu
        // is open.
        onContentTouchListener?.onContentTouch()
        if (menuWindow != null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                EltaLixLog.logDebugFormat(TAG, "onTouchEvent() called with: event = [$event]")
                // While handles are showing, the parent is asked not to intercept, so a scroll
                // container does not take the gesture.
                if (startHandle?.isShown == true) {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                touchX = event.x
                touchY = event.y

                rawTouchY = event.rawY

                // The long-press check runs 300ms later unless ACTION_UP or ACTION_CANCEL removes
                // it first. Any touch also turns off sync mode, which stops addOrUpdateHighlight
                // from auto-scrolling.
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, longPressDelay)
                isInSyncMode = false
            }
            MotionEvent.ACTION_UP -> {
                dismissMagnifier()

                handler.removeMessages(MSG_LONG_PRESS)
                // After a long press, handles and the menu appear only for a non-empty, in-range,
                // non-empty-text selection that does not start on an image placeholder. Otherwise
                // the gesture ends here.
                if (longPressing) {
                    longPressing = false
                    // clear no range
                    if (selectionInfo.start == selectionInfo.end) {
                        return true
                    }
                    if (!isValidRange(selectionInfo.start, selectionInfo.end)) return true
                    if (TextUtils.isEmpty(text?.subSequence(selectionInfo.start, selectionInfo.end))) {
                        return true
                    }
                    val hasImage = hasImageAt(selectionInfo.start)
                    if (hasImage) {
                        return true
                    }
                    updateSelectionHandles()
                    showSelectionMenu()
                } else {
                    // A release within 300ms of the down counts as a tap. A longer press that
                    // failed the slop check just resets without selecting.
                    if (event.eventTime - event.downTime < longPressDelay) {
                        clearSelectionInfo()
                        clearSelection()
                        onTextTapped(TextOffsetUtils.offsetAtPoint(this@HDSyncNoteTextView, touchX.toInt(), touchY.toInt()))
                    }
                }
                resetSelectionState()
            }
            MotionEvent.ACTION_MOVE -> {
                // Keeps the largest distance seen so far. Because the reset value is -1, the first
                // move always replaces it.
                pressOffsetX = maxOf(pressOffsetX, abs(event.x - touchX).toInt())
                pressOffsetY = maxOf(pressOffsetY, abs(event.y - touchY).toInt())
            }
            MotionEvent.ACTION_CANCEL -> {
                dismissMagnifier()
                handler.removeMessages(MSG_LONG_PRESS)
                resetSelectionState()
            }
        }
        return true
    }

    /**
     * Returning false leaves the message to the Handler's default handling after checkLongPress
     * runs.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_LONG_PRESS) {
            checkLongPress()
        }
        return false
    }


    private fun onTextTapped(index: Int) {
        if (!isIndexInText(index)) {
            return
        }
        // When the tapped character carries an effect, the selection becomes that effect's range.
        // If an effect-1 entry covers the index, a note action is reported, with hasMine true when
        // a top-ranked effect 3 belongs to the user. Otherwise the effect menu opens over the
        // selection.
        if (hasEffectAt(index)) {
            // clear highlight
            clearHighlight()
            val start = getEffectStartIndex(index)
            val end = getEffectEndIndex(index)
            selectionInfo.start = start
            selectionInfo.end = end
            if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
                return
            }
            selectionInfo.selectedText = text?.subSequence(selectionInfo.start, selectionInfo.end).toString()
            if (hasHighlightAt(index)) {
                val currentEffects = getEffectsAt(index)
                if (currentEffects.isEmpty()) {
                    return
                } else {
                    var hasMine = false
                    currentEffects.forEach {
                        if (it.effect == 3 && it.isSelfAction()) {
                            hasMine = true
                            return@forEach
                        }
                    }
                    // The id comes from the first effect 3 whose bounds exactly match the selected
                    // range. It is null when there is none.
                    val effectId: String? = getEffectsInRange(selectionInfo.start, selectionInfo.end)
                            .firstOrNull { it.effect == 3 }?.effect_id
                    notifyNoteAction(selectionInfo.start, selectionInfo.end, hasMine, effectId)
                }
            } else {
                //show the menu
                showMenuAt(index)
                updateSelectionSpan(start, end)
                updateSelectionHandles()
            }
        } else {
            // 无效果时以点击位置的字符定位
            val seekIndex = if (index == (text?.length ?: -1)) index - 1 else index
            val lastIndex = if (index == (text?.length ?: -1)) index else index + 1
            notifyLocateAction(seekIndex, lastIndex)
        }
    }

    /**
     * Clears the per-gesture flags. The offsets go to -1 so the next gesture's first ACTION_MOVE
     * sets them fresh.
     */
    private fun resetSelectionState() {
        longPressing = false
        vibrated = false
        pressOffsetY = -1
        pressOffsetX = -1
    }

    private fun checkLongPress() {
        // Runs only if the finger stayed within 30px on both axes. The selection becomes the
        // effect range under the finger, or else the subtitle unit's range. getSubtitleRange
        // returns an inclusive end while selections use an exclusive end, so needJumpOne decides
        // whether the unit's last character is included.
        if (pressOffsetX < touchSlop && pressOffsetY < touchSlop) {
            clearSelectionInfo()
            clearHighlight()
            longPressing = true
            vibrate()
            selectionStart = TextOffsetUtils.offsetAtPoint(this@HDSyncNoteTextView, touchX.toInt(), touchY.toInt())
            if (hasEffectAt(selectionStart)) {
                val effectStart = getEffectStartIndex(selectionStart)
                val effectEnd = getEffectEndIndex(selectionStart)
                selectionStart = effectStart
                selectionEnd = effectEnd
            } else {
                val subtitleRange = getSubtitleRange(selectionStart)
                selectionStart = subtitleRange[0]
                selectionEnd = if (needJumpOne) {
                    subtitleRange[1] + 1
                } else {
                    subtitleRange[1]
                }
            }
            Log.d(TAG, "checkLongPress: start pos = $selectionStart")
            Log.d(TAG, "checkLongPress: start pos = $selectionEnd")
            updateSelectionSpan(selectionStart, selectionEnd)
        }
    }

    /**
     * Vibrates for 30ms once per gesture. vibrated blocks repeats until resetSelectionState clears
     * it.
     */
    private fun vibrate() {
        if (!vibrated) {
            vibrator.vibrate(30)
            vibrated = true
        }
    }

    /**
     * Only effects that getEffectsAt returns count here, so effect 2 never makes this true.
     */
    private fun hasEffectAt(index: Int): Boolean {
        if (!isIndexInText(index)) return false
        val hasEffect = getEffectsAt(index).isNotEmpty()
        return hasEffect

    }

    /**
     * Checks for an ImageSpan on the single character at index. That character is the placeholder
     * setSubtitleData appends for an image unit.
     */
    private fun hasImageAt(index: Int): Boolean {
        val end = index + 1
        if (!isValidRange(index, end)) return false
        return !editableText.getSpans(index, end, ImageSpan::class.java).isNullOrEmpty()
    }

    /**
     * Scans every effect, not just the top-ranked ones. Only effect 1 entries containing index
     * count.
     */
    private fun hasHighlightAt(index: Int): Boolean {
        val units = effects
        if (units == null || units.isEmpty()) return false
        var result = false
        units.forEach {
            if (it.effect == 1 && it.contains(index)) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Walks the units with the same offsets setSubtitleData produced and returns an inclusive
     * range. For units "abc", an image and "de", the offsets are 0..2, 3 and 4..5, so index 5
     * returns [4,5]. An empty text unit never matches. With no match, both ends equal the total
     * length, and updateSelectionSpan rejects that range.
     */
    private fun getSubtitleRange(index: Int): IntArray {
        var subtitleOfilter = 0
        subtitleUnits?.let {
            var start = 0
            it.forEach { unit ->
                if (unit.type == 1) {
                    val end = start + (unit.content?.length ?: 0) - 1
                    if (start <= index && index <= end) {
                        return intArrayOf(start, end)
                    }
                    start = end + 1
                } else {
                    start ++
                }
            }
            subtitleOfilter = start
        }
        return intArrayOf(subtitleOfilter, subtitleOfilter)
    }

    /**
     * Start of the first top-ranked effect at pos, or -1 when there is none. getEffectEndIndex
     * below works the same way for the end.
     */
    private fun getEffectStartIndex(pos: Int): Int {
        if (!hasEffectAt(pos)) return -1
        val effects = getEffectsAt(pos)
        return effects.getOrNull(0)?.start_index ?: -1
    }

    private fun getEffectEndIndex(pos: Int): Int {
        if (!hasEffectAt(pos)) return -1
        val effects = getEffectsAt(pos)
        return effects.getOrNull(0)?.end_index ?: -1
    }

    /**
     * With sync mode on and end off screen, the view scrolls first. The same span object is then
     * placed over start..end, which moves it away from its previous range.
     */
    fun addOrUpdateHighlight(start: Int, end: Int) {
        // if end is off screen, scroll content to make end visible
        if (isInSyncMode && isOffScreen(end)) {
            scrollToOffset(end)
        }

        if (highlightSpan == null) {
            highlightSpan = BackgroundColorSpan(selectedColor)
        }

        editableText.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Out-of-range or empty ranges are dropped before anything changes. Reversed ends are swapped.
     * The selected text is captured and the one selection span is moved over the range.
     */
    private fun updateSelectionSpan(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        if (start != -1) {
            selectionInfo.start = start
        }
        if (end != -1) {
            selectionInfo.end = end
        }
        if (selectionInfo.start > selectionInfo.end) {
            val t = selectionInfo.start
            selectionInfo.start = selectionInfo.end
            selectionInfo.end = t
        }
        if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
            return
        }
        text?.let {
            if (selectionSpan == null) {
                selectionSpan = BackgroundColorSpan(selectionBgColor)
            }
            selectionInfo.selectedText = it.subSequence(selectionInfo.start, selectionInfo.end).toString()
            it.setSpan(selectionSpan, selectionInfo.start, selectionInfo.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Removes the playback highlight span but keeps the object, so addOrUpdateHighlight can reuse
     * it.
     */
    private fun clearHighlight() {
        editableText.removeSpan(highlightSpan)
        lastSelectTime = System.currentTimeMillis()

    }

    /**
     * Hides both handle popups and removes the selection span. Nulling the span makes the next
     * selection create a new one.
     */
    private fun clearSelection() {
        startHandle?.dismissPopup()
        endHandle?.dismissPopup()
        text?.removeSpan(selectionSpan)
        selectionSpan = null
    }

    /**
     * Dismissing the popup runs the dismiss listener set by showSelectionMenu or showMenuAt.
     */
    private fun dismissMenu() {
        menuWindow?.dismiss()
        menuWindow = null
    }

    private fun isHandling(): Boolean {
        return startHandle?.isHanding == true || endHandle?.isHanding == true
    }

    /**
     * Returns startHandle when its current isLeft matches. Otherwise it returns endHandle without
     * checking that handle's flag.
     */
    private fun getHandleFor(isLeft: Boolean): SelectionHandleView? {
        return if (startHandle != null && startHandle!!.isLeft == isLeft) startHandle else endHandle
    }

    /**
     * Each handle is placed at the edge that matches its current isLeft, because an earlier drag
     * may have swapped the two handles' roles.
     */
    private fun updateSelectionHandles() {
        if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
            return
        }
        if (startHandle == null) {
            startHandle = SelectionHandleView(mContext, true)
        }
        if (endHandle == null) {
            endHandle = SelectionHandleView(mContext, false)
        }

        val start = if (startHandle!!.isLeft) selectionInfo.start else selectionInfo.end
        startHandle?.showAt(layout.getPrimaryHorizontal(start).toInt(), layout.getLineBottom(layout.getLineForOffset(start)))

        val end = if (endHandle!!.isLeft) selectionInfo.start else selectionInfo.end
        endHandle!!.showAt(layout.getPrimaryHorizontal(end).toInt(), layout.getLineBottom(layout.getLineForOffset(end)))
    }

    private fun dismissMagnifier() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            magnifier?.dismiss()
        }
    }

    /**
     * Lifts the magnifier by half the height of the line holding offset 1, so it appears above the
     * finger.
     */
    private fun showMagnifier(x: Float, y: Float) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val bounds = Rect()
            layout.getLineBounds(layout.getLineForOffset(1), bounds)
            val lineHeight = (bounds.bottom - bounds.top) / 2
            magnifier?.show(x, y - lineHeight)
        }
    }

    /**
     * Returns the id of the first effect of the given type that lies entirely inside
     * startIndex..endIndex.
     */
    private fun findEffectId(startIndex: Int, endIndex: Int, effect: Int): String? {
        val effectEntity = effects?.firstOrNull {
            it.start_index >= startIndex && it.end_index <= endIndex && it.effect == effect
        }

        return effectEntity?.effect_id
    }

    /**
     * 判断是否为有效的范围
     * @param start 起点位置
     * @param end 终点位置
     */
    fun isValidRange(start: Int, end: Int): Boolean {
        // Ranges must be non-empty and, as the end is exclusive, end no later than the text
        // length. For length 10, end is at most 10; with no text, every range fails.
        return start < end && start >= 0 && end <= (text?.length ?: 0)
    }

    /**
     * Draws the user's own underline through the inherited addCustomerBackground. It does this
     * only when the CourseManager underline switch is on.
     */
    private fun addHighlightEffect(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        if (!CourseManager.getInstance().isSubtitleUnderLine) {
            return
        }
        addCustomerBackground(start, end)
    }

    /**
     * Removes every effect whose id equals id, where a null id matches effects with a null id,
     * then redraws. It does nothing when no effect matches.
     */
    fun removeEffectsById(id: String?) {
        val removedList = effects?.filter { effect ->
            effect.effect_id == id
        }?.toMutableList()
        if (removedList.isNullOrEmpty()) {
            return
        }
        effects?.removeAll(removedList)
        applyEffects(effects)
    }

    /**
     * Copies the current text, adds a foreground color span with flag 0 and sets the copy back as
     * the view's text.
     */
    private fun applyColorSpan(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        val builder = SpannableStringBuilder(text)
        builder.setSpan(ForegroundColorSpan(effectColor), start, end, 0)
        this.text = builder
    }

    /**
     * With dispatchAnim, all foreground color spans are stripped first so removed effect-2 entries
     * disappear. Backgrounds are always cleared, then each effect is drawn by type. Effect 1 is
     * red when the user has a share in it and gray otherwise. Effect 2 becomes a color span.
     * Effect 3 is the user's custom background when mine, and gray otherwise.
     */
    private fun applyEffects(effects: ArrayList<Effect>?, dispatchAnim: Boolean = true) {

        if (dispatchAnim) {
            val builder = SpannableStringBuilder(text)
            builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)?.let {
                it.forEach { span ->
                    builder.removeSpan(span)
                }
            }
            this.text = builder
        }

        clearBackgrounds()
        effects?.forEach { effect ->
            when (effect.effect) {
                1 -> {

                    addForegroundEffect(
                            effect.start_index,
                            effect.end_index,
                            if (effect.my_effect_num > 0) Color.RED else Color.parseColor("#999999")
                    )
                }
                2 -> {
                    applyColorSpan(effect.start_index, effect.end_index)
                }
                3 -> {
                    if (effect.my_effect_num > 0) {
                        addHighlightEffect(
                                effect.start_index,
                                effect.end_index
                        )
                    } else {
                        addForegroundEffect(
                                effect.start_index,
                                effect.end_index,
                                Color.parseColor("#999999")
                        )
                    }
                }
                else -> {

                }
            }
        }
        if (dispatchAnim) {
            invalidate()
        }
    }

    /**
     * Draws through the inherited addBackground in the given color. It does this only when the
     * CourseManager underline switch is on.
     */
    fun addForegroundEffect(startIndex: Int, endIndex: Int, underlineColor: Int) {
        if (!CourseManager.getInstance().isSubtitleUnderLine) {
            return
        }
        addBackground(startIndex, endIndex, underlineColor)
    }

    private fun showSelectionMenu() {
        if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
            return
        }

        // Builds the text menu and places it 60dp left of the selection's center, above the start
        // line. On dismiss, the highlight is cleared at once. After 30ms, the selection is cleared
        // unless a handle is being dragged, and menuWindow is reset.
        val menuData = createTextMenu() ?: return
        val menuLocation = getMenuLocation()
        val x = menuLocation.x
        val popupWindow = PopupWindow(menuData, ViewGroup.LayoutParams.WRAP_CONTENT, menuHeight, false)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAtLocation(this@HDSyncNoteTextView, Gravity.TOP or Gravity.LEFT, x - ScreenUtils.getInstance().dpToPx(60), menuLocation.y)
        popupWindow.setOnDismissListener {
            clearHighlight()
            Observable.timer(longPressDelay / 10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (!isHandling()) {
                            clearSelection()
                        }
                        menuWindow = null
                    }
        }
        this@HDSyncNoteTextView.menuWindow = popupWindow
        getLineBottomInWindow(selectionInfo.end)
    }

    /**
     * The effect menu works like the text menu. When the avatar row is visible, the popup is 40dp
     * taller and shifted 40dp up so its bottom stays in the same place.
     */
    private fun showMenuAt(index: Int) {
        if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
            return
        }
        val menuData = createEffectMenu(index) ?: return
        val menuLocation = getMenuLocation()
        // 减去头像区域的高度
        val y = menuLocation.y - if (menuData.isAvatarGroupVisible()) ScreenUtils.getInstance().dpToPx(40) else 0
        val x = menuLocation.x
        val popupWindow = PopupWindow(
                menuData,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                menuHeight + if (menuData.isAvatarGroupVisible()) ScreenUtils.getInstance().dpToPx(40) else 0,
                false)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAtLocation(this@HDSyncNoteTextView, Gravity.TOP or Gravity.LEFT, x - ScreenUtils.getInstance().dpToPx(60), y)
        popupWindow.setOnDismissListener {
            clearHighlight()
            Observable.timer(longPressDelay / 10, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (!isHandling()) {
                            clearSelection()
                        }
                        menuWindow = null
                    }
        }
        this@HDSyncNoteTextView.menuWindow = popupWindow
        getLineBottomInWindow(selectionInfo.end)
    }

    /**
     * The clicked item's tag string, which is the same label setActions received, picks the action
     * for the current selection. The menu is always closed afterwards.
     */
    private fun onMenuItemClick(view: View) {
        when (view.tag as String) {
            "分享" -> notifyShare(selectionInfo.start, selectionInfo.end)
            "划线" -> notifyUnderline(selectionInfo.start, selectionInfo.end)
            "复制" -> copyText(selectionInfo.selectedText)
            "定位" -> notifyLocateAction(selectionInfo.start, selectionInfo.end)
            "写笔记" -> notifyWriteNote(selectionInfo.start, selectionInfo.end)
            "看笔记" -> notifyNoteAction(selectionInfo.start, selectionInfo.end)
            "取消划线" -> notifyRemoveUnderline(selectionInfo.start, selectionInfo.end)
            else -> {
            }
        }
        dismissMenu()
    }

    /**
     * Offers actions for the top-ranked effects at position and returns null when there are none.
     * A valid effect 1 swaps "write note" for "view note", and a valid own effect 3 turns
     * "underline" into "cancel underline". The set keeps each label once.
     */
    private fun createEffectMenu(position: Int): ActionMenuView? {

        val currentEffects = getEffectsAt(position)
        if (currentEffects.isEmpty()) {
            return null
        }
        val actionMenuView = ActionMenuView(mContext)
        val actions = mutableSetOf<String>()
        if (CourseManager.getInstance().isSubtitleLocal) {
            actions.add("定位")
        }
        var canWriteNote = true
        var canRemoveHighlight = false
        currentEffects.forEach {
            if (!it.isInvalid()) {
                if (it.effect == 1) {
                    canWriteNote = false
                } else if (it.effect == 3 && it.isSelfAction()) {
                    canRemoveHighlight = true
                }
            }

        }

        if (CourseManager.getInstance().hasNoteMaxLength()) {
            actions.add(if (canRemoveHighlight) "取消划线" else "划线")
        }
        if (canWriteNote) {
            if (CourseManager.getInstance().isSubtitleWriteNote)
                actions.add("写笔记")
        } else {
            if (CourseManager.getInstance().isSubtitleLookNote)
                actions.add("看笔记")
        }
        if (actions.isEmpty()) return null

        run {
            if (CourseManager.getInstance().hasNoteMaxLength()) {
                // The avatar row comes from the first effect 3 that other users share. Its label
                // counts my_effect_num plus other_effect_num. A click passes that effect's id to
                // mOnAvatarClickListener and closes the menu.
                currentEffects.firstOrNull { it.effect == 3 && it.other_effect_num > 0 }?.let {
                    actionMenuView.setAvatarInfo(it.img_list, "${it.my_effect_num + it.other_effect_num}人划线")
                    actionMenuView.mOnAvatarClickListener = (object : ActionMenuView.AvatarClickListener {
                        override fun onAvatarClick() {
                            this@HDSyncNoteTextView.mOnAvatarClickListener?.onAvatarClick(it.effect_id)
                            menuWindow?.dismiss()
                        }
                    })
                }
            }
        }

        actionMenuView.setActions(actions.toList())
        actionMenuView.resetActions()
        actionMenuView.isFocusable = true
        actionMenuView.isFocusableInTouchMode = true
        actionMenuView.setItemClickListener(itemClickListener)
        return actionMenuView
    }

    /**
     * Uses only effects whose bounds exactly match the selection. Actions are added in the order
     * copy, underline or cancel, write or view note, share, each gated by a CourseManager switch.
     * With no actions, no menu is shown.
     */
    private fun createTextMenu(): ActionMenuView? {
        if (!(selectionInfo.start >= 0 && selectionInfo.end <= (text?.length ?: 0))) {
            return null
        }
        val currentEffects = getEffectsInRange(selectionInfo.start, selectionInfo.end)
        val actionMenuView = ActionMenuView(mContext)
        val actions = mutableListOf<String>()
        if (CourseManager.getInstance().isSubtitleCopyAllowed) {
            actions.add("复制")
        }
        var canWriteNote = true
        var canRemoveHighlight = false
        currentEffects.forEach {
            if (!it.isInvalid()) {
                if (it.effect == 1) {
                    canWriteNote = false
                } else if (it.effect == 3 && it.isSelfAction()) {
                    canRemoveHighlight = true
                }
            }
        }
        if (CourseManager.getInstance().hasNoteMaxLength()) {
            actions.add(if (canRemoveHighlight) "取消划线" else "划线")
        }
        if (canWriteNote) {
            if (CourseManager.getInstance().isSubtitleWriteNote)
                actions.add("写笔记")
        } else {
            if (CourseManager.getInstance().isSubtitleLookNote)
                actions.add("看笔记")
        }
        if (CourseManager.getInstance().isSubtitleShareNote) {
            actions.add("分享")
        }
        if (actions.isEmpty()) return null
        actionMenuView.setActions(actions)
        actionMenuView.resetActions()
        actionMenuView.isFocusable = true
        actionMenuView.isFocusableInTouchMode = true
        actionMenuView.setItemClickListener(itemClickListener)
        return actionMenuView
    }

    /**
     * Keeps only the highest-ranked effects containing position, using Effect.compareTo, and skips
     * effect 2. A higher effect replaces the list. An effect equal to the current first one is
     * added, while one that compares equal but is not equal is dropped.
     */
    private fun getEffectsAt(position: Int): List<Effect> {
        val result = mutableListOf<Effect>()
        effects?.forEach { effect ->
            if (effect.effect != 2 && effect.contains(position)) {
                if (result.isEmpty()) {
                    result.add(effect)
                } else {
                    if (effect.compareTo(result[0]) > 0) {
                        result.clear()
                        result.add(effect)
                    } else if (effect == result[0]) {
                        //相等则加入
                        result.add(effect)
                    }
                }
            }
        }
        return result
    }

    /**
     * Same ranking as getEffectsAt, but only for effects whose start and end match start and end
     * exactly.
     */
    private fun getEffectsInRange(start: Int, end: Int): List<Effect> {
        val result = mutableListOf<Effect>()
        effects?.forEach {
            if (it.start_index == start && it.end_index == end) {
                if (result.isEmpty()) {
                    result.add(it)
                } else {
                    if (it.compareTo(result[0]) > 0) {
                        result.clear()
                        result.add(it)
                    } else if (it == result[0]) {
                        //相等则加入
                        result.add(it)
                    }
                }
            }
        }
        return result
    }

    /**
     * Matches on effect_id. An existing entry keeps its range and type and takes the new avatar
     * list and counts. An unknown effect is appended. Both paths redraw with the foreground spans
     * stripped.
     */
    fun addOrUpdateEffect(effect: Effect) {
        if (effects == null) {
            effects = ArrayList()
        }
        val effectEntity = effects?.find { it.effect_id == effect.effect_id }
        if (effectEntity != null) {
            effectEntity.img_list = effect.img_list
            effectEntity.other_effect_num = effect.other_effect_num
            effectEntity.my_effect_num = effect.my_effect_num
            applyEffects(effects)
        } else {
            effects?.add(effect)
            applyEffects(effects)
        }
    }

    /**
     * An offset counts as off screen when its line bottom in window coordinates is below the
     * screen height or above the view's window top plus the scroll amount. Offsets outside the
     * text never count.
     */
    private fun isOffScreen(pos: Int): Boolean {
        //获得ScrollView滚动的距离
        val scrollY = (parent?.parent as? NestedScrollView)?.scrollY ?: 0

        //新建一个数组记录TextView的坐标信息
        val viewPos = IntArray(2)

        getLocationInWindow(viewPos)

        if (isIndexInText(pos)) {
            val bottom = getLineBottomInWindow(pos)
            val screenHeight = ScreenUtils.getInstance().getScreenHeight(context)
            //1 触底或出现在视野下边界
            //2 触顶或出现在视野上边界
            if (bottom > screenHeight || bottom < (viewPos[1] + scrollY)) {
                return true
            }
        }
        return false
    }

    fun getMenuLocation(): MenuLocation {
        return calcMenuLocation(selectionInfo.start, selectionInfo.end)
    }

    private fun isIndexInText(index: Int): Boolean {
        return index >= 0 && index < (text?.length ?: 0)
    }

    /**
     * For a one-line selection, x is the midpoint of start and end. Otherwise x is the midpoint
     * from start to the last character of the start line. For example, start x 100 and end x 300
     * give 200. y is the start line top minus menuHeight and 8dp, plus the window y:
     * 400-201-24+150 = 325.
     */
    fun calcMenuLocation(startIndex: Int, endIndex: Int): MenuLocation {
        val menuLocation = MenuLocation()
        val tempCoor = IntArray(2)
        this@HDSyncNoteTextView.getLocationInWindow(tempCoor)
        val startLineTop = this@HDSyncNoteTextView.layout.getLineTop(layout.getLineForOffset(startIndex)) + paddingTop
        val endLineTop = this@HDSyncNoteTextView.layout.getLineTop(layout.getLineForOffset(endIndex)) + paddingTop
        val isSameLine = startLineTop == endLineTop
        val leftX =
                if (!isSameLine) {
                    layout.getPrimaryHorizontal(startIndex)
                } else {
                    layout.getPrimaryHorizontal(endIndex)
                }
        val rightX =
                if (!isSameLine) {
                    layout.getPrimaryHorizontal(layout.getLineEnd(layout.getLineForOffset(startIndex)) - 1)
                } else {
                    layout.getPrimaryHorizontal(startIndex)
                }
        val centerX = (leftX + rightX) / 2
        val tooltipMenuY = startLineTop - menuHeight - ScreenUtils.getInstance().dpToPx(8)
        menuLocation.setDirection(MenuLocation.directionUpValue)
        menuLocation.y = tooltipMenuY + tempCoor[1]
        menuLocation.x = centerX.toInt()

        return menuLocation
    }

    /**
     * Returns -1 for an offset outside the text or when there is no layout yet. Otherwise it
     * returns the line bottom plus the view's window y.
     */
    fun getLineBottomInWindow(offset: Int): Int {
        if (!isIndexInText(offset) || layout == null) {
            return -1
        }
        val tempCoor = IntArray(2)

        //获得TextView相对于Window的位置坐标
        getLocationInWindow(tempCoor)

        val line = layout.getLineForOffset(offset)
        val rect = Rect()

        getLineBounds(line, rect)
        return (rect.bottom + tempCoor[1])
    }

    /**
     * Public way to remove the playback highlight. It does nothing before the first
     * addOrUpdateHighlight has created the span.
     */
    fun clearHighlightSpan() {
        highlightSpan ?: return
        editableText.removeSpan(highlightSpan)
    }

    /**
     * 根据当前偏移量，计算View滚动的高度
     */
    private fun calcScrollOffset(offset: Int): Int {
        var distance = 0
        if (!isOffScreen(offset)) {
            return distance
        }
        //获得ScrollView滚动的距离
        val scrollY = (parent?.parent as? NestedScrollView)?.scrollY ?: 0

        //新建一个数组记录TextView的坐标信息
        val tempCoor = IntArray(2)
        //获得TextView相对于Window的位置坐标
        getLocationInWindow(tempCoor)
        //获得TextView当前占据的行
        val line = layout.getLineForOffset(offset)
        val rect = Rect()
        getLineBounds(line, rect)

        if (rect.bottom + tempCoor[1] + scrollY > ScreenUtils.getInstance().getScreenHeight(this@HDSyncNoteTextView.context)) {
            distance = rect.bottom + tempCoor[1] - ScreenUtils.getInstance().getScreenHeight(this@HDSyncNoteTextView.context)
            if (distance > scrollOffset)
                distance = rect.bottom + tempCoor[1] - ScreenUtils.getInstance().getScreenHeight(this@HDSyncNoteTextView.context)
            else
                distance = scrollOffset
        } else if (rect.bottom + tempCoor[1] + scrollY < 0) {
            distance = if (rect.bottom + tempCoor[1] <= -scrollOffset) {
                -scrollOffset
            } else {
                rect.bottom + tempCoor[1]
            } - ScreenUtils.getInstance().getScreenHeight(this@HDSyncNoteTextView.context) / 2
        }
        return distance

    }


    /**
     * Scrolls only when the grandparent is a NestedScrollView and the offset is off screen. The
     * target is the line bottom in the text view's own coordinates minus scrollOffset (300px).
     */
    fun scrollToOffset(offset: Int) {
        val line = layout.getLineForOffset(offset)
        val rect = Rect()
        getLineBounds(line, rect)
        if (parent?.parent is NestedScrollView) {
            val offSet = calcScrollOffset(offset)
            if (offSet == 0) {
                return
            }
            (parent?.parent as? NestedScrollView)?.smoothScrollTo(0, rect.bottom - scrollOffset)
        }

    }

    /**
     * The reported effect id is the first effect 1 lying inside the range. isUpdate and noteId
     * default to false and "" when the caller omits them.
     */
    private fun notifyNoteAction(start: Int, end: Int, isUpdate: Boolean = false, noteId: String? = "") {
        if (!isValidRange(start, end)) return
        val effectId = findEffectId(start, end, 1)
        actionMenuCallBack?.onEventReport("看笔记", text?.subSequence(start, end).toString(), start, end, effectId, isUpdate, noteId)
    }

    override fun notifyShare(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        actionMenuCallBack?.onEventReport("分享", text?.subSequence(start, end).toString(), start, end, null, false, "")
    }

    private fun notifyLocateAction(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        actionMenuCallBack?.onEventReport("定位", text?.subSequence(start, end).toString(), start, end, null, false, "")
    }

    /**
     * The underline is drawn locally before the event is reported, subject to the same underline
     * switch as addHighlightEffect.
     */
    override fun notifyUnderline(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        addHighlightEffect(start, end)
        actionMenuCallBack?.onEventReport("划线", text?.subSequence(start, end).toString(), start, end, null, false, "")
    }

    /**
     * Removes the background locally, then reports the id of the effect 3 whose bounds exactly
     * match the range, or null when there is none.
     */
    private fun notifyRemoveUnderline(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        removeBackgroundRange(start, end)
        val content = text?.subSequence(start, end).toString()
        val effectId = getEffectsInRange(start, end).firstOrNull { it.effect == 3 }?.effect_id
        actionMenuCallBack?.onEventReport("取消划线", content, start, end, effectId, false, "")
    }

    override fun notifyWriteNote(start: Int, end: Int) {
        if (!isValidRange(start, end)) return
        actionMenuCallBack?.onEventReport("写笔记", text?.subSequence(start, end).toString(), start, end, null, false, "")
    }

    /**
     * Null or empty text is ignored, so nothing is copied.
     */
    override fun copyText(substring: String?) {
        if (substring.isNullOrEmpty()) {
            return
        }
        StringUtils.copyText(substring)
    }

    private fun clearSelectionInfo() {
        selectionInfo.clearInfo()
    }

    /**
     * Lowers the user's count by one and drops the first avatar. If the effect then reports itself
     * invalid, the last list entry with the same id is removed. The view then redraws.
     */
    fun decrementEffect(effectId: String?) {
        val effect = effects?.find { it.effect_id.equals(effectId) } ?: return
        effect.my_effect_num--
        effect.img_list?.removeFirstOrNull()
        if (effect.isInvalid()) {
            var position: Int? = null
            effects?.forEachIndexed { index, item ->
                if (item.effect_id.equals(effect.effect_id)) {
                    position = index
                }
            }
            position?.let { index ->
                effects?.removeAt(index)
            }
        }
        applyEffects(effects)
    }

}
