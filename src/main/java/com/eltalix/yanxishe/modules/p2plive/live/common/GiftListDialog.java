/*
 * Shows a bottom-sheet gift picker that lists gifts in a four-column grid and, in discussion
 * rooms, a list of players to receive the gift, then passes the chosen gift and player to a
 * listener and closes. Callers pack the room type, panel data, players, preselected player and PK
 * flag into the arguments through newInstance or putArguments. onViewCreated reads them back,
 * bindPannelInfo builds both adapters and styles the views, and bindListeners then wires the
 * clicks, so binding must run first. The fields hasSelectedGift and selectedPlayer are the shared
 * selection state that the click handlers change and that updateSendButton and the send click
 * read.
 */
package com.eltalix.yanxishe.modules.p2plive.live.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.p2plive.live.entity.GiftInfo;
import com.eltalix.yanxishe.modules.p2plive.live.entity.GiftPannelInfo;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.trtc.live.dialog.SimpleInfoDialog;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.Player;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.ugclive.R;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import app.common.ResourceUtils;
import app.common.ScreenUtils;

/**
 * The relType value picks one of two layouts: CONTEXT_TYPE_SSLIVE hides the tips link and the
 * player selector, and CONTEXT_TYPE_DISCUSS shows both and requires a recipient before sending.
 */
public class GiftListDialog extends BottomSheetDialogFragment {

    private static final String TAG = GiftListDialog.class.getName();

    private RelativeLayout selectPlayerLayout;
    private TextView sendUserView;
    private RoundWebImageView avatarView;
    private RecyclerView playerListView;
    private RecyclerView giftListView;
    private Button sendButton;
    private TextView dialogTipsView;

    /**
     * Filled in by bindPannelInfo from the screen width. It stays 0 until then, and the gift cells
     * are sized from it.
     */
    public int itemWidth = 0;
    /**
     * Each gift cell is 125dp tall. Together with dividerSize this also sets the grid height once
     * it is capped at two rows.
     */
    public int itemHeight = ScreenUtils.getInstance().dp2px(125.0F);
    public int dividerSize = ScreenUtils.getInstance().dp2px(12.0F);

    private GiftPannelInfo pannelInfo;
    private List<Player> playerList;
    private Player selectedPlayer;
    private BaseQuickAdapter<GiftInfo, BaseViewHolder> giftAdapter;
    private BaseQuickAdapter<Player, BaseViewHolder> playerAdapter;

    private GiftSendListener sendListener = null;
    /**
     * Tracks whether the gift the user tapped last is now selected. It is reset to false on every
     * bind and kept in step with the GiftInfo selected flags by onGiftItemClick.
     */
    private boolean hasSelectedGift;
    private int relType;
    private boolean pkRoom;
    private TextView tipsView;

    /**
     * In SSLIVE mode no recipient is needed, so the player passed here can be null when none was
     * preselected.
     */
    public interface GiftSendListener {
        void onSendGift(GiftInfo giftInfo, Player player);
    }

    private void initView(View view) {
        selectPlayerLayout = view.findViewById(R.id.rl_select_player);
        sendUserView = view.findViewById(R.id.tv_send_user);
        avatarView = view.findViewById(R.id.iv_avatar);
        playerListView = view.findViewById(R.id.rcv_player_list);
        giftListView = view.findViewById(R.id.rcv_gitflist);
        sendButton = view.findViewById(R.id.btn_gift_send);
        dialogTipsView = view.findViewById(R.id.tv_dialog_tips);
        tipsView = view.findViewById(R.id.tv_tips);
    }

    /**
     * Uses the coloured span when TextMixUtils builds one and otherwise returns the raw source, so
     * a null result never blanks the label. The colour arguments are passed through to
     * TextMixUtils unchanged.
     */
    private CharSequence buildMixedText(String source, int color1, int color2) {
        SpannableStringBuilder str = TextMixUtils.richTextColors(
                source,
                color1,
                color2);
        if (str != null) {
            return str;
        }
        return source;
    }

    private void bindPannelInfo(GiftPannelInfo data) {
        // With no panel data the adapters are never created, so bindListeners skips their click
        // listeners and the grid stays empty.
        if (data == null) {
            return;
        }

        giftListView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        // A transparent horizontal divider adds a dividerSize gap between the grid items without
        // drawing a visible line.
        giftListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(getResources().getColor(R.color.transparent)).size(dividerSize).build());

        // Splits the screen width, minus 6dp, into four columns. For example, a 1080px screen at
        // density 3 gives (1080 - 18) / 4 = 265.5, which truncates to 265px per cell.
        itemWidth = (int) ((ScreenUtils.getInstance().getScreenWidth(getActivity()) - ScreenUtils.getInstance().dp2px(6.0F)) / 4.0F);
        playerListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).
                color(getResources().getColor(R.color.transparent)).size(ScreenUtils.getInstance().dp2px(12.0F)).build());
        playerListView.setLayoutManager(new LinearLayoutManager(getActivity()));

        hasSelectedGift = false;

        // Any other relType leaves the layout defaults for these views and the button untouched.
        if (relType == EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE) {
            dialogTipsView.setVisibility(View.GONE);
            selectPlayerLayout.setVisibility(View.GONE);
            sendButton.setBackgroundResource(R.drawable.selector_cr_fdcd00_r15_bg);
            sendButton.setTextColor(ResourceUtils.getColor(R.color.grey01));
        } else if (relType == EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS) {
            dialogTipsView.setVisibility(View.VISIBLE);
            selectPlayerLayout.setVisibility(View.VISIBLE);
            sendButton.setBackgroundResource(R.drawable.selector_trtc_gitfsend_btn_bg);
            sendButton.setTextColor(Color.parseColor("#333333"));
        }

        if (!TextUtils.isEmpty(data.getTips())) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(data.getTips());
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // Fills the header with the preselected player, if any, before the button style is worked
        // out.
        updateSelectedPlayerView();

        updateSendButton();

        // The GiftInfo objects come from the arguments and may still carry a selected flag.
        // Clearing every flag keeps them consistent with hasSelectedGift, which was just reset to
        // false.
        List<GiftInfo> dataList = data.getGift_list();
        if (dataList != null) {
            for (GiftInfo dataInfo : dataList) {
                dataInfo.setSelected(false);
            }
        }

        // 礼物超过8个时，列表高度限制为两行
        if (dataList != null && dataList.size() > 8) {
            // For example, at density 3 the capped height is 375 * 2 + 36 = 786px, so a third row
            // or more has to be scrolled.
            ViewGroup.LayoutParams layoutParams = giftListView.getLayoutParams();
            layoutParams.height = itemHeight * 2 + dividerSize;
            giftListView.setLayoutParams(layoutParams);
        }

        // Each cell is forced to itemWidth by itemHeight. The name, price and icon come from the
        // GiftInfo, and the selection overlay takes its border colour from relType.
        giftAdapter = new BaseQuickAdapter<GiftInfo, BaseViewHolder>(R.layout.p2plive_item_gift,
                dataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, GiftInfo item) {
                LinearLayout layout = helper.getView(R.id.ll_gift_item);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                layout.setLayoutParams(layoutParams);

                helper.setText(R.id.tv_gift_name, buildMixedText(item.getName(), R.color.yellow_100, R.color.white));
                helper.setText(R.id.tv_gift_coast, item.getPrice());
                WebImageView giftIcon = helper.getView(R.id.webimg_gift);
                giftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                giftIcon.setImageUrl(item.getIcon());
                // The overlay follows the item's selected flag, so notifyItemChanged in
                // onGiftItemClick is what makes a selection appear or disappear.
                helper.setVisible(R.id.view_selected, item.isSelected());
                if (relType == EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE) {
                    helper.setBackgroundRes(R.id.view_selected, R.drawable.shape_cr_00000000_r5_border_ff7801_w1);
                } else if (relType == EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS) {
                    helper.setBackgroundRes(R.id.view_selected, R.drawable.shape_cr_00000000_r5_border_fdcd00_w1);
                }
            }
        };
        giftAdapter.bindToRecyclerView(giftListView);

        playerAdapter = new BaseQuickAdapter<Player, BaseViewHolder>(R.layout.p2plive_gift_player_item, playerList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Player item) {
                TextView indexView = helper.getView(R.id.tv_index);
                TextView nameView = helper.getView(R.id.tv_user_name);
                RoundWebImageView avatar = helper.getView(R.id.iv_avatar);
                ImageView selectIcon = helper.getView(R.id.iv_select);

                nameView.setText(item.getUser_name());
                avatar.setImageUrl(item.getUser_image());

                // Outside PK rooms the label is the 1-based list position. In PK rooms it depends
                // on the team index: 0 shows a host marker, and 1 or 2 show seat_no + 1 on that
                // team's background. Any other team index leaves the label as it was on this bind.
                if (!pkRoom) {
                    indexView.setTextSize(14);
                    indexView.setText(String.valueOf(helper.getAdapterPosition() + 1));

                } else if (item.getFromTeamIndex() == 0) { // 为主播PK设置标识
                    indexView.setTextSize(12);
                    indexView.setBackgroundResource(R.mipmap.ic_gift_pk_no_bg0);
                    indexView.setText("主");

                } else if (item.getFromTeamIndex() == 1) {
                    indexView.setTextSize(14);
                    indexView.setBackgroundResource(R.mipmap.ic_gift_pk_no_bg1);
                    indexView.setText(String.valueOf(item.seat_no + 1));

                } else if (item.getFromTeamIndex() == 2) {
                    indexView.setTextSize(14);
                    indexView.setBackgroundResource(R.mipmap.ic_gift_pk_no_bg2);
                    indexView.setText(String.valueOf(item.seat_no + 1));
                }

                // Rows are matched to the selected player by user id, not by object identity,
                // because the selected player and the list entries can be separate deserialized
                // objects. TextUtils.equals also tolerates null ids.
                if (selectedPlayer != null && TextUtils.equals(selectedPlayer.getUser_id(), item.getUser_id())) {
                    selectIcon.setImageResource(R.mipmap.trtc_ic_gift_player_selected);
                    avatar.setBorderColor(Color.parseColor("#fdcd00"));
                    nameView.setTextColor(Color.parseColor("#fdcd00"));
                } else {
                    selectIcon.setImageResource(R.mipmap.trtc_ic_gift_player_unselect);
                    // A border colour of 0 is fully transparent, which hides the highlight ring on
                    // rows that are not selected.
                    avatar.setBorderColor(0);
                    nameView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        };
        playerAdapter.bindToRecyclerView(playerListView);
    }

    private void updateSelectedPlayerView() {
        // When no player is chosen the header keeps its layout defaults.
        if (selectedPlayer != null) {
            avatarView.setImageUrl(selectedPlayer.getUser_image());
            sendUserView.setText(selectedPlayer.getUser_name());
            sendUserView.setTextColor(Color.parseColor("#fdcd00"));
        }
    }

    /**
     * 礼物item点击事件
     */
    private void onGiftItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<GiftInfo> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            GiftInfo dataInfo = data.get(i);
            if (i == position) {
                dataInfo.setSelected(!dataInfo.isSelected());
                giftAdapter.notifyItemChanged(i);
                // 更新hasSelectedGift
                hasSelectedGift = dataInfo.isSelected();
            } else if (dataInfo.isSelected()) {
                dataInfo.setSelected(false);
                giftAdapter.notifyItemChanged(i);
            }
        }

        updateSendButton();
    }

    private void onIntroduceClick(View v) {
        // The explanation dialog opens only when the panel has introduce text. Otherwise the tap
        // is just logged.
        if (pannelInfo != null && !TextUtils.isEmpty(pannelInfo.getIntroduce())) {
            BaseTrtcBttomDialog dialog = SimpleInfoDialog.Companion.newInstance("赞赏说明", pannelInfo.getIntroduce(), "知道了");
            // The dialog is shown through this fragment's FragmentManager, tagged with its class
            // name.
            dialog.show(getFragmentManager(), dialog.getClass().getCanonicalName());
        } else {
            Log.i(TAG, "服务端给的数据中，mGiftPannelInfo为null，或者 introduce为null");
        }
    }

    /**
     * The player list is cast to Serializable to fit in the Bundle, so passing a List
     * implementation that is not Serializable throws a ClassCastException here. A null list is
     * passed through.
     */
    public static GiftListDialog newInstance(int relType, GiftPannelInfo data, List<Player> playerList, Player selectedPlayer,
                                             boolean pkRoom) {
        final Bundle args = new Bundle();
        args.putSerializable("gift_data", data);
        args.putSerializable("gift_player_list", (Serializable) playerList);
        args.putInt("gift_rel_type", relType);
        args.putSerializable("gift_select_player", selectedPlayer);
        args.putBoolean("arg_is_pk_room", pkRoom);
        final GiftListDialog fragment = new GiftListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the same keys as newInstance and replaces the whole argument bundle. The new values are
     * only read the next time onViewCreated runs.
     */
    public void putArguments(int relType, GiftPannelInfo data, List<Player> playerList, Player selectedPlayer, boolean pkRoom) {
        final Bundle args = new Bundle();
        args.putSerializable("gift_data", data);
        args.putSerializable("gift_player_list", (Serializable) playerList);
        args.putInt("gift_rel_type", relType);
        args.putSerializable("gift_select_player", selectedPlayer);
        args.putBoolean("arg_is_pk_room", pkRoom);
        setArguments(args);
    }

    public void setSendGiftListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is used. Otherwise a BottomSheetDialog with the
        // share sheet style is created.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        } else {
            return new BottomSheetDialog(getContext(), R.style.ShareBottomSheetStyle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and caches the views. Data and listeners are bound later in
        // onViewCreated, once the arguments are read.
        View view = inflater.inflate(R.layout.p2plive_dialog_giftlist, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Without arguments nothing is bound and no listener is set, so every button does nothing.
        if (getArguments() == null) {
            return;
        }
        pannelInfo = (GiftPannelInfo) getArguments().getSerializable("gift_data");
        // This is an unchecked cast, and the stored list may be null. playerAdapter is built from
        // whatever is stored here.
        playerList = (List<Player>) getArguments().getSerializable("gift_player_list");
        selectedPlayer = (Player) getArguments().getSerializable("gift_select_player");
        relType = getArguments().getInt("gift_rel_type");
        pkRoom = getArguments().getBoolean("arg_is_pk_room");
        bindPannelInfo(pannelInfo);
        bindListeners();
    }

    /**
     * Only the background changes, and the button stays clickable. The send click repeats the same
     * checks and shows a toast instead. In SSLIVE mode a gift is enough to look active, while
     * DISCUSS mode also needs a recipient.
     */
    private void updateSendButton() {
        if (relType == EltaLixMessageBasic.CONTEXT_TYPE_SSLIVE) {
            if (hasSelectedGift) {
                sendButton.setBackgroundResource(R.drawable.selector_cr_fdcd00_r15_bg);
            } else {
                sendButton.setBackgroundResource(R.drawable.shape_cr_cccccc_r15);
            }
        } else if (relType == EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS) {
            boolean hasSelect = hasSelectedGift && selectedPlayer != null;
            if (hasSelect) {
                sendButton.setBackgroundResource(R.drawable.selector_trtc_gitfsend_btn_bg);
            } else {
                sendButton.setBackgroundResource(R.drawable.shape_cr_7ffdcd00_r18);
            }
        }
    }

    private void bindListeners() {
        // Tapping the header opens or closes the player list inline.
        selectPlayerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerListView.getVisibility() == View.VISIBLE) {
                    playerListView.setVisibility(View.GONE);
                } else {
                    playerListView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapters are null when bindPannelInfo returned early on missing panel data, so their
        // listeners are set only when they exist.
        if (playerAdapter != null) {
        playerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Player> datas = playerAdapter.getData();

                // The tapped position indexes the adapter's own data, which is the list passed in
                // as playerList.
                selectedPlayer = datas.get(position);

                // Every row is redrawn rather than just the tapped one, because the row that was
                // selected before must also lose its highlight.
                playerAdapter.notifyDataSetChanged();

                // After a choice the list collapses, and the header and button are refreshed with
                // the new recipient.
                playerListView.setVisibility(View.GONE);

                updateSelectedPlayerView();

                updateSendButton();
            }
        });
        }

        if (giftAdapter != null) {
            giftAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(adapter, view, position));
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks mirror updateSendButton. A missing panel aborts silently, and a
                // missing gift or, in DISCUSS mode, a missing player shows a toast.
                if (pannelInfo == null) {
                    return;
                }
                if (!hasSelectedGift) {
                    ToastUtils.showShort("请选择赠送的礼物");
                    return;
                }
                if (relType == EltaLixMessageBasic.CONTEXT_TYPE_DISCUSS &&
                        selectedPlayer == null) {
                    ToastUtils.showShort("请选择用户");
                    return;
                }
                // onGiftItemClick allows at most one selected gift, so the first selected item
                // found is the only one.
                List<GiftInfo> data = giftAdapter.getData();

                GiftInfo selectedGift = null;
                for (int i = 0; i < data.size(); i++) {
                    GiftInfo giftInfo = data.get(i);
                    if (giftInfo.isSelected()) {
                        selectedGift = giftInfo;
                        break;
                    }
                }
                // This branch is reached if no flag is set even though hasSelectedGift is true,
                // and it shows the same toast.
                if (selectedGift != null) {
                    if (sendListener != null) {
                        sendListener.onSendGift(selectedGift, selectedPlayer);
                    }
                    // The dialog closes after sending even when no listener is registered.
                    dismiss();
                } else {
                    ToastUtils.showShort("请选择赠送的礼物");
                }
            }
        });

        dialogTipsView.setOnClickListener(v -> {
            onIntroduceClick(v);
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null) {
            return;
        }
        try {
            // The host must be an AbsBaseActivity. Any other activity throws a ClassCastException,
            // which the catch below logs, and the dialog is not shown.
            AbsBaseActivity activity = (AbsBaseActivity) getActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            } else {
                if (isAdded()) {
                    manager.beginTransaction().show(this).commit();
                } else {
                    super.show(manager, tag);
                }
            }
        } catch (Exception e) {
            // The error is logged with the caller's tag as the log tag.
            EltaLixLog.logErrorFormat(tag, e.toString());
        }
    }

}
