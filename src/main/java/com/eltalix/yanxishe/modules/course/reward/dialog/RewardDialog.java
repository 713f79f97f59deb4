/*
 * Dialog where the user tips a teacher. newInstance stores a serializable RewardInfo in the
 * arguments, and initData reads it and fills the teacher header, the prize list, the amount grid
 * and a phone prefilled from the account. The user picks an amount in a three-column grid and taps
 * WeChat or Alipay; after the phone and amount pass isInputValid, the listener passes both and the
 * pay type to the RewardEvent given through setRewardEvent. The prize button switches between the
 * payment form and the prize list.
 */
package com.eltalix.yanxishe.modules.course.reward.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ResUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.ImageLoaderUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.reward.callback.RewardEvent;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardInfo;
import com.eltalix.yanxishe.modules.course.reward.entity.RewardPrize;
import account.AccountManager;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RewardDialog extends AbsBaseDialogFragment {

    public static final String TAG = RewardDialog.class.getSimpleName();
    /**
     * Bundle key for the RewardInfo; written by newInstance and read back in initData.
     */
    private static final String ARG_REWARD_INFO = "arg_reward_info";
    private RewardInfo rewardInfo;
    private LinearLayout rewardLayout;
    private LinearLayout rewardPrizeLayout;
    private CircleImageView avatarImage;
    private TextView teacherNameText;
    private TextView prizeText;
    private EditText phoneEdit;
    private TextView phoneHelpText;
    private RecyclerView moneyRecyclerView;
    private LinearLayout wechatLayout;
    private LinearLayout alipayLayout;
    /**
     * Amounts in hundredths of a yuan, backing the grid adapter. The click listener indexes it by
     * adapter position, and isInputValid checks the selection against it.
     */
    private List<Integer> moneyList = new ArrayList<>();
    private BaseQuickAdapter<Integer, BaseViewHolder> moneyAdapter;

    /**
     * Holds the chosen amount's value, not its index. It is 0 after initData until bindRewardInfo
     * preselects the first amount, and it stays 0 when the list is empty.
     */
    private int selectedMoney;
    /**
     * True while the payment form is visible and the prize list hidden; each tap on prizeText
     * flips it and swaps the two layouts.
     */
    private boolean prizeShown = true;

    private CallBackListener callBackListener = new CallBackListener();
    private RewardEvent rewardEvent;
    /**
     * Starts at 68dp and is replaced once, after the grid's first layout, by the width measured
     * for three columns.
     */
    private int moneyItemWidth = DisplayUtil.getInstance().dpToPx(68.0F);
    private int moneyItemSpace = DisplayUtil.getInstance().dpToPx(15.0F);
    /**
     * 85% of the screen width, applied to the window in onStart; for example, a 1080px screen
     * gives 918px.
     */
    private int dialogWidth = (int) (DisplayUtil.getInstance().getScreenWidth(context) * 0.85);
    /**
     * Used by the layout manager, the decoration and the item width calculation, so the three stay
     * consistent.
     */
    private int spanCount = 3;

    /**
     * Passing the info through arguments lets the framework keep it when the fragment is
     * recreated.
     */
    public static RewardDialog newInstance(RewardInfo rewardInfo) {
        RewardDialog rewardDialog = new RewardDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_REWARD_INFO, rewardInfo);
        rewardDialog.setArguments(arguments);
        return rewardDialog;
    }

    @Override
    protected void bindData() {
    }

    @Override
    protected void bindListener() {

    }

    /**
     * Needs initView to have run first, because bindRewardInfo writes into the views and
     * moneyAdapter. Clearing the amounts first keeps a repeat call from appending them twice.
     */
    @Override
    protected void initData() {
        if (getArguments() != null) {
            rewardInfo = (RewardInfo) getArguments().getSerializable(ARG_REWARD_INFO);
        }
        moneyList.clear();
        selectedMoney = 0;
        bindRewardInfo();

    }

    @Override
    protected void initView(View view) {
        rewardLayout = view.findViewById(R.id.layout_reward);
        rewardPrizeLayout = view.findViewById(R.id.layout_reward_prize);
        avatarImage = view.findViewById(R.id.image_reward_avatar);
        teacherNameText = view.findViewById(R.id.text_reward_teacher_name);
        prizeText = view.findViewById(R.id.text_reward_prize);
        phoneEdit = view.findViewById(R.id.edit_reward);
        phoneHelpText = view.findViewById(R.id.text_reward_phone_help);
        moneyRecyclerView = view.findViewById(R.id.rv_money);
        wechatLayout = view.findViewById(R.id.layout_reward_wechat);
        alipayLayout = view.findViewById(R.id.layout_reward_alipay);

        prizeText.setOnClickListener(callBackListener);
        phoneHelpText.setOnClickListener(callBackListener);
        wechatLayout.setOnClickListener(callBackListener);
        alipayLayout.setOnClickListener(callBackListener);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        // The same 15dp spacing is used between columns and between rows.
        moneyRecyclerView.addItemDecoration(new GridDecorationSpace(spanCount, moneyItemSpace, moneyItemSpace));
        moneyRecyclerView.setLayoutManager(gridLayoutManager);
        moneyAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(
                R.layout.dialog_reward_money_item, moneyList) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {

                LinearLayout layoutItem = helper.getView(R.id.layout_item);

                // A width of 0 leaves the item layout's own width in place.
                if (moneyItemWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = layoutItem.getLayoutParams();

                    layoutParams.width = moneyItemWidth;
                    layoutItem.setLayoutParams(layoutParams);
                }

                TextView item_reward_money = helper.getView(R.id.tv_reward_money);
                // Amounts are in hundredths of a yuan, shown without trailing zeros: 500 shows "5元", 150
                // shows "1.5元".
                item_reward_money.setText(String.format("%s元", BigDecimal.valueOf(item, 2).stripTrailingZeros().toPlainString()));

                // Matching by value highlights the chosen amount and resets every other row to the
                // plain style.
                if (selectedMoney == item) {
                    layoutItem.setBackgroundResource(R.drawable.shape_cr_19fdcd00_r2_border_80fdcd00_w1);
                    item_reward_money.setTextColor(getResources().getColor(R.color.HD_grey01));
                } else {
                    item_reward_money.setTextColor(getResources().getColor(R.color.HD_grey02));
                    layoutItem.setBackgroundResource(R.drawable.shape_cr_hd_grey05_r2);
                }
            }
        };
        moneyAdapter.bindToRecyclerView(moneyRecyclerView);
        moneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the amount, then redraws every row so the old highlight is cleared, and
                // hides the keyboard left open by the phone field.
                selectedMoney = moneyList.get(position);
                moneyAdapter.notifyDataSetChanged();
                hideKeyboard();
            }
        });

        moneyRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed before anything else so the measurement runs once; otherwise the redraw
                // below would trigger another global layout and call back again.
                moneyRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int recyclerViewWidth = moneyRecyclerView.getWidth(); //获取recycleview真实宽度
                // Example: a 900px grid with 45px spacing gives (900 - 2 * 45) / 3 = 270px per
                // item.
                moneyItemWidth = (recyclerViewWidth - (moneyItemSpace * (spanCount - 1))) / spanCount; //获取每个item可以用真实宽度
                moneyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reward, container, false);
    }

    /**
     * The dialog's window exists by this point, so the fixed width and wrap-content height are
     * applied here.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = dialogWidth;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Any exception, including one from a missing dialog, is caught and printed, so closing
        // the keyboard never ends the click handling.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                if (getDialog().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            try {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The help link clears the prefilled phone and opens the keyboard on the field so
            // another number can be typed.
            if (i == R.id.text_reward_phone_help) {
                phoneEdit.requestFocus();
                phoneEdit.setText("");
                showKeyboard(phoneEdit);

            } else if (i == R.id.text_reward_prize) {
                if (prizeShown) {
                    prizeShown = false;
                    rewardLayout.setVisibility(View.GONE);
                    rewardPrizeLayout.setVisibility(View.VISIBLE);
                    prizeText.setTextColor(ResUtils.getColor(R.color.blueGrey_100));
                    prizeText.setText(ResUtils.getString2(R.string.auction_back));
                } else {
                    prizeShown = true;
                    rewardLayout.setVisibility(View.VISIBLE);
                    rewardPrizeLayout.setVisibility(View.GONE);
                    prizeText.setTextColor(ResUtils.getColor(R.color.grey01));
                    prizeText.setText(ResUtils.getString2(R.string.reward_prize));
                }
            } else if (i == R.id.layout_reward_wechat) {
                // Payment goes through only when the input is valid and a RewardEvent has been
                // set; otherwise the tap does nothing.
                if (isInputValid() && rewardEvent != null) {
                    rewardEvent.reward(phoneEdit.getText().toString().trim(), selectedMoney, "wx");
                }
            } else if (i == R.id.layout_reward_alipay) {
                if (isInputValid() && rewardEvent != null) {
                    rewardEvent.reward(phoneEdit.getText().toString().trim(), selectedMoney, "alipay");
                }
            }

        }
    }


    /**
     * Only an empty phone shows a toast. An amount outside moneyList, such as the 0 left when the
     * list is empty, returns false with no message.
     */
    private boolean isInputValid() {

        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtils.show(ResUtils.getString2(R.string.error_empty_phone));
            return false;
        }

        //输入有效
        if (moneyList.contains(selectedMoney)) {
            return true;
        }

        //输入无效
        return false;

    }


    /**
     * Shows the title in the theme colour and the content in grey after a colon. When the span
     * builder returns null, it falls back to plain "title: content".
     */
    private void setPrizeText(RewardPrize rewardPrize, TextView prizeTextView) {

        List<RichText> richTexts = new ArrayList<>();
        RichText prizeTitleRichText = new RichText();
        prizeTitleRichText.setTextColorId(R.color.c01_themes_color);
        prizeTitleRichText.setStr(rewardPrize.getTitle());
        richTexts.add(prizeTitleRichText);

        RichText prizeContentRichText = new RichText();
        prizeContentRichText.setTextColorId(R.color.grey02);
        prizeContentRichText.setStr("：" + rewardPrize.getContent());
        richTexts.add(prizeContentRichText);

        SpannableStringBuilder spannableStringBuilder = TextMixUtils.buildSpannable(richTexts, context);

        if (spannableStringBuilder != null) {
            prizeTextView.setText(spannableStringBuilder);
        } else {
            prizeTextView.setText(String.format("%s: %s", rewardPrize.getTitle(), rewardPrize.getContent()));
        }

    }


    /**
     * Nothing is bound when rewardInfo is null: the grid stays empty, the phone is not prefilled
     * and no payment can pass validation.
     */
    private void bindRewardInfo() {
        if (rewardInfo != null) {


            if (rewardInfo.getTeacher_info() != null) {
                ImageLoaderUtils.loadImageNoAnimation(context, rewardInfo.getTeacher_info().getTeacher_head_image(), avatarImage, R.mipmap.ic_default_white);
                teacherNameText.setText(rewardInfo.getTeacher_info().getTeacher_name());
            }

            // One TextView per prize, each with 15dp margins and 14sp text, is added to the hidden
            // prize layout. With no prizes, the button that opens that layout is hidden.
            if (rewardInfo.getPrize_list() != null && rewardInfo.getPrize_list().size() > 0) {
                prizeText.setVisibility(View.VISIBLE);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.rightMargin = DisplayUtil.getInstance().dpToPx(15.0F);
                layoutParams.leftMargin = DisplayUtil.getInstance().dpToPx(15.0F);
                layoutParams.bottomMargin = DisplayUtil.getInstance().dpToPx(15.0F);

                for (RewardPrize rewardPrize : rewardInfo.getPrize_list()) {
                    TextView prizeTextView = new TextView(context);
                    prizeTextView.setLayoutParams(layoutParams);
                    prizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    prizeTextView.setIncludeFontPadding(false);

                    setPrizeText(rewardPrize, prizeTextView);

                    rewardPrizeLayout.addView(prizeTextView);
                }

            } else {
                prizeText.setVisibility(View.GONE);
            }

            if (!ArrayUtils.isEmpty(rewardInfo.getMoney_grading_list())) {
                moneyList.addAll(rewardInfo.getMoney_grading_list());
                // The first amount is preselected, so a user can pay without touching the grid.
                selectedMoney = moneyList.get(0);
            }

            phoneEdit.setText(AccountManager.getInstance().getPhone());
            // Refreshes the grid after the amounts were added to the list it is bound to.
            moneyAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Must be called before the pay buttons can do anything; until then the listener skips the
     * reward call.
     */
    public void setRewardEvent(RewardEvent rewardEvent) {
        this.rewardEvent = rewardEvent;
    }
}
