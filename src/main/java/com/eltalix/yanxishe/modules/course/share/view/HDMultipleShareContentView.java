/*
 * Shows a horizontal gallery of share cards, one for each share-way entry of a ShareContentBean,
 * with a gold-word button over it. setData stores the bean and passes it to the adapter. When a
 * scroll settles, the last completely visible card is mapped to its entry's share_info_type. That
 * type is stored in shareType, reported to ShareWayChangeListener, and decides whether the button
 * shows (type 5 only). getShareContent and getCurrentShowView read the current selection back, and
 * setCurrentShareType scrolls to a type. Tapping the gallery or the background calls the cancel
 * listener.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;
import com.eltalix.yanxishe.modules.company.widget.BetterGesturesGalleryRecyclerView;
import com.eltalix.yanxishe.modules.course.share.adapter.HDMultipleShareAdapter;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.mysong.share.R;

import router.Router;

import app.common.CollectionUtils;

public class HDMultipleShareContentView extends FrameLayout {
    private BetterGesturesGalleryRecyclerView sharesView;

    private TextView goldWordButton;

    private ConstraintLayout bgLayout;

    private ShareWayChangeListener shareWayChangeListener;

    private HDMultipleShareAdapter adapter;

    private ShareContentBean shareContent;

    private LinearLayoutManager layoutManager;

    private String courseId;

    /**
     * The selected share_info_type. It starts at 0, and setData does not set it, so
     * getShareContent returns null until a scroll settles or setCurrentShareType finds a matching
     * entry.
     */
    private int shareType;

    /**
     * These two margins are passed to the gallery's initPageParams during setup.
     */
    private int itemMarginStart = 16;

    private int itemMarginEnd = 35;

    private float scaleFactor = 0.0f;

    private MultipleCancelListener cancelListener;

    private boolean isDetached = false;

    public HDMultipleShareContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDMultipleShareContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initViews, because findViewById needs the children.
     * setupClickListeners runs after initViews because it uses the fields that initViews assigns.
     */
    public HDMultipleShareContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_multiple_share_content, this);

        initViews();
        setupClickListeners();
    }

    /**
     * Finds the first entry with the given type. For type 1 it returns extra_info's img_url, and
     * for type 5 it returns the good-words list as toString text; an ArrayList of "a" and "b"
     * gives "[a, b]". Any other type, or no match, gives null. A missing extra_info throws here,
     * and getShareContent catches that.
     */
    private String getShareContentByType(int type) {
        String shareContentString = null;

        if (shareContent != null && shareContent.getShareWayInfos() != null) {
            for (int i = 0; i < shareContent.getShareWayInfos().size(); i++) {
                if (shareContent.getShareWayInfos().get(i).getShare_info_type() == type) {
                    if (type == 1) {
                        shareContentString = shareContent.getShareWayInfos().get(i).getExtra_info().getImg_url();
                    } else if (type == 5) {
                        shareContentString = shareContent.getShareWayInfos().get(i).getExtra_info().getGood_words_list_str().toString();
                    }
                    break;
                }
            }
        }

        return shareContentString;
    }

    // 点击事件逻辑集合
    private void setupClickListeners() {
        goldWordButton.setOnClickListener(view -> openGoldWordChooser());

        // Clicks on the gallery itself and on the background layout both lead to the same cancel
        // callback.
        sharesView.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        sharesView.setOnItemClickListener(new GalleryRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });

        bgLayout.setOnClickListener(view -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    private void initGallery() {
        adapter = new HDMultipleShareAdapter();
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        sharesView.setLayoutManager(layoutManager);
        sharesView.setAdapter(adapter);

        // The gallery uses an 18000 ms interval, a 2000 ms scroll duration and no delay. autoPlay
        // is false, so the gallery does not advance by itself.
        int timeIntervalMs = 18000;

        int durationMs = 2000;

        int scrollDelay = 0;
        sharesView.intervalTime(timeIntervalMs).
                initPageParams(itemMarginStart, itemMarginEnd).
                setAnimFactor(scaleFactor).
                setAnimType(0).
                autoPlay(false).
                setScrollDuration(durationMs).
                setScrollDelay(scrollDelay).
                setUp();


        sharesView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The callback acts only once scrolling stops. The position is -1 when no card is
                // completely visible, and the range check skips that case. shareContent is read
                // without a null check, so setData must have run first. For example, with types
                // [1, 5, 2] and a scroll that settles on index 1, shareType becomes 5, the button
                // shows and the listener receives 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int currentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (currentPosition>=0&&currentPosition<shareContent.getShareWayInfos().size()) {
                        KLog.d("HDMultipleShareContentView", "onScrollStateChanged: currentPosition == " + currentPosition);
                        shareType = shareContent.getShareWayInfos().get(currentPosition).getShare_info_type();
                        goldWordButton.setVisibility(shareType == 5 ? VISIBLE : GONE);
                        if (shareWayChangeListener != null) {
                            shareWayChangeListener.onShareTypeChanged(shareType);

                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement hides the button, and the idle handler shows it again if the
                // gallery settles on a type-5 card.
                goldWordButton.setVisibility(GONE);
            }
        });
    }

    private void initViews() {
        sharesView = findViewById(R.id.lv_shares);
        goldWordButton = findViewById(R.id.tv_re_check_gold_word);
        bgLayout = findViewById(R.id.cl_share_bg);

        initGallery();
    }

    // 跳转并选择金句
    private void openGoldWordChooser() {
        if (shareContent == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_course_id", courseId);
        for (int i = 0; i < shareContent.getShareWayInfos().size(); i++) {
            if (shareContent.getShareWayInfos().get(i).getShare_info_type() == 5
                    && shareContent.getShareWayInfos().get(i).getExtra_info() != null
                    && !CollectionUtils.isEmpty(shareContent.getShareWayInfos().get(i).getExtra_info().getGood_words_list_str())) {
                bundle.putStringArrayList("extra_good_words", shareContent.getShareWayInfos().get(i).getExtra_info().getGood_words_list_str());

            }
        }
        bundle.putInt("EXTRA_KEY_FROM_PAGE", 1);
        Router.getInstance().build("/course/choose/golden/words").with(bundle).navigation(getContext());
    }

    // 根据分享类型滚动课程内容
    private void scrollToShareType(int type) {
        if (shareContent == null || shareContent.getShareWayInfos() == null) {
            return;
        }
        for (int i = 0; i < shareContent.getShareWayInfos().size(); i++) {
            if (shareContent.getShareWayInfos().get(i).getShare_info_type() == type) {
                shareType = type;
                sharesView.smoothScrollToPosition(i);
                return;
            }
        }
    }

    /**
     * Returns the cl_share_content view inside the last completely visible card. It returns null
     * when no card is completely visible, since the position -1 finds no view.
     */
    public View getCurrentShowView() {
        int currentPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (layoutManager.findViewByPosition(currentPosition) != null) {
            return layoutManager.findViewByPosition(currentPosition).findViewById(R.id.cl_share_content);
        } else {
            return null;
        }
    }

    /**
     * Returns the image URL for type 1, the word-list text for type 5, and null for any other
     * type. Exceptions from missing extra info are caught and also give null.
     */
    public String getShareContent() {
        String shareContent = null;
        try {
            if (shareType == 1) {
                shareContent = getShareContentByType(1);
            } else if (shareType == 5) {
                shareContent = getShareContentByType(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareContent;
    }

    // 传入数据
    public void setData(ShareContentBean shareContent, String courseId) {
        if (shareContent == null || CollectionUtils.isEmpty(shareContent.getShareWayInfos())) {
            return;
        }
        this.courseId = courseId;
        this.shareContent = shareContent;
        goldWordButton.setVisibility(shareContent.getShareWayInfos().get(0).getShare_info_type() == 5 ? View.VISIBLE : View.GONE);
        adapter.setShareContent(shareContent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isDetached follows the attach state: false while attached, true after detaching.
        isDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
    }

    public void setCancelListener(MultipleCancelListener l) {
        this.cancelListener = l;
    }

    public void setCurrentShareType(int type) {
        scrollToShareType(type);
    }

    public void setShareWayChangeListener(ShareWayChangeListener listener) {
        this.shareWayChangeListener = listener;
    }


    public interface MultipleCancelListener {
        void onCancel();
    }

    public interface ShareWayChangeListener {
        void onShareTypeChanged(int shareInfoType);
    }
}
