/*
 * A horizontal list of share platforms, shown through a BaseQuickAdapter built on the platforms
 * list. Three flags decide which items appear. setOptions stores the flags, and
 * rebuildPlatformList refills the list the adapter already holds and then notifies it. An item
 * click looks up that item's media by position and passes it to the listener.
 */
package com.eltalix.yanxishe.modules.share.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.common.databinding.ViewSharePlatformListBroadBinding;
import com.eltalix.yanxishe.wxshare.SHARE_MEDIA;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

public class HDSharePlatformListBroadView extends FrameLayout {
    private final ViewSharePlatformListBroadBinding binding;
    private BaseQuickAdapter<PlatformItem, BaseViewHolder> adapter;
    /**
     * The adapter is built on this exact list instance, so it is changed in place; replacing it
     * would leave the adapter showing the old list.
     */
    private List<PlatformItem> platforms = new ArrayList<>();
    private BroadClickListener clickListener;
    private boolean showSaveLocal = false;
    private boolean hideDomestic = false;
    private boolean showLiveRoom = false;

    public HDSharePlatformListBroadView(@NonNull Context context) {
        this(context, null);
    }

    public HDSharePlatformListBroadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDSharePlatformListBroadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first because initRecyclerView uses the binding, and bindItemClick needs
        // the adapter created there.
        binding = ViewSharePlatformListBroadBinding.inflate(LayoutInflater.from(context), this, true);
        initRecyclerView();
        bindItemClick();
    }


    private void bindItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes platforms directly, which works because the adapter's data
                // and platforms are the same list.
                SHARE_MEDIA platform = platforms.get(position).media;

                if (clickListener != null) {
                    clickListener.onPlatformClick(platform);
                }
            }
        });
    }

    private void initRecyclerView() {
        binding.shareMediaList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A transparent 20dp divider spaces the items apart; the width sum in convert counts on
        // this same 20dp.
        binding.shareMediaList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .color(Color.TRANSPARENT).size(ScreenUtils.getInstance().dpToPx(20.0F)).build());
        adapter = new BaseQuickAdapter<PlatformItem, BaseViewHolder>(R.layout.view_share_broad_share_media_item, platforms) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, PlatformItem item) {
                // With one to three items, each item gets an equal share of the screen width,
                // after 20dp on each side and 20dp between items. For example, with a 1080px
                // screen, 20dp as 60px and three items: (1080 - 120 - 120) / 3 = 280px each. With
                // more items, each keeps its content width.
                if (platforms.size() <= 3 && platforms.size() > 0) {
                    int px = (ScreenUtils.getInstance().getScreenWidth(mContext) - ScreenUtils.getInstance().dpToPx(20.0F) * 2 - (platforms.size() - 1) * ScreenUtils.getInstance().dpToPx(20.0F)) / platforms.size();
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(layoutParams);
                }
                ImageView iconImage = holder.getView(R.id.iv_share_media_icon);
                iconImage.setImageResource(item.iconRes);
                TextView nameText = holder.getView(R.id.tv_share_media_name);
                nameText.setText(item.label);
                // Disabled items are drawn at 60% opacity. Items built with the three-argument
                // constructor are enabled.
                iconImage.setAlpha(item.enabled ? 1f : 0.6f);
                nameText.setAlpha(!item.enabled ? 0.6f : 1f);
            }
        };
        binding.shareMediaList.setAdapter(adapter);

        // Fills the list once with every flag false: chat, moments and the five domestic
        // platforms, seven items in all.
        rebuildPlatformList();
    }

    public void setPlatformsWithSaveLocal(boolean showSaveLocal) {
        updatePlatforms(showSaveLocal, false);
    }

    /**
     * Also resets showLiveRoom to false.
     */
    public void updatePlatforms(boolean showSaveLocal, boolean hideDomestic) {
        setOptions(showSaveLocal, hideDomestic, false);
    }

    public void setOptions(boolean showSaveLocal, boolean hideDomestic, boolean showLiveRoom) {
        this.showSaveLocal = showSaveLocal;
        this.hideDomestic = hideDomestic;
        this.showLiveRoom = showLiveRoom;

        rebuildPlatformList();
    }


    /**
     * Items come in a fixed order: live room, then chat and moments, then save-local, then the
     * domestic platforms. Chat and moments are always included.
     */
    public void rebuildPlatformList() {
        platforms.clear();
        if (showLiveRoom) {
            platforms.add(new PlatformItem(SHARE_MEDIA.LIVEROOM, R.mipmap.ic_share_live, "直播间"));
        }
        platforms.add(new PlatformItem(SHARE_MEDIA.WEIXIN, R.mipmap.ic_share_wx, ResourceUtils.getString2(R.string.share_weixin)));
        platforms.add(new PlatformItem(SHARE_MEDIA.WEIXIN_CIRCLE, R.mipmap.ic_share_wx_friend, ResourceUtils.getString2(R.string.share_friend)));
        if (showSaveLocal) {
            platforms.add(new PlatformItem(SHARE_MEDIA.SAVELOCAL, R.mipmap.ic_share_course_create_picture, ResourceUtils.getString2(R.string.share_picture_local_save)));
        }

        if (!hideDomestic) {
            platforms.add(new PlatformItem(SHARE_MEDIA.FEISHU, R.mipmap.ic_share_feishu, "飞书"));
            platforms.add(new PlatformItem(SHARE_MEDIA.DINGDING, R.mipmap.ic_share_dingding, "钉钉"));
            platforms.add(new PlatformItem(SHARE_MEDIA.WEIBO, R.mipmap.ic_share_weibo, "微博"));
            platforms.add(new PlatformItem(SHARE_MEDIA.QQ, R.mipmap.ic_share_qq, "QQ"));
            platforms.add(new PlatformItem(SHARE_MEDIA.QZONE, R.mipmap.ic_share_qzone, "QQ空间"));
        }
        adapter.notifyDataSetChanged();
    }


    public void setBroadClickedListener(BroadClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Only stores the flag; the list changes at the next rebuildPlatformList call.
     */
    public void setShowSaveLocal(boolean saveLocal){
        this.showSaveLocal = saveLocal;
    }

    public static class PlatformItem{
        private SHARE_MEDIA media;
        private int iconRes;
        private String label;
        private boolean enabled;

        public PlatformItem(SHARE_MEDIA media, int iconRes, String label){
            this(media, iconRes, label, true);
        }

        public PlatformItem(SHARE_MEDIA media, int iconRes, String label, boolean enabled){
            this.media = media;
            this.iconRes = iconRes;
            this.label = label;
            this.enabled = enabled;
        }
    }

    /**
     * This view only raises onPlatformClick. onCancel3 is raised by HDShareBroadView's cancel
     * button.
     */
    public interface BroadClickListener {
        void onPlatformClick(SHARE_MEDIA platform);

        void onCancel3();
    }

}
