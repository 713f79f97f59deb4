/*
 * Shows the poster words and reports two things to the host activity through InputCallback: a tap
 * on the words, and whether the soft keyboard appears to be open. The words come from the
 * GoodWordsBean in the fragment arguments, and the host can replace them later through setWords,
 * which also updates the "n/60" counter. The host is only reached if it implements InputCallback,
 * checked in onAttach; otherwise both reports are dropped. The keyboard check is a global layout
 * listener registered in bindListener and removed in onDestroyView.
 */
package com.eltalix.yanxishe.modules.disseminate;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseFragment;
import com.eltalix.yanxishe.modules.disseminate.entity.GoodWordsBean;

public class DisseminateWriteWordsFragment extends AbsBaseFragment {
    private TextView wordsView;
    private TextView countView;

    private CallBackListener listener;

    private GoodWordsBean goodWords;

    private InputCallback callback;
    private ViewGroup tipLayout;

    /**
     * Held in a field so the same instance can be removed when the view is destroyed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disseminate_write_words, null);
    }

    @Override
    protected void initView(View paramView) {
        wordsView = (TextView) paramView.findViewById(R.id.tv_words);
        countView = (TextView) paramView.findViewById(R.id.tv_text_count);

        tipLayout = (ViewGroup) paramView.findViewById(R.id.layout_tip);
        // Lets long text scroll inside the TextView.
        wordsView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {
        listener = new CallBackListener();

    }

    @Override
    protected void bindData() {
        // Requires an argument bundle. A missing bean leaves the text as inflated, and the counter
        // changes only through setWords.
        goodWords = (GoodWordsBean) getArguments().getSerializable(DisseminateEditPosterActivity.EXTRA_SELECT_DATA);
        if (goodWords != null) {
            wordsView.setText(goodWords.getGood_words());
        }
    }

    @Override
    protected void bindListener() {
        wordsView.setOnClickListener(listener);

        // a large gap below the visible frame means the soft keyboard is shown
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tipLayout != null && tipLayout != null) {
                    Rect r = new Rect();
                    tipLayout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = tipLayout.getRootView().getHeight();
                    // Root view height minus the bottom of the visible frame. With a 1920-pixel
                    // root and a visible bottom of 1200, the gap is 720, which is over 200, so the
                    // keyboard is reported as shown. A gap of 0 reports it hidden.
                    int heightDifference = screenHeight - r.bottom;
                    KLog.A(("heightDifference-->" + heightDifference));
                    if (heightDifference > 200) {
                        if (callback != null)
                            callback.onInputViewVisibility(true);
                    } else {
                        if (callback != null)
                            callback.onInputViewVisibility(false);
                    }
                }
            }
        };
        ViewTreeObserver observer = tipLayout.getViewTreeObserver();
        if (observer != null)
            observer.addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement InputCallback leaves callback null, and every callback
        // call is then skipped.
        if (context instanceof DisseminateWriteWordsFragment.InputCallback) {
            callback = (DisseminateWriteWordsFragment.InputCallback) context;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the global layout listener so it does not keep running against a destroyed
        // view.
        getUiCallback();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Any exception while removing the listener is printed and swallowed, so view teardown
     * continues.
     */
    private void getUiCallback() {
        try {
            if (tipLayout != null && layoutListener != null && getActivity() != null) {
                // The fragment view has already left the window here, so the listener is removed
                // from the window's observer.
                ViewTreeObserver observer = getActivity().getWindow().getDecorView().getViewTreeObserver();
                if (observer != null) {
                    KLog.A("移除监听");
                    observer.removeOnGlobalLayoutListener(layoutListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a click on the words view is acted on; it passes the current text to the host.
     */
    private class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_words:
                    if (callback != null) {
                        String words = wordsView.getText().toString();
                        callback.focusKeywordView(words);
                    }
                    break;
            }
        }
    }

    /**
     * Null words are ignored, and views not yet created are skipped. For example, "hello" sets the
     * counter to "5/60".
     */
    public void setWords(String words) {
        if (words != null) {
            if (wordsView != null)
                wordsView.setText(words);
            if (countView != null)
                countView.setText(words.length() + "/60");
        }
    }

    /**
     * Implemented by the host activity: the first method receives the keyboard-visibility
     * estimate, the second the words the user tapped.
     */
    interface InputCallback {
        void onInputViewVisibility(boolean isShow);

        void focusKeywordView(String words);
    }
}
