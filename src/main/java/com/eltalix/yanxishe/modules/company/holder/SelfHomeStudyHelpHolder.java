/*
 * Shows a study-help image and opens that help's page when the image is tapped. setData loads the
 * image only when the item has help data, but it sets the click listener on every bind. The
 * listener captures the help object from that bind.
 */
package com.eltalix.yanxishe.modules.company.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.permission.ImageLoader2;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.company.R;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeStudyHelpItem;
import com.eltalix.yanxishe.modules.company.entity.bean.CollegeStudyHelp;

import router.Router;

public class SelfHomeStudyHelpHolder extends AbsBaseMultiViewHolder<SelfHomeStudyHelpItem> {
    private ImageView ivHelp;

    public SelfHomeStudyHelpHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
        ivHelp = (ImageView) getView(R.id.iv_company_study_help);
    }

    @Override
    public void setData(SelfHomeStudyHelpItem item) {
        // studyHelp may be null; the image load is skipped then, but the listener below still
        // captures the null value.
        final CollegeStudyHelp studyHelp = item.getStudyHelp();
        if (studyHelp != null) {
            ImageLoader2.displayImage(mContext, studyHelp.getLead_img_url(), ivHelp);
        }
        // The listener is replaced on every bind. If studyHelp is null, reading its page URL
        // throws a NullPointerException that the catch below swallows, so the tap does nothing.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Router.getInstance().build(Uri.parse(studyHelp.getPage_url())).navigation(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
