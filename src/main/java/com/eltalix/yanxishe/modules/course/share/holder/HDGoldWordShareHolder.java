/*
 * Fills a gold-word share card with a header image, the signed-in user's avatar and name, course
 * title and state, a QR block and a vertical list of gold words. The goldWords list is created
 * once and shared by reference with the word adapter. Both the bind and the bus listener change it
 * in place with clear and addAll and then notify the adapter; replacing the field would leave the
 * adapter showing the old list. The bus subscription is made in the constructor and bound to the
 * holder's context. Each received HDGoldWordCheckEvent also writes the words back into the
 * ShareWayInfo bound last.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.modules.course.share.bean.HDGoldWordCheckEvent;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mysong.share.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import app.common.ScreenUtils;

import app.event.EventReceiver;
import app.event.RxBus;
import account.AccountManager;

public class HDGoldWordShareHolder extends RecyclerView.ViewHolder {

    private RoundWebImageView headerImage;
    private RoundedImageView avatar;
    private TextView actionText;
    private TextView userName;
    private RecyclerView goldWordList;
    private TextView courseName;
    private TextView teacherInfo;
    private TextView title;

    private WebImageView qrImage;
    private TextView qrName;
    private TextView qrIntroduce;

    private BaseQuickAdapter wordAdapter;

    /**
     * The share info bound last, kept so that words chosen through bus events can be written back
     * into its extra info.
     */
    private ShareWayInfo shareInfo;

    /**
     * This is wordAdapter's data list, so it must only be changed in place.
     */
    private ArrayList<String> goldWords;

    private Context context;

    public HDGoldWordShareHolder(@NonNull View itemView) {
        super(itemView);

        context = itemView.getContext();
        headerImage = itemView.findViewById(R.id.iv_header);
        avatar = itemView.findViewById(R.id.iv_user_avatar);
        actionText = itemView.findViewById(R.id.tv_action);
        userName = itemView.findViewById(R.id.tv_user_name);
        goldWordList = itemView.findViewById(R.id.rv_gold_words);
        courseName = itemView.findViewById(R.id.tv_course_name);
        teacherInfo = itemView.findViewById(R.id.tv_teacher_info);

        qrImage = itemView.findViewById(R.id.iv_qr);
        qrName = itemView.findViewById(R.id.tv_qr_name);
        qrIntroduce = itemView.findViewById(R.id.tv_qr_introduce);
        title = itemView.findViewById(R.id.tv_title);

        initWords();

        // One subscription per holder instance, made at construction rather than per bind, so
        // rebinding adds no more receivers.
        RxBus.getInstance().observeEvents(HDGoldWordCheckEvent.class)
                .subscribe(new EventReceiver<HDGoldWordCheckEvent>() {
                    @Override
                    public void onReceive(HDGoldWordCheckEvent event) {
                        // The event's list must be non-null for addAll to succeed. The old words
                        // are dropped first, so the card shows only the new choice.
                        goldWords.clear();
                        goldWords.addAll(event.getGoldWords());
                        wordAdapter.notifyDataSetChanged();
                        // Writes the chosen words back into the bound ShareWayInfo, when one with
                        // extra info has been bound.
                        if (shareInfo != null && shareInfo.getExtra_info() != null) {
                            shareInfo.getExtra_info().setGood_words_list_str(goldWords);
                        }
                    }
                }.bindComponent(context));

    }

    private void initWords() {
        goldWords = new ArrayList<>();
        wordAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.share_item_gold_word, goldWords) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_gold_word, item);
            }

        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // initWords runs only from the constructor, so the 20dp white divider is added once.
        goldWordList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtils.getInstance().dp2px(20.0F))
                .color(Color.WHITE)
                .build());
        goldWordList.setNestedScrollingEnabled(false);
        goldWordList.setHasFixedSize(true);
        goldWordList.setLayoutManager(layoutManager);
        goldWordList.setAdapter(wordAdapter);

    }

    public void bindShareInfo(ShareWayInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        this.shareInfo = shareInfo;
        title.setText(shareInfo.getContainer_text());

        // getCommon_share_info(), its relate object info and getQr_code_info() are all read
        // without null checks, so they must be present.
        headerImage.setImageUrl(shareInfo.getCommon_share_info().getBg_img_url());
        // Avatar and user name come from the signed-in account, not from shareInfo; the user name
        // is set only when a user is logged in.
        ImageLoader2.loadImage(context, AccountManager.getInstance().getHeadImg(), avatar);

        if (AccountManager.getInstance().getUser() != null) {
            userName.setText(AccountManager.getInstance().getUser().getUserName());
        }
        actionText.setText(shareInfo.getCommon_share_info().getAction_desc());
        courseName.setText(shareInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_title());
        teacherInfo.setText(shareInfo.getCommon_share_info().getRelate_obj_info().getRelate_obj_state());

        qrImage.setImageUrl(shareInfo.getQr_code_info().getQr_code());
        qrName.setText(shareInfo.getQr_code_info().getLead_wording());
        qrIntroduce.setText(shareInfo.getQr_code_info().getTips_wording());

        // Clearing before the null check means a share info without words leaves the list empty
        // rather than keeping the previous row's words.
        goldWords.clear();
        if (shareInfo.getExtra_info() != null && shareInfo.getExtra_info().getGood_words_list() != null) {
            // The list already held is refilled with these words, and the adapter is refreshed to
            // show them.
            goldWords.addAll(shareInfo.getExtra_info().getGood_words_list_str());
        }
        // The adapter is notified even when nothing was added, so a recycled holder drops words
        // shown for an earlier row.
        wordAdapter.notifyDataSetChanged();

    }

}
