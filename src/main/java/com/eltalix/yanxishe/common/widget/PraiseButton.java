/*
 * Builds a like button, styled from XML attributes, that batches rapid taps into one commit. The
 * ComponentLayout callbacks give the layout id, read the attributes, find the child views and
 * create the handler and click listener, with setup handed to ViewHelper. A tap while not liked
 * restyles the button, shows the count plus one, raises pendingCount and restarts a 500 ms timer
 * on WeakHandler. When the timer fires, commitPraise reports the batch to the PraiseListener and
 * clears it. A tap while liked commits an unlike at once, and updateState pushes external state
 * in.
 */
package com.eltalix.yanxishe.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.audio.widget.ComponentLayout;
import com.eltalix.yanxishe.modules.course.audio.widget.ViewHelper;
import com.eltalix.yanxishe.tools.CountFormatter;

import java.lang.ref.WeakReference;

/**
 * 点赞按钮
 */
public class PraiseButton extends FrameLayout implements ComponentLayout, View.OnClickListener {
    /**
     * onPraiseChanged fires on every like tap with the running batch size, onPraiseCommitted fires
     * once per commit, and isSelfPraise returning true blocks clicks.
     */
    public interface PraiseListener {
        void onPraiseChanged(boolean isPraise, int praiseNum);

        void onPraiseCommitted(boolean isPraise, int praiseNum);

        boolean isSelfPraise();
    }

    /**
     * Holds the button only weakly, so a delayed message still queued does not keep the view
     * alive; a message arriving after the view is collected does nothing.
     */
    public static class WeakHandler extends Handler {
        private WeakReference<PraiseButton> ownerWr;

        public WeakHandler(PraiseButton view) {
            ownerWr = new WeakReference<>(view);
        }

        public PraiseButton getOwner() {
            if (ownerWr != null) {
                return ownerWr.get();
            }

            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PraiseButton ownerView = getOwner();

            if (ownerView != null) {
                // The message what is not checked, so any message handled here commits a like.
                ownerView.commitPraise(IS_PRAISE);
            }
        }
    }

    /**
     * Used as true for liked and, negated, as false for not liked.
     */
    private static final boolean IS_PRAISE = true;

    private boolean praised;
    private long praiseCount;
    /**
     * Number of like taps since the last commit; commitPraise resets it to 0.
     */
    private int pendingCount = 0;

    private int selectedBgRes;
    private int normalBgRes;
    private int normalIconRes;
    private int selectedIconRes;
    private int selectedColor;
    private int normalColor;

    private TextView countView;
    private ImageView iconView;

    private WeakHandler handler;

    private PraiseListener listener;

    public PraiseButton(@NonNull Context context) {
        super(context);

        // The code-only constructor goes through ViewHelper.attachView, while the XML constructors
        // go through initView with the attributes.
        initialize(context, this);
    }

    public PraiseButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initWithAttributes(context, attrs, this);
    }

    public PraiseButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWithAttributes(context, attrs, this);
    }

    @Override
    public void initWithAttributes(Context context, AttributeSet attrs, ViewGroup parent) {
        ViewHelper.initView(this, context, attrs, parent);
    }

    public void initialize(Context context, ViewGroup parent) {
        ViewHelper.attachView(this, context, parent);
    }

    @Override
    public void inflateLayout(Context context, ViewGroup parent) {
        ViewHelper.inflateLayout(this, context, parent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.widget_praise_button_view;
    }

    @Override
    public void bindContext(Context context) {
        // bindContext must run before updateState or onClick, since updateStyle and setPraiseText
        // dereference these views.
        countView = (TextView) findViewById(R.id.tv_praise);
        iconView = (ImageView) findViewById(R.id.iv_praise);

        updateStyle(!IS_PRAISE);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PraiseButton);

        // Resource ids default to 0 when the attribute is not set.
        selectedBgRes = typedArray.getResourceId(R.styleable.PraiseButton_selected_drawable_bg, 0);
        normalBgRes = typedArray.getResourceId(R.styleable.PraiseButton_normal_drawable_bg, 0);

        normalIconRes = typedArray.getResourceId(R.styleable.PraiseButton_normal_praise_iconId, 0);
        selectedIconRes = typedArray.getResourceId(R.styleable.PraiseButton_selected_praise_iconId, 0);

        // Colours default to -1, which as an ARGB int is opaque white.
        selectedColor = typedArray.getColor(R.styleable.PraiseButton_selected_praise_color, -1);
        normalColor = typedArray.getColor(R.styleable.PraiseButton_normal_praise_color, -1);

        typedArray.recycle();
    }

    @Override
    public void setupViews() {
        handler = new WeakHandler(this);
    }

    @Override
    public void setupListeners() {
        this.setOnClickListener(this);
    }

    /**
     * Sets praised and the shown count from outside without touching pendingCount or any timer
     * still pending.
     */
    public void updateState(boolean isPraise, long praiseNum) {
        praised = isPraise;

        updateStyle(isPraise);
        setPraiseText(praiseNum);
    }

    private void updateStyle(boolean isPraise) {
        if (isPraise) {
            setBackgroundResource(selectedBgRes);
            iconView.setImageResource(selectedIconRes);
            countView.setTextColor(selectedColor);
        } else {
            setBackgroundResource(normalBgRes);
            iconView.setImageResource(normalIconRes);
            countView.setTextColor(normalColor);
        }
    }

    private void setPraiseText(long praiseNum) {
        // The raw count is kept for the next increment, while the text shows the formatted value.
        praiseCount = praiseNum;

        countView.setText(CountFormatter.formatCount(praiseNum));
    }

    private void commitPraise(boolean isPraise) {
        praised = isPraise;

        if (listener != null) {
            // Reports pendingCount, the batch size, not the total count; on an unlike this is
            // normally 0.
            listener.onPraiseCommitted(isPraise, pendingCount);
        }

        EltaLixLog.logDebug("praiseNum-->" + pendingCount);

        pendingCount = 0;
    }

    @Override
    public void onClick(View v) {
        // A missing listener is treated the same as a self-like: the toast shows and nothing
        // changes.
        if (listener == null || listener.isSelfPraise()) {
            ToastUtils.showShort("不可以给自己点赞哦！");
            return;
        }

        // praised only becomes true at commit, so taps within the 500 ms window still take the
        // else branch. Unliking leaves the shown count unchanged.
        if (praised) {
            setBackgroundResource(normalBgRes);
            commitPraise(!IS_PRAISE);

            updateStyle(!IS_PRAISE);
        } else {
            // The count is raised only on the first tap of a batch. Three quick taps show count+1
            // once, pendingCount goes 1, 2, 3, and one commit reports 3.
            if (pendingCount == 0) {
                updateStyle(IS_PRAISE);
                setPraiseText(praiseCount + 1);
            }

            pendingCount++;

            // Dropping the queued message before posting a new one means the commit fires 500 ms
            // after the last tap, not the first.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);

            if (listener != null) {
                listener.onPraiseChanged(IS_PRAISE, pendingCount);
            }
        }
    }

    /**
     * Passing null makes every click show the self-like toast.
     */
    public void setPraiseListener(PraiseListener l) {
        listener = l;
    }
}
