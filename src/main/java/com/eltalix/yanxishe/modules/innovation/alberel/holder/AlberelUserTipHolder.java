/*
 * Binds the profile tip row: avatar, name, an award line whose marked spans are bold, and a button
 * label, with the row's route behind a confirmation dialog. setData fills the views and calls
 * shiftRichText to style the award text. A tap calls showDialog, and the dialog's confirm button
 * then follows the route.
 */
package com.eltalix.yanxishe.modules.innovation.alberel.holder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.innovation.alberel.entity.AlberelUserTipItem;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

import app.common.CollectionUtils;

public class AlberelUserTipHolder extends AbsBaseMultiViewHolder<AlberelUserTipItem> {

    private RoundWebImageView circleImageView;

    private TextView tvUserName;

    private TextView tvTips;

    private TextView tvBtn;

    public AlberelUserTipHolder(View view) {
        super(view, null);
    }

    private CharSequence shiftRichText(String content) {
        // Splits content on the <r> and </r> markers, colours every segment grey02 and makes the
        // segments flagged special bold, then joins them into one spannable. If splitting gives a
        // null or empty list, the raw string is returned unstyled.
        List<RichText> richTextList = TextMixUtils.splitRichText(content, "<r>", "</r>");
        if (!CollectionUtils.isEmpty(richTextList)) {
            for (int i = 0; i < richTextList.size(); i++) {
                RichText richText = richTextList.get(i);
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.grey02);
                    richText.setBold(true);
                } else {
                    richText.setTextColorId(R.color.grey02);
                }
            }

            SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannableIgnoringContext(richTextList, mContext);
            // Logs the plain string form of the built text under this class's tag.
            DebugLog.d("AlberelUserTipHolder", spannableStringBuilder.toString());
            return spannableStringBuilder;
        } else {
            return content;
        }
    }

    @Override
    public void initView() {
        circleImageView = getView(R.id.civ_alberel_user_avatar);
        tvUserName = getView(R.id.tv_user_name);
        tvTips = getView(R.id.tv_tip);
        tvBtn = getView(R.id.tv_tip_btn);
    }

    /**
     * The positive button dismisses the dialog before calling skipByUri with the item's page_url,
     * and the negative button only dismisses it. setCancelable(true) also lets the back key close
     * it. setData only wires this up when page_url is non-empty.
     */
    private void showDialog(AlberelUserTipItem data) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .content("是否打开小程序")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        materialDialog.dismiss();
                        skipByUri(data.getPage_url());
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void setData(AlberelUserTipItem data) {
        if (data != null) {

            // A null user_info skips all three profile views, so they keep whatever they showed
            // before.
            if (data.getUser_info() != null) {
                circleImageView.setImageUrl(data.getUser_info().getHead_img());
                tvUserName.setText(data.getUser_info().getName());
                // getAward_word never returns null, so this check only separates empty text, which
                // clears the tip, from text to be styled.
                tvTips.setText(TextUtils.isEmpty(data.getUser_info().getAward_word()) ?  "" : shiftRichText(data.getUser_info().getAward_word()));
            }

            // A null or empty botton_title falls back to a fixed default label.
            tvBtn.setText(TextUtils.isEmpty(data.getBotton_title()) ?  "查看校友录" : data.getBotton_title());

            // The toast fires when the row is bound without a route, not on tap, and again on each
            // such bind. Clearing the listener stops a recycled row from keeping an earlier item's
            // click.
            if (TextUtils.isEmpty(data.getPage_url())) {
                ToastUtils.showShort("路由数据为空");
                itemView.setOnClickListener(null);
            } else {
                itemView.setOnClickListener(v -> showDialog(data));
            }
        }
    }

}
