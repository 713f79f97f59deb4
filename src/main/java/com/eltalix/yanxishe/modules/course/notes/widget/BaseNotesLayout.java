/*
 * Hosts the notes panel: it inflates a frame that receives a NotesFragment built by the subclass,
 * sizes that frame for the current orientation, and drives the host activity's fragment back
 * stack. showNotesList either refreshes the existing list fragment or commits a new one onto the
 * back stack. A shared listener, registered on attach and removed on detach, shows the back
 * controls whenever the stack is non-empty and pops entries when they are clicked. Rotation
 * resizes the panel, recomputes padding from the frame passed to setVisibleFrame and clears the
 * whole back stack. All fragment work is skipped when the context is not an AbsBaseActivity.
 */
package com.eltalix.yanxishe.modules.course.notes.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.notes.NotesFragment;
import com.eltalix.yanxishe.modules.course.notes.entity.NoteListExtra;
import com.eltalix.yanxishe.tools.viewutil.ViewUtil;
import com.nineoldandroids.animation.ObjectAnimator;

public abstract class BaseNotesLayout extends RelativeLayout {
    private Context mContext;
    private View rootView;
    private FrameLayout noteFrameLayout;
    private View backView;
    private ImageView leftBackView;
    /**
     * One instance is both the click handler for the two back controls and the back stack
     * listener, so the same reference must be passed when adding and removing it.
     */
    private CallBackListener callBackListener;
    /**
     * Stored by setVisibleFrame; its fields are used as padding amounts rather than as
     * coordinates, and null means no padding.
     */
    private Rect visibleFrame;

    public BaseNotesLayout(Context context) {
        super(context);
        initView(context);
    }

    public BaseNotesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseNotesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseNotesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called from every constructor. The panel is inflated against this view without attaching, so
     * it gets RelativeLayout params that adjustSizeForOrientation later edits, and is then added
     * explicitly. The back controls start hidden until the back stack gets an entry.
     */
    public void initView(Context context) {
        mContext = context;
        callBackListener = new CallBackListener();
        rootView = LayoutInflater.from(mContext).inflate(R.layout.widget_notes_layout, this, false);
        noteFrameLayout = (FrameLayout) rootView.findViewById(R.id.note_framelayout);
        leftBackView = (ImageView) rootView.findViewById(R.id.iv_notes_left_back);
        backView = rootView.findViewById(R.id.v_back);

        backView.setOnClickListener(callBackListener);
        leftBackView.setOnClickListener(callBackListener);
        addView(rootView);

        setBackButtonVisible(false);
    }

    /**
     * Landscape: the panel spans the full screen height and the note frame takes half the screen
     * width, e.g. 1170 px on a 2340 px wide screen. Portrait: the height is the screen height
     * minus 0.5625 times the width and minus the status and navigation bars, and the added 0.5
     * makes the int cast round to nearest. Example: 2340 high, 1080 wide, bars 72 and 126 gives
     * 2340 - 607.5 - 72 - 126 + 0.5 = 1535. Other orientation values change nothing, and null
     * params are left untouched.
     */
    private void adjustSizeForOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            double height = DensityUtil.getScreenHeight();
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params != null) {
                params.height = (int) (height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootView.setLayoutParams(params);
            }

            params = noteFrameLayout.getLayoutParams();
            if (params != null) {
                params.width = DensityUtil.getScreenWidth() / 2;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                noteFrameLayout.setLayoutParams(params);
            }

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            double height = DensityUtil.getScreenHeight() - 0.5625 * DensityUtil.getScreenWidth()
                    - DensityUtil.getStatusBarHeight() - DensityUtil.getNavigationBarHeight(mContext) + 0.5;
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params != null) {
                params.height = (int) (height);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                rootView.setLayoutParams(params);
            }

            params = noteFrameLayout.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                noteFrameLayout.setLayoutParams(params);
            }

        }
    }

    /**
     * Returns null unless the context is an AbsBaseActivity, so callers must check the result;
     * every fragment operation here becomes a no-op in that case.
     */
    protected FragmentManager getFragmentManager() {
        return (mContext instanceof AbsBaseActivity ?
                ((AbsBaseActivity) mContext).getSupportFragmentManager() : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering on attach and removing on detach keeps the fragment manager from holding
        // this view after it leaves the window.
        addBackStackListener();
        adjustSizeForOrientation(getOrientation());
    }

    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Phone layout means any orientation other than landscape; it selects the bottom-sliding
     * animations and zero padding.
     */
    protected boolean isPhoneLayout() {
        return !ViewUtil.isLandscape(mContext);
    }

    private void addBackStackListener() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.addOnBackStackChangedListener(callBackListener);
        }
    }

    private void removeBackStackListener() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.removeOnBackStackChangedListener(callBackListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeBackStackListener();
    }

    /**
     * Matches by tag, so only a fragment added with exactly this tag counts.
     */
    private boolean hasNotesDetailFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        return fragmentManager != null
                && fragmentManager.findFragmentByTag("NotesDetailsFragment") != null;
    }

    /**
     * 显示笔记列表，如果已经有了，则直接刷新数据
     * @param needPop 如果之前有其他笔记详情界面覆盖在上面的话，是否需要pop出去
     */
    public void showNotesList(NoteListExtra noteListExtra, boolean needPop) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {

            // Reusing the fragment found by tag avoids stacking a second list: it only receives
            // the new extra, and the detail screen above it is popped if asked.
            NotesFragment notesFragment = (NotesFragment) fragmentManager
                    .findFragmentByTag("NotesFragment");
            if (notesFragment != null) {
                notesFragment.setListExtra(noteListExtra);
                popNotesFragmentIfNeeded(needPop);

            } else {

                // The enter and exit animations are reused for the pop direction, so the list
                // leaves the way it came in: from the bottom in phone layout, from the right
                // otherwise.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // 动画
                if (isPhoneLayout()) {
                    transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                            R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
                } else {
                    transaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_right_out,
                            R.anim.fragment_right_in, R.anim.fragment_right_out);
                }

                NotesFragment fragment = createNotesFragment();
                Bundle arguments = new Bundle();
                // The extra travels in the arguments bundle, which the fragment manager keeps when
                // the fragment is recreated.
                arguments.putSerializable("arguments_notelist_extra", noteListExtra);
                fragment.setArguments(arguments);
                // Replace uses the same tag that showNotesList and NotesEnterView look up.
                // Changing it breaks reuse and the enter button's disabled state.
                transaction.replace(R.id.note_framelayout, fragment, "NotesFragment");
                // Adding to the back stack is what makes the back controls appear through
                // onBackStackChanged; the step is skipped when the transaction does not allow it.
                if (transaction.isAddToBackStackAllowed()) {
                    transaction.addToBackStack("NotesFragment");
                }
                transaction.commit();
            }
        }
    }

    /**
     * Pops only one entry, and only when needPop is true and a detail fragment exists.
     * popBackStackImmediate runs synchronously, so the list is on top when this returns.
     */
    private void popNotesFragmentIfNeeded(boolean needPop) {
        if (needPop) {
            if (hasNotesDetailFragment()) {
                FragmentManager fragmentManager = getFragmentManager();

                if (fragmentManager != null &&
                        fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Padding is refreshed before resizing. The back stack is then fully cleared, so any open
        // notes screen closes on rotation.
        updatePaddingByUiVisibility();
        adjustSizeForOrientation(newConfig.orientation);
        popAllBackStack();

    }

    /**
     * Pops synchronously until the stack is empty. Any exception ends the loop and is only
     * printed, so the stack may be left partly popped.
     */
    public void popAllBackStack() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                while (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 这个padding是根据笔记区域在窗口内的可见区域计算出来的
     */
    public void setVisibleFrame(Rect rect) {
        visibleFrame = rect;
        updatePaddingByUiVisibility();
    }

    /**
     * Passes false when the window has the fullscreen system UI flag set and true otherwise;
     * applyPadding applies insets only in the true case.
     */
    private void updatePaddingByUiVisibility() {
        if ((getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) ==
                View.SYSTEM_UI_FLAG_FULLSCREEN) {
            KLog.log("hide");
            applyPadding(false);
        } else {
            KLog.log("show");
            applyPadding(true);
        }
    }

    /**
     * Padding is zero in phone layout, with no visible frame, or when the flag is false. Otherwise
     * top comes from visibleFrame.top and end from visibleFrame.right: a frame with top 60 and
     * right 120 gives top 60 and end 120, and with right 0 only the top is applied. The relative
     * setter puts the end value on the left in right-to-left layouts.
     */
    private void applyPadding(boolean isPortrait) {
        // 布局为小屏状态下，不需要设置padding
        if (isPhoneLayout()) {
            setPadding(0, 0, 0, 0);
        } else {
            if (visibleFrame == null) {
                setPadding(0, 0, 0, 0);
            } else {
                KLog.log(visibleFrame.toShortString());
                if (isPortrait) {
                    if (visibleFrame.right != 0) {
                        ViewCompat.setPaddingRelative(this, 0, visibleFrame.top, visibleFrame.right, 0);
                    } else {
                        if (visibleFrame.top != 0) {
                            ViewCompat.setPaddingRelative(this, 0, visibleFrame.top, 0, 0);
                        } else {
                            ViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
                        }
                    }
                } else {
                    ViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * When the left back icon goes from hidden to shown, it slides in over 360 ms from half the
     * screen width to its place, e.g. from 540 px on a 1080 px screen. It is not animated when it
     * is already visible or is being hidden.
     */
    private void setBackButtonVisible(boolean visible) {
        if (backView != null) {
            backView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (visible && leftBackView.getVisibility() != View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(leftBackView, "translationX",
                    new float[]{DensityUtil.getScreenWidth() / 2, 0});
            animator.setDuration(360);
            animator.start();
        }

        if (leftBackView != null) {
            leftBackView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Subclasses supply the concrete list fragment; a new instance is created only when no
     * fragment with the list tag exists.
     */
    public abstract NotesFragment createNotesFragment();

    private class CallBackListener implements FragmentManager.OnBackStackChangedListener, View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The full-area back view closes everything at once.
                case R.id.v_back:
                    popAllBackStack();
                    break;
                // The icon pops a single entry asynchronously, and only when the stack is
                // non-empty.
                case R.id.iv_notes_left_back: {
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                    }
                    break;
                }
            }
        }

        @Override
        public void onBackStackChanged() {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                setBackButtonVisible(true);
            } else {
                setBackButtonVisible(false);
            }
        }
    }

    /**
     * Implemented by the host activity; NotesEnterView casts its context to this type before
     * asking it to show the list.
     */
    public interface NotesListCallBack {
        /**
         * 显示笔记列表
         */
        void onShowNotesListFragment(NoteListExtra noteListExtra, boolean backToRoot);
    }

    /**
     * Adds video queries for replay; ReplayNotesEnterView uses the video id so the list scrolls to
     * that video's notes.
     */
    public interface VideoNotesCallBack extends NotesListCallBack {

        void switchVideoByNote(String videoId, long videoPosition);

        int onGetProgress();

        String onGetVideoId();
    }

}
