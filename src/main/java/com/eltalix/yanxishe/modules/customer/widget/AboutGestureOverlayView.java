/*
 * Lays an invisible gesture pad over the about page that sets the stored "develop" preference to
 * true once recognized gestures add up to exactly 9. Construction first disables the view. Only if
 * the preference is not yet true does it re-enable the view, load the gesture library from the raw
 * resource and register one handler. The handler keeps a running total across gestures and resets
 * it on overshoot or success. On success it saves the flag, removes all gesture listeners and
 * calls the registered unlock listener; detaching from the window also removes the listeners.
 */
package com.eltalix.yanxishe.modules.customer.widget;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.util.AttributeSet;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.R;

import java.util.ArrayList;

import app.common.PreferenceUtils;

/**
 * 关于页悬浮手势view
 */

public class AboutGestureOverlayView extends GestureOverlayView {
    /**
     * Loaded from the raw gestures resource; it stays null when the preference is already true or
     * when loading throws.
     */
    private GestureLibrary gestureLibrary;
    /**
     * Holds the result of load(); while it is false, the handler ignores every gesture.
     */
    private boolean gestureLoaded;
    private GestureRecognitionListener recognitionListener;
    private Context context;

    public AboutGestureOverlayView(Context context) {
        super(context);
        init(context);
    }

    public AboutGestureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AboutGestureOverlayView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Transparent colours keep strokes invisible while they are still recorded, and the
        // multiple stroke type lets one gesture span several strokes.
        setGestureColor(Color.TRANSPARENT);
        setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
        setUncertainGestureColor(Color.TRANSPARENT);
        setEnabled(false);

        //已经开启了开发者模式
        boolean isDeveloping = PreferenceUtils.getBooleanOrDefault("develop", false);
        // When the flag is already true, the view stays disabled and no library or handler is
        // loaded, so gestures have no effect.
        if (!isDeveloping) {
            setEnabled(true);
            loadGestures();
        }

    }


    /**
     * This is the only place a handler is registered, so once listeners are removed on unlock or
     * detach, this view instance recognizes nothing further.
     */
    private void loadGestures() {
        try {
            gestureLibrary = GestureLibraries.fromRawResource(context, R.raw.gestures);
            gestureLoaded = gestureLibrary.load();
            addOnGesturePerformedListener(new GestureRecognitionHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String text) {
        ToastUtils.showLong(text);
    }

    private void removeListeners() {
        removeAllOnGesturePerformedListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListeners();
    }

    public void setGestureRecognitionListener(GestureRecognitionListener listener) {
        this.recognitionListener = listener;
    }

    private class GestureRecognitionHandler implements OnGesturePerformedListener {
        /**
         * Running sum of the numeric gesture names recognized so far. Gestures named 4 then 5 give
         * 4 (a hint toast) and then 9 (unlock); 4 then 6 gives 10, which resets the total to 0
         * with a retry toast.
         */
        int total = 0;

        @Override
        public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
            try {
                if (gestureLoaded) {
                    ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
                    if (!predictions.isEmpty()) {
                        Prediction prediction = predictions.get(0);
                        // Only the best prediction is used, and only when its score exceeds 3;
                        // weaker matches leave the total unchanged and show nothing.
                        if (prediction.score > 3) {
                            String percentage = prediction.name;
                            try {
                                // A name that is not an integer is logged and adds nothing, so the
                                // checks below run on the previous total, and a total of 0 shows
                                // no toast.
                                total += Integer.valueOf(percentage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (total > 9) {
                                total = 0;
                                showToast("You are wrong,come again!");
                            } else if (total == 9) {
                                total = 0;
                                PreferenceUtils.putBooleanWithContext("develop",
                                        Boolean.TRUE, context);
                                removeListeners();
                                // The unlock callback is optional; the preference is saved and the
                                // listeners are removed even when no callback is registered.
                                if (null != recognitionListener) {
                                    recognitionListener.onUnlock();
                                }
                            } else if (total < 9 && total > 0) {
                                showToast(total + "+ ? = 9");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface GestureRecognitionListener {
        void onUnlock();
    }
}
