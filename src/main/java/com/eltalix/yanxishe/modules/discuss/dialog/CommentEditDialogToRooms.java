/*
 * Comment input dialog that can show a horizontal row of room options above the base input,
 * controlled by the "with_roomtypes" argument. Tapping an option stores its identifier in the
 * static selectedRoomIndex inherited from CommentEditDialog and redraws the row. Because that
 * field is static, the choice is shared by every dialog instance and outlives this one.
 */
package com.eltalix.yanxishe.modules.discuss.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.ugclive.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

public class CommentEditDialogToRooms extends CommentEditDialog {


    RecyclerView roomRecycler;

    private BaseQuickAdapter<RoomType, BaseViewHolder> roomAdapter;

    boolean showRoomTypes;

    private List<RoomType> roomTypes = new ArrayList<>();


    public CommentEditDialogToRooms() {
        super();
        // Identifiers are 1, 3 and 4, not list positions; the first matches selectedRoomIndex's
        // initial value of 1, so 主课堂 starts highlighted.
        roomTypes.add(new RoomType(1, "主课堂"));
        roomTypes.add(new RoomType(3, "全部房间"));
        roomTypes.add(new RoomType(4, "全局"));
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        Bundle args = getArguments();
        // Without arguments, or without the key, showRoomTypes stays false and the row is hidden.
        if (args != null) {
            showRoomTypes = args.getBoolean("with_roomtypes", false);
        }

        roomRecycler = rootView.findViewById(R.id.recycle_roomtype);
        if (showRoomTypes) {
            roomRecycler.setVisibility(View.VISIBLE);
            roomRecycler.setLayoutManager(
                    new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            roomAdapter = new BaseQuickAdapter<RoomType, BaseViewHolder>(
                    R.layout.dialog_comment_edit_roomselectable_roomitem,
                    roomTypes) {

                @Override
                protected void convert(@NonNull BaseViewHolder helper, RoomType item) {
                    helper.setText(R.id.tv_room_parent, item.getRoomDesc());
                    // Compares each item's identifier with the shared selection, so at most one
                    // option is highlighted, and none if the selection matches no identifier.
                    if (item.getIndex() == CommentEditDialog.selectedRoomIndex) {
                        helper.setVisible(R.id.img_checked, true);
                        helper.setBackgroundRes(R.id.tv_room_parent,
                                R.drawable.shape_cr_fff5cc_r15_border_fdcd00_w1);
                        helper.setTextColor(R.id.tv_room_parent,
                                ResourceUtils.getColor(R.color.grey01));
                    } else {
                        helper.setVisible(R.id.img_checked, false);
                        helper.setBackgroundRes(R.id.tv_room_parent,
                                R.drawable.shape_cr_f8f8f8_r15);
                        helper.setTextColor(R.id.tv_room_parent,
                                ResourceUtils.getColor(R.color.grey02));
                    }
                }
            };

            roomAdapter.bindToRecyclerView(roomRecycler);
            roomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Guards against an out-of-range position before reading the item.
                    if (CollectionUtils.isValidIndex(adapter.getData(), position)) {
                        // Stores the identifier, not the position: tapping the second item
                        // (position 1) sets 3.
                        selectedRoomIndex = ((RoomType) adapter.getData().get(position)).getIndex();
                        // A full refresh is needed because both the old and the new highlighted
                        // items change.
                        roomAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            roomRecycler.setVisibility(View.GONE);
        }

    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                      Bundle savedInstanceState) {
        // This layout must include the base input and send ids plus recycle_roomtype, because both
        // initView methods look them up.
        View root = inflater.inflate(R.layout.dialog_comment_edit_roomselectable, null, false);
        return root;
    }

    /**
     * Pairs a room identifier with its label; the identifier is what gets written to
     * selectedRoomIndex.
     */
    class RoomType implements Serializable {
        String roomDesc;
        int index;

        public RoomType(int index, String roomDesc) {
            this.index = index;
            this.roomDesc = roomDesc;
        }

        public int getIndex() {
            return index;
        }

        public String getRoomDesc() {
            return roomDesc;
        }
    }
}
