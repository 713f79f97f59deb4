/*
 * Lottie animation view that saves no instance state, so a recreated view does not get its
 * animation state back from a bundle.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottileAnmiationViewNoSaveState extends LottieAnimationView {
    public LottileAnmiationViewNoSaveState(Context context) {
        super(context);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Still called because View throws when a subclass's onSaveInstanceState skips super.
        super.onSaveInstanceState();
        // 丢弃父类保存的状态，始终返回空状态
        return View.BaseSavedState.EMPTY_STATE;
    }

    public LottileAnmiationViewNoSaveState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottileAnmiationViewNoSaveState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
