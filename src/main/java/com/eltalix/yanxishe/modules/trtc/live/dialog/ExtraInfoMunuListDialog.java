/*
 * Shows the room's extra menu as a five-column grid of icon-and-label cells and opens
 * ExtraInfoMenuDetailDialog for a tapped cell. The list travels as a Serializable in the arguments
 * bundle: parseArguments reads it, initData builds menuAdapter from it, and onPostViewCreated adds
 * the click listener to that adapter. The listener is added only if initData has already created
 * the adapter, so a null list means no grid and no clicks. Dismissal drops the list reference.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.RoomExtraMenu;
import com.eltalix.yanxishe.ugclive.R;

import app.common.CollectionUtils;
import app.common.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class ExtraInfoMunuListDialog extends BaseTrtcBttomDialog {

    RecyclerView menuRecycler;
    List<RoomExtraMenu> menuList = null;
    BaseQuickAdapter<RoomExtraMenu, BaseViewHolder> menuAdapter;

    public static ExtraInfoMunuListDialog newInstance(List<RoomExtraMenu> menuList) {
        ExtraInfoMunuListDialog instance = new ExtraInfoMunuListDialog();
        Bundle args = new Bundle();
        // The cast needs a list class that implements Serializable, such as ArrayList; any other
        // non-null list throws ClassCastException.
        args.putSerializable("param_room_extra_menulist", (Serializable) menuList);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Replaces the whole arguments bundle with one that holds only the list.
     */
    public void setMenuList(List<RoomExtraMenu> menuList) {
        Bundle args = new Bundle();
        args.putSerializable("param_room_extra_menulist", (Serializable) menuList);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trtc_dialog_extra_menu_list;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Unchecked cast: the element types are not verified here, only when the items are read.
        menuList = (List<RoomExtraMenu>) arguments.getSerializable("param_room_extra_menulist");
    }

    @Override
    protected void onDialogDismissed() {
        menuList = null;
    }

    @Override
    protected void onPostViewCreated() {
        if (null != menuAdapter) {
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<RoomExtraMenu> dataList = adapter.getData();
                    // Skips positions outside the adapter's current data, and the null check below
                    // skips null entries.
                    if (!CollectionUtils.isIndexValid(dataList,position)) return;
                    RoomExtraMenu roomExtraMenu = dataList.get(position);
                    if (roomExtraMenu != null) {
                        showMenuDetail(roomExtraMenu.getText(), roomExtraMenu.getDetail());
                    }
                }
            });
        }
    }

    private void showMenuDetail(String menuName,String funcDesc){
        // hostContext must be an AbsBaseActivity, otherwise the cast throws. A null host ends the
        // call.
        AbsBaseActivity activity = (AbsBaseActivity) hostContext;
        if (null == activity) return;
        FragmentManager manager = activity.getSupportFragmentManager();
        BaseTrtcBttomDialog dialog = ExtraInfoMenuDetailDialog.newInstance(menuName, funcDesc);
        // The tag is the simple class name of the detail dialog, so every detail shown uses the
        // same tag.
        dialog.show(manager,dialog.getClass().getSimpleName());
    }

    @Override
    protected void initData() {
        if ( null != menuList) {
            // Five columns, matching the divisor used for itemWidth below.
            GridLayoutManager layoutManager = new GridLayoutManager(hostContext, 5, GridLayoutManager.VERTICAL, false);
            menuRecycler.setLayoutManager(layoutManager);
            // Example: a 1080px screen at density 3 gives (1080 - 60) / 5 = 204px per item,
            // one per each of the 5 grid columns.
            int itemWidth = (int)((ScreenUtils.getInstance().getScreenWidth(hostContext) - ScreenUtils.getInstance().dp2px(20f)) / 5.0f);
            // The adapter captures itemWidth, so every cell gets the same fixed width, computed
            // once here.
            menuAdapter = new BaseQuickAdapter<RoomExtraMenu, BaseViewHolder>(R.layout.trtc_item_menu,menuList) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, RoomExtraMenu item) {
                    View view = helper.getView(R.id.cons_root);
                    WebImageView imageView =  helper.getView(R.id.webImg_func);
                    TextView textView = helper.getView(R.id.tv_func1_name);
                    // The cast requires cons_root's parent in trtc_item_menu to be a
                    // RelativeLayout. Only the width is fixed; the height wraps the icon and
                    // label.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    params.width = itemWidth;
                    params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(params);
                    imageView.setImageUrl(item.getIcon());
                    textView.setText(item.getText());
                }
            };
            // bindToRecyclerView sets this adapter on menuRecycler, and onPostViewCreated later
            // adds the click listener to the same adapter.
            menuAdapter.bindToRecyclerView(menuRecycler);
        }
    }

    @Override
    protected void initView(final View view) {
        menuRecycler = view.findViewById(R.id.recycle_menu_list);
    }
}
