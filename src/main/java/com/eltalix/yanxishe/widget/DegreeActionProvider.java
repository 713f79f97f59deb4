/*
 * Action bar menu provider whose action view shows an icon with a dot indicator and reports taps
 * along with a stored position. The view and its dot exist only after the framework calls
 * onCreateActionView. Until then isDotVisible reports false and setDotVisibility does nothing.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.view.ActionProvider;

import com.eltalix.yanxishe.person.R;

public class DegreeActionProvider extends ActionProvider {
    private TextView iconView;
    private Dot dotView;
    private int position;
    private DegreeClickListener listener;

    /**
     * Creates a new instance.
     *
     * @param context Context for accessing resources.
     */
    public DegreeActionProvider(Context context) {
        super(context);
    }


    public boolean isDotVisible() {
        if (dotView != null) {
            return (dotView.getVisibility()==View.VISIBLE);
        }else {
            return false;
        }
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and passes it straight to the
     * dot.
     */
    public void setDotVisibility(@DrawableRes int visibility) {
        if (dotView != null) {
            dotView.setVisibility(visibility);
        }
    }

    public void setOnDegreeClick(int position, DegreeClickListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public View onCreateActionView() {
        // The row is as tall as the default material action bar and as wide as its content.
        int height = getContext().getResources()
                .getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                , height);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.person_menu_degree_provider, null, false);
        view.setLayoutParams(layoutParams);
        iconView = view.findViewById(R.id.iv_icon);
        // The layout's iv_dot must be a Dot, or this assignment fails with a ClassCastException.
        dotView = view.findViewById(R.id.iv_dot);
        view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * position and listener are read at tap time, so setOnDegreeClick may be called before or
     * after the view is created.
     */
    private View.OnClickListener clickListener = v->{
        if (listener != null) {
            listener.onPositionClick(position);
        }


    };

    public interface DegreeClickListener {
        void onPositionClick(int position);
    }

}
