/*
 * Shows a bottom sheet for a long-pressed chat message. It displays the message text above a list
 * of actions built from two arguments: the sender's user id and the text. initData reads the
 * arguments and fills menuItems. It then wires a BaseQuickAdapter over that same list and maps
 * each tapped row's id to a listener callback, a clipboard copy or a toast. initView must look up
 * the views before initData runs, because initData writes to contentView and menuRecycler; every
 * row tap and the cancel view close the sheet with dismissAllowingStateLoss.
 */
package com.eltalix.yanxishe.modules.chat.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.astonmartin.StringUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.messagelib.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import account.AccountManager;
import app.common.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatItemPressBottomMenuDialog extends AbsBaseDialogFragment {
    public static final String TAG = ChatItemPressBottomMenuDialog.class.getName();

    private final static String ARG_CHAT_ITEM_USER_ID = "arg_chat_item_user_id";
    private final static String ARG_CHAT_ITEM_TEXT_CONTENT = "arg_chat_item_text_content";

    private List<MenuItem> menuItems = new ArrayList<>();
    private BaseQuickAdapter<MenuItem, BaseViewHolder> menuAdapter;

    private RecyclerView menuRecycler;
    private TextView cancelView;
    private TextView contentView;

    private MenuActionListener menuListener;
    private String userId;
    private String textContent;

    /**
     * True only when a sender id is present and differs from the id that AccountManager returns
     * from getUid2, so messages from the current user, or with no sender, get no like or reply
     * rows.
     */
    private boolean isReplyable(){
        return !TextUtils.isEmpty(userId) && !TextUtils.equals(AccountManager.getInstance().getUid2(),userId);
    }

    private boolean hasTextContent(){
        return !TextUtils.isEmpty(textContent);
    }

    /**
     * Receives only the like and reply choices; copy and report are handled inside the dialog and
     * never reach it.
     */
    public  interface MenuActionListener{
       void onLike();
       void onReply();
    }

    public static abstract class DefaultMenuListener implements MenuActionListener{

    }

    /**
     * The two values go into the argument Bundle so they survive the fragment being recreated;
     * initData reads them back under the same keys.
     */
    public static ChatItemPressBottomMenuDialog newInstance(String userId, String textContent) {
        ChatItemPressBottomMenuDialog fragment = new ChatItemPressBottomMenuDialog();
        Bundle args = new Bundle();
        args.putString(ARG_CHAT_ITEM_USER_ID, userId);
        args.putString(ARG_CHAT_ITEM_TEXT_CONTENT, textContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Does nothing for null or empty text; otherwise puts the text on the clipboard through
     * StringUtils under a fixed label.
     */
    public void copyTextContent(){
        if(TextUtils.isEmpty(textContent)){
            return;
        }

        StringUtils.copyToClipboard("复制聊天内容", textContent);
    }

    /**
     * Builds the same Bundle as newInstance for an instance created another way; it only takes
     * effect if called before initData runs.
     */
    public void setupArguments(String userId,String textContent) {
        Bundle args = new Bundle();
        args.putString(ARG_CHAT_ITEM_USER_ID, userId);
        args.putString(ARG_CHAT_ITEM_TEXT_CONTENT, textContent);
        setArguments(args);
    }

    @Override
    protected void initData() {
        // With no arguments there is nothing to show, so the dialog closes itself before touching
        // any view.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }

        userId = getArguments().getString(ARG_CHAT_ITEM_USER_ID);
        textContent = getArguments().getString(ARG_CHAT_ITEM_TEXT_CONTENT);

        // Cleared first so that running initData again does not stack duplicate rows.
        menuItems.clear();

        contentView.setText(textContent);

        // Row order is fixed: like, copy, reply, then report. For example, text "hi" from another
        // user gives all four rows. The same text from the current user gives copy and report, and
        // empty text from another user gives reply and report.
        if(hasTextContent() && isReplyable()){
            menuItems.add(new MenuItem(MenuItem.MENU_PARAISE,"点赞"));
        }

        if(hasTextContent()){
            menuItems.add(new MenuItem(MenuItem.MENU_COPY,"复制"));
        }

        if(isReplyable()){
            menuItems.add(new MenuItem(MenuItem.MENU_AT,"回复"));
        }

        // Report is added unconditionally, so the list is never empty.
        menuItems.add(new MenuItem(MenuItem.MENU_REPORT,"举报"));

        menuRecycler.setLayoutManager(new LinearLayoutManager(context));
        menuRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#f2f2f2"))
                .size(ScreenUtils.getInstance().dp2px(1.f))
                .showLastDivider().build());
        menuAdapter = new BaseQuickAdapter<MenuItem, BaseViewHolder>(R.layout.item_dialog_chat_itempress_bottom_menu,menuItems) {
            @Override
            protected void convert(BaseViewHolder helper, MenuItem item) {
                helper.setText(R.id.tv_menu,item.getName());
            }
        };

        menuRecycler.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes menuItems directly, which works because the adapter was
                // built over this same list.
                MenuItem item = menuItems.get(position);
                switch (item.getId()){
                    case MenuItem.MENU_AT:
                        if(menuListener != null){
                            menuListener.onReply();
                        }
                        break;
                    case MenuItem.MENU_COPY:
                        copyTextContent();
                        break;
                    case MenuItem.MENU_PARAISE:
                        if(menuListener != null){
                            menuListener.onLike();
                        }
                        break;
                    // Report only shows a toast; no listener is called.
                    case MenuItem.MENU_REPORT:
                        ToastUtils.showLong("已收到举报，我们会尽快处理");
                        break;
                }
                // Runs after every branch, including an id that matches no case, so any tap closes
                // the sheet.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    protected void initView(View view) {
        menuRecycler = (RecyclerView) view.findViewById(R.id.rv_menu);
        cancelView = (TextView) view.findViewById(R.id.tv_cancle);
        contentView = (TextView) view.findViewById(R.id.tv_content);
    }

    public void setMenuListener(MenuActionListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * One menu row: an id that selects the action in the click handler, and the label shown in the
     * row.
     */
    public static class MenuItem implements Serializable{

        public final static int MENU_AT = 1;
        public static final int MENU_COPY = 2;
        public static final int MENU_PARAISE = 3;
        public static final int MENU_REPORT = 4;

        private int id;

        private String name ;

        public MenuItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            // Returns an empty string for a null name, so the row's TextView is never given null.
            return name == null?"":name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Override
    protected View onInflaterRootView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_chat_itempress_bottom_menu, null, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean isWrapHeight() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
