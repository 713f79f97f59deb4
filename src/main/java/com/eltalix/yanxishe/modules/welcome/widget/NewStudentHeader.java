/*
 * A header layout that inflates a name text and a count text. Taps on the count text are forwarded
 * to a HistoryListener registered through setToHistory. Each constructor stores the context and
 * runs initViews, so the inner views and the click listener exist as soon as the object is built.
 */
package com.eltalix.yanxishe.modules.welcome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class NewStudentHeader extends RelativeLayout {

    private Context context;
    private TextView newStudentName;
    private TextView newStudentCount;
    private HistoryListener historyListener;
    private CallBackListener callBackListener;

    public NewStudentHeader(Context context) {
        super(context);
        this.context = context;
        initViews();

    }

    public NewStudentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public NewStudentHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added with addView, so the root's XML layout params
        // are dropped in favour of default wrap-content params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_new_student_header, null, false);
        newStudentName = (TextView) rootView.findViewById(R.id.text_new_student_name);
        newStudentCount = (TextView) rootView.findViewById(R.id.text_new_student_count);
        addView(rootView);
        callBackListener = new CallBackListener();
        newStudentCount.setOnClickListener(callBackListener);
    }

    private class CallBackListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so setToHistory can be called at any point after
            // construction. A tap made with no listener registered does nothing.
            if (historyListener != null) {
                historyListener.onHistoryClick();
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns the click back into a no-op.
     */
    public void setToHistory(HistoryListener historyListener){
        this.historyListener = historyListener;
    }

    public interface HistoryListener{
        void onHistoryClick();
    }

}
