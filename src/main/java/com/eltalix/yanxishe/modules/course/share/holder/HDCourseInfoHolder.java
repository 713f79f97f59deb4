/*
 * Renders one course introduction module as an optional title bar, an optional text block and an
 * optional vertical list of images loaded by URL. The nested image list is set up once in the
 * constructor with no data. It is set up again on every bind that has images, because the quick
 * adapter is built around whatever images list reference is held at that moment. Each part's
 * visibility follows whether its field is empty, so parts left over from an earlier module stay
 * hidden when the new one lacks them.
 */
package com.eltalix.yanxishe.modules.course.share.holder;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta.IntroduceModule;
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo.ExtraInfo.CourseMeta.IntroduceModule.IntroduceImage;
import com.mysong.share.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

public class HDCourseInfoHolder extends RecyclerView.ViewHolder {

    private Group titleGroup;
    private View yellowRect;
    private TextView infoName;
    private TextView infoContent;
    private RecyclerView imageList;

    private BaseQuickAdapter imageAdapter;

    /**
     * Images of the current module. This is null until a module with images is bound, and each
     * such bind replaces it by reference.
     */
    private ArrayList<ShareWayInfo.ExtraInfo.CourseMeta.IntroduceModule.IntroduceImage> images;

    private LinearLayoutManager layoutManager;

    private Context context;

    public HDCourseInfoHolder(@NonNull View itemView) {
        super(itemView);

        titleGroup = itemView.findViewById(R.id.gp_title);
        yellowRect = itemView.findViewById(R.id.v_yellow_rect);
        infoName = itemView.findViewById(R.id.tv_info_name);
        infoContent = itemView.findViewById(R.id.tv_info_content);
        imageList = itemView.findViewById(R.id.rv_images);
        context = itemView.getContext();

        initImageList();
    }

    private void initImageList() {
        // A new adapter is built over the list that images refers to right now. In the constructor
        // that list is still null.
        imageAdapter = new BaseQuickAdapter<IntroduceImage, BaseViewHolder>(R.layout.item_course_info_image, images) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, IntroduceImage item) {
                ImageView imageView = helper.getView(R.id.iv_course_info);
                ImageLoader2.loadImage(mContext, item.getUrl(), imageView);
            }
        };


        // initImageList runs again on every bind that has images. This guard keeps the 7dp
        // transparent spacer from being added once per bind.
        if (imageList.getItemDecorationCount() == 0) {
            imageList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                    .size(ScreenUtils.getInstance().dp2px(7.0F))
                    .color(Color.TRANSPARENT)
                    .build());
        }
        layoutManager = new LinearLayoutManager(context);
        imageList.setLayoutManager(layoutManager);
        imageList.setAdapter(imageAdapter);
    }

    public void bindModule(IntroduceModule module) {
        if (module == null) {
            return;
        }

        if (TextUtils.isEmpty(module.getTitle())) {
            titleGroup.setVisibility(View.GONE);
        } else {
            titleGroup.setVisibility(View.VISIBLE);
            infoName.setText(module.getTitle());
        }

        infoContent.setText(module.getContent());
        infoContent.setVisibility(TextUtils.isEmpty(module.getContent()) ? View.GONE : View.VISIBLE);

        // When the module has no images, the list is only hidden; its previous adapter and data
        // stay attached.
        if (!CollectionUtils.isEmpty(module.getImages())) {
            imageList.setVisibility(View.VISIBLE);
            images = module.getImages();
            initImageList();
        } else {
            imageList.setVisibility(View.GONE);
        }

    }
}
