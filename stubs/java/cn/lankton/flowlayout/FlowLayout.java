// Stands in for lankton FlowLayout (cn.lankton.flowlayout): FlowLayout, a wrapping row layout whose number of
// shown rows can be limited.
package cn.lankton.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows at most lineNum rows. */
    public void specifyLines(int lineNum) {
        maxLines = lineNum;
        requestLayout();
    }
}
