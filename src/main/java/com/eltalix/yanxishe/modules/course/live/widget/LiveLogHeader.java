/*
 * LinearLayout that fills itself from widget_live_log_header. Each of the three constructors saves
 * the context and then inflates, so the header content exists as soon as the view is built.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.eltalix.yanxishe.R;

public class LiveLogHeader extends LinearLayout {

    private Context context;

    public LiveLogHeader(Context context) {
        super(context);
        this.context = context;
        inflateHeader();
    }

    public LiveLogHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateHeader();
    }

    public LiveLogHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateHeader();
    }

    private void inflateHeader(){
        // Inflated with a null root and then added, so the inflated root takes this LinearLayout's
        // default layout params rather than its own layout_ attributes.
        addView(LayoutInflater.from(context).inflate(R.layout.widget_live_log_header,null,false));
    }
}
