/*
 * Makes text clickable and passes each click, with the view and the attached data, to a listener;
 * with no listener set, the click is ignored.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableTextSpan extends ClickableSpan {
    private OnSpanClickListener listener;
    private SpanData data;

    public void setData(SpanData data) {
        this.data = data;
    }

    public void setListener(OnSpanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (listener != null) {
            listener.onSpanClick(view, data);
        }
    }

    /**
     * Because the superclass call is skipped, the text keeps its own colour and only the underline
     * is turned off.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //会在这个方法内对链接设置画笔的样式 例如： 颜色-color 以及 是否有下划线-UnderlineText
        ds.setUnderlineText(false);
    }

    public interface OnSpanClickListener{
        void onSpanClick(View view, SpanData data);
    }
}
