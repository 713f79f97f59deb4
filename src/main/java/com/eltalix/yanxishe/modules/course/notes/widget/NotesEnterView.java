/*
 * Base class of the notes entry buttons. setCourse reads the course id and whether notes are
 * enabled, and that flag gates both visibility and the one-shot guide overlay. A click is ignored
 * on fast double taps; otherwise it notifies an optional listener and asks the host activity to
 * show the list through the subclass, provided the host implements NotesListCallBack and a course
 * id is known. Subclasses that register the back stack listener get the button disabled while the
 * list fragment is visible. Orientation changes reach subclasses through onOrientationChanged and
 * refresh any guide.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.eltalix.astonmartin.ClickUtil;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.guideview.Guide;
import com.eltalix.yanxishe.modules.guideview.GuideBuilder;
import com.eltalix.yanxishe.modules.guideview.component.GuideComponent;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;

/**
 * 笔记入口
 */
public abstract class NotesEnterView extends AppCompatImageView {
    protected Context context;
    /**
     * Set only by setCourse; openNotesList does nothing while it is null or empty.
     */
    protected String courseId;
    /**
     * While false, setVisibility always forces GONE and no guide is scheduled.
     */
    protected boolean showNote;
    private NotesEnterCallBack notesEnterCallBack;
    private CallBackListener callBackListener;
    private Guide guide;

    public NotesEnterView(Context context) {
        super(context);
        initView(context);
    }

    public NotesEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NotesEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the superclass constructors, so subclass overrides run before the subclass's own
     * field initializers.
     */
    protected void initView(Context context) {
        this.context = context;
        setImageResource(R.drawable.selector_note_enter);
        callBackListener = new CallBackListener();
        setOnClickListener(callBackListener);

        // showNote is still false at this point, so this returns at once; the guide is scheduled
        // by setShowNote.
        showGuideWhenLaidOut(this);
    }

    public void setNotesEnterCallBackListener(NotesEnterCallBack callback) {
        notesEnterCallBack = callback;
    }

    public void setCourse(CourseDetail courseDetail) {
        // A null course hides the button. Null metadata keeps the previous course id.
        boolean showNote = false;
        if (courseDetail != null) {
            if (courseDetail.getCourse_meta() != null) {
                courseId = courseDetail.getCourse_meta().getCourse_id();
            }
            showNote = courseDetail.isShowNote();
        }
        setShowNote(showNote);
    }

    public void setShowNote(boolean showNote) {
        this.showNote = showNote;
        // Requests VISIBLE, which the override turns into GONE unless notes are enabled.
        setVisibility(VISIBLE);

        showGuideWhenLaidOut(this);
    }

    protected abstract GuideComponent createGuideOverlay();

    /**
     * Disables the button while the tagged list fragment is visible; without a fragment manager
     * the state is left as it is.
     */
    private void updateEnabledState() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("NotesFragment");
            if (fragment != null && fragment.isVisible()) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
        }
    }

    /**
     * Needs a non-empty course id and a context that implements NotesListCallBack; otherwise a
     * click only reaches the enter listener.
     */
    public void openNotesList() {
        if (context != null && !TextUtils.isEmpty(courseId)
                && context instanceof BaseNotesLayout.NotesListCallBack) {
            showNotesListFragment((BaseNotesLayout.NotesListCallBack) context);
        }
    }

    protected abstract void showNotesListFragment(BaseNotesLayout.NotesListCallBack notesListCallBack);

    protected AbsBaseActivity getActivity() {
        return (context != null && context instanceof AbsBaseActivity
                ? (AbsBaseActivity) context : null);
    }

    protected boolean isGuideNeeded() {
        return false;
    }

    /**
     * 自动想显示出来的时候了，显示一下引导效果
     */
    private void showGuideWhenLaidOut(final View layoutView) {
        // Waits for the next global layout of the decor view so the target has a size, then
        // removes the listener, so each call schedules the guide once.
        if (!showNote || !isGuideNeeded()) {
            return;
        }
        if (getActivity() != null) {
            final AbsBaseActivity activity = getActivity();
            activity.getWindow()
                    .getDecorView()
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Nothing is shown once the activity is finishing.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }

                            // API 16 renamed the removal method, so the older name is used below
                            // that level.
                            if (Build.VERSION.SDK_INT >= 16) {
                                activity.getWindow()
                                        .getDecorView()
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                activity.getWindow()
                                        .getDecorView()
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            showGuide(layoutView);
                        }
                    });

        }
    }

    /**
     * A null overlay means the subclass wants no guide. The guide is shown 350 ms later and only
     * if the activity is still alive, but onGuideShown runs right away, before that delay.
     */
    private void showGuide(View layoutView) {
        GuideComponent overlay = createGuideOverlay();
        if (overlay != null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(layoutView)
                    .setAlpha(150)
                    .setHighlightShape(1)
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false);
            builder.addComponent(overlay);

            guide = builder.createGuide();
            guide.setDismissOnTouch(isGuideDismissOnTouch());

            postDelayed(() -> {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    guide.show(getActivity());
                }
            }, 350);

            onGuideShown();
        }
    }

    protected void onGuideShown() {
    }

    /**
     * 引导图是否点击后消失
     */
    protected boolean isGuideDismissOnTouch() {
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility request passes through here, so a course without notes never shows the
        // button.
        super.setVisibility(!showNote ? GONE : visibility);
    }

    /**
     * Updates the state before registering, because changes made earlier were not observed.
     */
    protected void registerBackStackListener() {
        updateEnabledState();

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.addOnBackStackChangedListener(callBackListener);
        }
    }

    protected void unregisterBackStackListener() {

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(callBackListener);
        }
    }

    protected FragmentManager getFragmentManager() {
        return (context instanceof AbsBaseActivity ?
                ((AbsBaseActivity) context).getSupportFragmentManager() : null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        onOrientationChanged(newConfig.orientation);

        // Refreshes 100 ms later so the guide follows the target after the new layout.
        if (guide != null) {
            postDelayed(() -> {
                if (guide != null) {
                    guide.refresh();
                }
            }, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        onOrientationChanged(getOrientation());
    }

    protected int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    protected boolean isPhoneMode() {
        return !ViewUtil.isLandscape(context);
    }

    protected void onOrientationChanged(int newOrientation) {
    }

    private class CallBackListener implements FragmentManager.OnBackStackChangedListener,
            View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Fast repeated taps are dropped before any callback runs.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            if (notesEnterCallBack != null) {
                notesEnterCallBack.onNotesEnter();
            }

            openNotesList();
        }

        @Override
        public void onBackStackChanged() {
            updateEnabledState();
        }
    }

    public interface NotesEnterCallBack {

        /**
         * 笔记入口被点击了
         */
        void onNotesEnter();
    }
}
