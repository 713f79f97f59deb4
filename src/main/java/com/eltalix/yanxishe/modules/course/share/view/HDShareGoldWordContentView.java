/*
 * Draws a gold-word share poster from one ShareWayInfo. The poster shows a title, a header image,
 * the account's avatar and name, an action line, course info, a QR block and a vertical list of
 * words. initAdapter ties a BaseQuickAdapter to the goldWords list, so setData refills that same
 * list and notifies the adapter. getShareContentView exposes the scrollable poster area, and
 * tapping the outer layout calls the cancel listener.
 */
package com.eltalix.yanxishe.modules.course.share.view;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mysong.share.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import app.common.ScreenUtils;

import account.AccountManager;

public class HDShareGoldWordContentView extends FrameLayout {

    private ConstraintLayout contentLayout;

    private TextView titleView;

    private NestedScrollView contentScroll;

    private WebImageView headerImage;

    private RoundedImageView userAvatar;

    private TextView userName;

    private TextView actionText;

    private RecyclerView goldWordsList;

    private TextView courseName;

    private TextView teacherInfo;

    private WebImageView qrImage;

    private TextView qrName;

    private TextView qrIntroduce;

    private GoldWordCancelListener cancelListener;

    private BaseQuickAdapter adapter;

    /**
     * This list backs the adapter. It must be changed in place and never reassigned, or the
     * adapter would keep showing the old list.
     */
    private ArrayList<String> goldWords;


    public HDShareGoldWordContentView(@NonNull Context context) {
        this(context, null);
    }

    public HDShareGoldWordContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareGoldWordContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_share_gold_word, this);
        initViews();
    }

    private void initAdapter() {
        goldWords = new ArrayList<>();
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.share_item_gold_word, goldWords) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
                // Each word string is written into the item's tv_gold_word text view.
                baseViewHolder.setText(R.id.tv_gold_word, s);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        // Each divider between words is a white gap of 20 dp, converted to pixels by ScreenUtils.
        goldWordsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(ScreenUtils.getInstance().dp2px(20.0F))
                .color(Color.WHITE)
                .build());
        goldWordsList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so that the enclosing scroll container moves the list
        // instead of the list scrolling on its own.
        goldWordsList.setNestedScrollingEnabled(false);
        goldWordsList.setHasFixedSize(true);

        goldWordsList.setAdapter(adapter);
    }

    private void initViews() {
        contentLayout = findViewById(R.id.cl_content);
        titleView = findViewById(R.id.tv_title);
        headerImage = findViewById(R.id.iv_header);
        userAvatar = findViewById(R.id.iv_user_avatar);
        userName = findViewById(R.id.tv_user_name);
        actionText = findViewById(R.id.tv_action);
        // The cl_share_content id resolves to a NestedScrollView here, and that view is what
        // getShareContentView returns.
        contentScroll = findViewById(R.id.cl_share_content);
        goldWordsList = findViewById(R.id.rv_gold_words);
        courseName = findViewById(R.id.tv_course_name);
        teacherInfo = findViewById(R.id.tv_teacher_info);
        qrImage = findViewById(R.id.iv_qr);
        qrName = findViewById(R.id.tv_qr_name);
        qrIntroduce = findViewById(R.id.tv_qr_introduce);

        contentLayout.setOnClickListener(view -> onCancelClicked(view));

        // initAdapter runs last because it configures goldWordsList, which must already be found.
        initAdapter();
    }

    private void onCancelClicked(View view) {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    /**
     * Returns the scroll view that wraps the poster content.
     */
    public View getShareContentView() {
        return contentScroll;
    }

    public void setCancelListener(GoldWordCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Only a null argument is guarded. The common share info, its related-object info, the QR
     * info, the extra info and the logged-in user are all dereferenced directly, so each must be
     * non-null.
     */
    public void setData(ShareWayInfo shareWayInfo) {
        if (shareWayInfo == null) {
            return;
        }
        titleView.setText(shareWayInfo.getContainer_text());
        headerImage.setImageUrl(shareWayInfo.getCommon_share_info().getBg_img_url());
        // The avatar is loaded through ImageLoader2 into a RoundedImageView, while the other
        // images go through WebImageView.setImageUrl.
        ImageLoader2.loadImage(getContext(), AccountManager.getInstance().getHeadImg(), userAvatar);
        userName.setText(AccountManager.getInstance().getUser().getUserName());
        actionText.setText(shareWayInfo.getCommon_share_info().getAction_desc());
        courseName.setText(shareWayInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_title());
        teacherInfo.setText(shareWayInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_state());
        qrImage.setImageUrl(shareWayInfo.getQr_code_info().getQr_code());
        qrName.setText(shareWayInfo.getQr_code_info().getLead_wording());
        qrIntroduce.setText(shareWayInfo.getQr_code_info().getTips_wording());
        // The list is emptied first, so a second call shows only the new words.
        goldWords.clear();
        goldWords.addAll(shareWayInfo.getExtra_info().getGood_words_list_str());
        adapter.notifyDataSetChanged();
    }

    public interface GoldWordCancelListener {
        void onCancel();
    }


}
