/*
 * A header for the top three of a ranking, with avatars, shortened names, durations in the DIN
 * font, units and group labels. setData stores any list, but fills the views only when the list
 * has exactly three entries. Tapping an avatar maps avatar 1, 2 or 3 to list index 0, 1 or 2 and
 * opens that entry's home page URL through Router. Group labels are shown either for all three
 * entries or for none.
 */
package com.eltalix.yanxishe.modules.company.widget;

import app.permission.ImageLoader2;

import com.eltalix.astonmartin.StringUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeRankData;
import com.eltalix.yanxishe.widget.CircleImageView;

import router.Router;

import java.util.List;

public class CompanyTimeRankHeadView extends LinearLayout implements View.OnClickListener {
    private CircleImageView secondAvatar;
    private TextView secondName;
    private CircleImageView firstAvatar;
    private TextView firstName;
    private CircleImageView thirdAvatar;
    private TextView thirdName;
    private TextView firstNum;
    private TextView firstUnit;
    private TextView secondNum;
    private TextView secondUnit;
    private TextView thirdNum;
    private TextView thirdUnit;
    private TextView firstGroupName;
    private TextView secondGroupName;
    private TextView thirdGroupName;
    /**
     * Applied in findViews to the three duration number views.
     */
    private Typeface numTypeface;
    private Typeface dinTypeface;
    /**
     * Stored by setData whatever its size, and read by onClick. A list that does not have exactly
     * three entries still replaces the one used for clicks, while the views keep showing their
     * earlier content.
     */
    private List<CollegeRankData> rankList;

    public CompanyTimeRankHeadView(Context context) {
        this(context, null);
    }

    public CompanyTimeRankHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyTimeRankHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before findViews, which looks up its children.
        LayoutInflater.from(context).inflate(R.layout.view_company_rank_header, this, true);
        dinTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/DINCondensedC-2.ttf");
        findViews();
        // Only the three avatars respond to taps; names and numbers do not.
        setClickListeners();
    }
    private void setClickListeners() {
        firstAvatar.setOnClickListener(this);
        secondAvatar.setOnClickListener(this);
        thirdAvatar.setOnClickListener(this);
    }

    private void findViews() {
        secondAvatar = findViewById(R.id.civ_purchased_rank_avatar2);
        secondName = findViewById(R.id.tv_purchased_rank_name2);

        firstAvatar = findViewById(R.id.civ_purchased_rank_avatar1);
        firstName = findViewById(R.id.tv_purchased_rank_name1);

        thirdAvatar = findViewById(R.id.civ_purchased_rank_avatar3);
        thirdName = findViewById(R.id.tv_purchased_rank_name3);

        firstNum = findViewById(R.id.tv_purchased_rank_num1);
        firstUnit = findViewById(R.id.tv_purchased_rank_unit1);
        secondNum = findViewById(R.id.tv_purchased_rank_num2);
        secondUnit = findViewById(R.id.tv_purchased_rank_unit2);
        thirdNum = findViewById(R.id.tv_purchased_rank_num3);
        thirdUnit = findViewById(R.id.tv_purchased_rank_unit3);

        firstGroupName = findViewById(R.id.tv_rank_one_group_name);
        secondGroupName = findViewById(R.id.tv_rank_two_group_name);
        thirdGroupName = findViewById(R.id.tv_rank_three_group_name);
        numTypeface = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/DINCondensedC-2.ttf");
        firstNum.setTypeface(numTypeface);
        secondNum.setTypeface(numTypeface);
        thirdNum.setTypeface(numTypeface);

    }

    @Override
    public void onClick(View v) {
        // Only the avatars register this listener, so index stays -1 only for some other view.
        // That case does nothing.
        int index = -1;
        if (v.getId() == R.id.civ_purchased_rank_avatar1) {
            index = 0;
        } else if (v.getId() == R.id.civ_purchased_rank_avatar2) {
            index = 1;
        } else if (v.getId() == R.id.civ_purchased_rank_avatar3) {
            index = 2;
        }
        if (index >= 0) {
            // Guards short lists, e.g. with 2 entries a tap on the third avatar needs size 3 and
            // returns.
            if (rankList == null || rankList.size() < index + 1) {
                return;
            }
            CollegeRankData data = rankList.get(index);
            // A null entry in the list is skipped without navigating.
            if (data == null) {
                return;
            }
            // An empty or null home page URL means the tap does nothing.
            if (!TextUtils.isEmpty(data.getHome_page_url())) {
                Router.getInstance()
                        .build(Uri.parse(data.getHome_page_url()))
                        .navigation(getContext());
            }
        }
    }
    public void setData(List<CollegeRankData> rankList) {
        this.rankList = rankList;
        // Lists of any size other than 3, and null, leave every view as it was.
        if (rankList != null && rankList.size() == 3) {
            CollegeRankData data = rankList.get(0);
            ImageLoader2.displayImagePlaceholder(getContext(), data.getHead_img(), firstAvatar, R.mipmap.ic_company_default_avatar);
            // Names are shortened with StringUtils.ellipsize at a limit of 4. Group names use 6
            // below.
            firstName.setText(StringUtils.ellipsize(data.getName(), 4));
            // String.valueOf turns the duration into the displayed text.
            firstNum.setText(String.valueOf(data.getDuration()));
            firstUnit.setText(data.getUnit());
            // This visibility is always overwritten by the all-or-none block below.
            firstGroupName.setVisibility(TextUtils.isEmpty(data.getGroup_name()) ? GONE : VISIBLE);
            firstGroupName.setText(data.getGroup_name());

            CollegeRankData data1 = rankList.get(1);
            ImageLoader2.displayImagePlaceholder(getContext(), data1.getHead_img(), secondAvatar, R.mipmap.ic_company_default_avatar);
            secondName.setText(StringUtils.ellipsize(data1.getName(), 4));
            secondNum.setText(String.valueOf(data1.getDuration()));
            secondUnit.setText(data1.getUnit());
            secondGroupName.setVisibility(TextUtils.isEmpty(data1.getGroup_name()) ? GONE : VISIBLE);
            secondGroupName.setText(data1.getGroup_name());

            CollegeRankData data2 = rankList.get(2);
            ImageLoader2.displayImagePlaceholder(getContext(), data2.getHead_img(), thirdAvatar, R.mipmap.ic_company_default_avatar);
            thirdName.setText(StringUtils.ellipsize(data2.getName(), 4));
            thirdNum.setText(String.valueOf(data2.getDuration()));
            // The third entry has no per-item group handling here; the block below sets it.
            thirdUnit.setText(data2.getUnit());

            // 三人都没有分组名时，隐藏所有分组名。
            boolean flag = TextUtils.isEmpty(data.getGroup_name()) && TextUtils.isEmpty(data1.getGroup_name()) && TextUtils.isEmpty(data2.getGroup_name());
            if (flag) {
                firstGroupName.setVisibility(GONE);
                secondGroupName.setVisibility(GONE);
                thirdGroupName.setVisibility(GONE);
            } else {
                firstGroupName.setVisibility(View.VISIBLE);
                firstGroupName.setText(StringUtils.ellipsize(data.getGroup_name(), 6));
                secondGroupName.setVisibility(View.VISIBLE);
                secondGroupName.setText(StringUtils.ellipsize(data1.getGroup_name(), 6));
                thirdGroupName.setVisibility(View.VISIBLE);
                thirdGroupName.setText(StringUtils.ellipsize(data2.getGroup_name(), 6));
            }

        }
    }
}
