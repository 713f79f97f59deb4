/*
 * Binds one practice row: teacher avatar, name and badge, the practice stem, a summary line built
 * from the course name and the participant count, a label for the user's answer state, and a click
 * that opens the practice page. setData walks the item's Practice and its teacher, practice info,
 * course and my_answer parts in that order. Each part falls back to blank or hidden views when it
 * is null, so a recycled row keeps no stale content. The course's sku mode is read before the
 * state block because it gates whether the state label is shown.
 */
package com.eltalix.yanxishe.modules.practice.adapter.viewholder;

import app.permission.ImageLoader2;

import account.AccountManager;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.practice.entity.Practice;
import com.eltalix.yanxishe.modules.practice.entity.PracticeCourseInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeInfo;
import com.eltalix.yanxishe.modules.practice.entity.PracticeItem;
import com.eltalix.yanxishe.modules.practice.entity.PracticeTeacher;
import com.eltalix.yanxishe.modules.practice.entity.PracticeUserIcon;
import com.eltalix.yanxishe.modules.practice.entity.PracticeUserState;
import com.eltalix.yanxishe.widget.CircleImageView;

import router.Router;

import java.util.List;

public class PracticeHolder extends AbsBaseMultiViewHolder<PracticeItem> {
    private CircleImageView mCircleImageView;
    private TextView textName;
    private TextView textTitle;
    private ImageView imageIcon;
    private TextView textContent;
    private TextView textState;

    /**
     * A null callback is passed, so this row reports nothing to a list callback and opens its page
     * through Router itself.
     */
    public PracticeHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        // setData writes to every view found here, so these lookups must run before any bind.
        mCircleImageView = getView(R.id.civ_practice_avatar);
        textName = getView(R.id.tv_practice_name);
        imageIcon = getView(R.id.iv_practice_icon);
        textTitle = getView(R.id.tv_practice_title);
        textContent = getView(R.id.tv_practice_content);
        textState= getView(R.id.tv_practice_state);
    }

    @Override
    public void setData(PracticeItem data) {
        Practice practice = data.getPractice();
        if (practice != null) {
            PracticeTeacher teacher = practice.getTeacher();
            if (teacher != null) {
                // The default white mipmap serves as the avatar placeholder for the image load.
                ImageLoader2.loadImage(this.mContext, teacher.getHead_img(), mCircleImageView, R.mipmap.ic_default_white);
                textName.setText(teacher.getName());
                List<PracticeUserIcon> identity_titles = teacher.getIdentity_titles();
                // Only the first identity title is shown as the badge, and the badge is hidden
                // when the list is null or empty.
                if (identity_titles != null && identity_titles.size() > 0) {
                    imageIcon.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImage(this.mContext, identity_titles.get(0).getTitle_url(), imageIcon, 0);
                } else {
                    imageIcon.setVisibility(View.GONE);
                }
            } else {
                // With no teacher, the avatar, name and badge are reset so a reused row does not
                // show the previous teacher.
                mCircleImageView.setImageResource(R.mipmap.ic_default_white);
                textName.setText("");
                imageIcon.setVisibility(View.GONE);
            }
            final PracticeInfo practiceInfo = practice.getPractice();
            // Defaults to 0, so a missing practice info counts as no participants in the summary
            // line below.
            int partin_num = 0;
            if (practiceInfo != null) {
                partin_num = practiceInfo.getPartin_num();
                practiceInfo.getPractice_id();
                textTitle.setText(practiceInfo.getStem());
            } else {
                textTitle.setText("");
            }
            String mSkuName = null;
            String mSkuMode = null;
            PracticeCourseInfo course = practice.getCourse();
            if (course != null) {
                mSkuName = course.getSku_name();
                mSkuMode = course.getSku_mode();
                course.getCourse_id();
            }

            // There are four cases. For example, sku "Math" with 12 participants shows "Math  ·
            // 12人已参与", only 12 shows "12人已参与", only "Math" shows "Math", and neither hides the
            // line.
            if (TextUtils.isEmpty(mSkuName) && partin_num <= 0) {
                textContent.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mSkuName) && partin_num > 0) {
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(String.format("%s  ·  %s人已参与", mSkuName, String.valueOf(partin_num)));
            } else {
                textContent.setVisibility(View.VISIBLE);
                // This branch is reached only when exactly one of name and count is present, so
                // exactly one of the two setText calls runs.
                if (TextUtils.isEmpty(mSkuName))
                    textContent.setText(String.format("%s人已参与", String.valueOf(partin_num)));
                if (partin_num <= 0) textContent.setText(mSkuName);
            }

            PracticeUserState my_answer = practice.getMy_answer();
            if(my_answer!=null){
                AccountManager accountManagerInstance = AccountManager.getInstance();
                // The label is shown only when the account passes canAccessSku for this course's
                // mode, which is null when there is no course, and the item asks for state.
                if(accountManagerInstance.canAccessSku(mSkuMode)&&data.isShowState()){
                    // States 0, 1 and 2 map to the not-started icon in orange, the draft icon in
                    // grey and the complete icon in grey. Any other code reuses the not-started
                    // style, and only when its description is non-empty.
                    if(my_answer.getMy_state()==0){
                        textState.setVisibility(View.VISIBLE);
                        textState.setText(my_answer.getMy_state_desc());
                        textState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_exercise_nostart, 0, 0, 0);
                        textState.setTextColor(mContext.getResources().getColor(R.color.orange01));
                    }else if(1==my_answer.getMy_state()){
                        textState.setVisibility(View.VISIBLE);
                        textState.setText(my_answer.getMy_state_desc());
                        textState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_exercise_draft, 0, 0, 0);
                        textState.setTextColor(mContext.getResources().getColor(R.color.grey03));
                    }else if(2==my_answer.getMy_state()){
                        textState.setVisibility(View.VISIBLE);
                        textState.setText(my_answer.getMy_state_desc());
                        textState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_exercise_complete, 0, 0, 0);
                        textState.setTextColor(mContext.getResources().getColor(R.color.grey03));
                    }else {
                        String my_state_desc = my_answer.getMy_state_desc();
                        if(!TextUtils.isEmpty(my_state_desc)){
                            textState.setVisibility(View.VISIBLE);
                            textState.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_exercise_nostart, 0, 0, 0);
                            textState.setTextColor(mContext.getResources().getColor(R.color.orange01));
                            textState.setText(my_state_desc);
                        }else {
                            textState.setVisibility(View.GONE);
                        }
                    }
                }else {
                    textState.setVisibility(View.GONE);
                }

            }else {
                textState.setVisibility(View.GONE);
            }

            // A new listener is set on every bind and captures this bind's practiceInfo, so a
            // recycled row always opens its current practice.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without practice info or with an empty page url, the click does nothing.
                    if (practiceInfo != null && !TextUtils.isEmpty(practiceInfo.getPage_url())) {
                        Router.getInstance()
                                .build(Uri.parse(practiceInfo.getPage_url()))
                                .navigation(mContext);
                    }
                }
            });
        } else {
            // A missing Practice clears every view and removes the click listener, so the row is
            // inert.
            mCircleImageView.setImageResource(R.mipmap.ic_default_white);
            textName.setText("");
            imageIcon.setVisibility(View.GONE);
            textTitle.setText("");
            textContent.setVisibility(View.GONE);
            textState.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
        }
    }
}
