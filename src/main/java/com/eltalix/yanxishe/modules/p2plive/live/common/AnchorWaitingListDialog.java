/*
 * Shows a bottom sheet listing the users who asked to link mic with the anchor, each row with
 * avatar, name, an optional title badge and an accept button. The list travels in the fragment
 * arguments under "msg_links_list", is read back in onViewCreated and handed to bindList, which
 * builds the adapter and the total-count text. Later lists go through updateList, which reuses the
 * adapter once it exists and otherwise builds it. Accepting a row calls acceptJoinAnchor on the
 * hosting TCCameraAnchorActivity and closes the sheet.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.TCCameraAnchorActivity;
import com.eltalix.yanxishe.modules.p2plive.live.entity.Label;
import com.eltalix.yanxishe.modules.p2plive.live.entity.message.uimode.UIMessageLinkmic;
import com.eltalix.yanxishe.ugclive.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

public class AnchorWaitingListDialog extends BottomSheetDialogFragment {
    RecyclerView waitingRecycler;
    TextView countView;

    /**
     * Stays null until bindList gets a non-empty list, and updateList uses that to choose between
     * refreshing and building.
     */
    BaseQuickAdapter<UIMessageLinkmic, BaseViewHolder> adapter;
    /**
     * Badge height in dp, converted to pixels before use.
     */
    private final float baseSize = 14f;
    /**
     * Badge width used when a label has no scale; it is cast straight to an int width without dp
     * conversion.
     */
    private final float fallbackWidth = 56f;

    /**
     * Last list bound or read from the arguments.
     */
    private List<UIMessageLinkmic> linkList;


    /**
     * Writes countView, so initView must already have run. A null or empty list only sets the zero
     * count and returns without an adapter, so the next updateList comes back here.
     */
    private void bindList(List<UIMessageLinkmic> linkList) {
        if (CollectionUtils.isEmpty(linkList)) {
            countView.setText("共0人");
            return;
        }
        adapter = new BaseQuickAdapter<UIMessageLinkmic, BaseViewHolder>(R.layout.p2plive_list_item_chat_linkmic_2, linkList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, UIMessageLinkmic item) {
                RoundWebImageView heardImage = helper.getView(R.id.img_waiting_avatar);
                TextView nameView = helper.getView(R.id.tv_user_name);
                WebImageView postionView = helper.getView(R.id.img_user_position);
                TextView btnView = helper.getView(R.id.tv_accept_button);
                heardImage.setImageUrl(item.getUser_avatar());
                nameView.setText(item.getReal_user_name());
                bindUserLabel(postionView, item);
                // The listener is set again on every bind because row holders are reused for other
                // items.
                btnView.setOnClickListener(v -> acceptLinkmic(item, v));
            }

            private void acceptLinkmic(UIMessageLinkmic item, View v) {
                Activity activity = getActivity();
                // Only a TCCameraAnchorActivity host receives the request; with any other host the
                // sheet just closes.
                if (activity instanceof TCCameraAnchorActivity) {
                    TCCameraAnchorActivity cameraAnchorActivity = (TCCameraAnchorActivity) activity;
                    cameraAnchorActivity.acceptJoinAnchor(item.getUser_id(), item.getUser_name(), item.getUser_avatar());
                }
                // Closing with state loss allowed avoids the exception a normal dismiss throws
                // after the host has saved its state.
                dismissAllowingStateLoss();
            }

            private void bindUserLabel(WebImageView view, UIMessageLinkmic data) {
                Label label = data.getUser_label();
                if (label != null && !TextUtils.isEmpty(label.getUser_title_url())) {
                    view.setVisibility(View.VISIBLE);
                    // Scale is the badge's width-to-height ratio; for example, scale 3 with a 42
                    // px base height (14 dp at 3x density) gives a 126 px wide badge.
                    float scale = label.getScale();
                    int baseHeight = ScreenUtils.getInstance().dpToPx(baseSize);
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    lp.leftMargin = ScreenUtils.getInstance().dpToPx(15);
                    lp.topMargin = ScreenUtils.getInstance().dpToPx(2);
                    // Places the badge to the right of the avatar, level with its bottom, and
                    // below the name.
                    lp.leftToRight = lp.bottomToBottom = R.id.img_waiting_avatar;
                    lp.topToBottom = R.id.tv_user_name;
                    if (0 != scale) {
                        lp.width = (int) (scale * baseHeight);
                        lp.height = baseHeight;
                    } else {
                        lp.width = (int) fallbackWidth;
                        lp.height = baseHeight;
                    }
                    view.setLayoutParams(lp);
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    view.setImageUrlRes(label.getUser_title_url(), 0);
                } else {
                    // GONE rather than INVISIBLE, so rows without a label keep no empty space for
                    // the badge.
                    view.setVisibility(View.GONE);
                }
            }
        };
        // Blank 45 dp footer so the last row can scroll clear of the sheet's bottom edge.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dpToPx(45)));
        adapter.addFooterView(footerView);
        adapter.bindToRecyclerView(waitingRecycler);
        // Counts only list items; the footer is not included.
        countView.setText(MessageFormat.format("共{0}人", linkList.size()));
    }

    private void onListLoaded() {
    }

    /**
     * The cast requires a Serializable list implementation such as ArrayList; any other list
     * throws ClassCastException here.
     */
    public static AnchorWaitingListDialog newInstance(List<UIMessageLinkmic> linkList) {
        AnchorWaitingListDialog fragment = new AnchorWaitingListDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_links_list", (Serializable) linkList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        countView = view.findViewById(R.id.tv_title_waiting_count);
        waitingRecycler = view.findViewById(R.id.recycle_waiting_userlist);
        waitingRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        waitingRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(view.getContext())
                .color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dpToPx(15))
                .showLastDivider()
                .build());
    }

    /**
     * Only replaces the arguments, so the new list is shown only when onViewCreated next reads
     * them; use updateList for a sheet already on screen.
     */
    public void setLinkList(List<UIMessageLinkmic> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg_links_list", (Serializable) list);
        this.setArguments(bundle);
    }

    public void updateList(List<UIMessageLinkmic> linkList) {
        if (adapter != null) {
            adapter.setNewData(linkList);
            // A null list shows a count of zero and clears the adapter's data.
            int size = linkList == null ? 0 : linkList.size();
            countView.setText(MessageFormat.format("共{0}人", size));
        } else {
            bindList(linkList);
        }
        this.linkList = linkList;
    }

    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        // With no context yet, the default dialog is used instead of the styled bottom sheet.
        if (null == context) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(context, R.style.ShareBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.p2plive_dialog_anchro_applying_list, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments nothing is bound, and the count keeps whatever text the layout gives
        // it.
        if (getArguments() == null) {
            return;
        }
        // Unchecked cast; the argument is assumed to be the list stored by newInstance or
        // setLinkList.
        linkList = (List<UIMessageLinkmic>) getArguments().getSerializable("msg_links_list");
        bindList(linkList);
        onListLoaded();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        try {
            // A host that is not an AbsBaseActivity makes this cast throw, which is caught and
            // logged below; before the first add getActivity is null, so the finishing check is
            // skipped.
            AbsBaseActivity base = (AbsBaseActivity) getActivity();
            if (null != base && (base.isFinishing() || base.isDestroyed())) {
                return;
            }
            // An already-added fragment is shown with a transaction, because adding the same
            // fragment again would throw.
            if (isAdded()) {
                manager.beginTransaction()
                        .show(this)
                        .commit();
            } else {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            DebugLog.logErrorFormat(tag, e.toString());
        }

    }
}
