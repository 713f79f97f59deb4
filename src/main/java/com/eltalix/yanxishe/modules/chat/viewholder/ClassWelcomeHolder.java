/*
 * Shows a class welcome row by writing the chat's welcome text into its one text view, with a null
 * callback passed to the base holder and no click listener set.
 */
package com.eltalix.yanxishe.modules.chat.viewholder;

import android.view.View;

import com.eltalix.template.uiinterface.IBaseViewHolder;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.chat.entity.Chat;

public class ClassWelcomeHolder extends BaseChatViewHolder implements IBaseViewHolder<Chat>{
    public ClassWelcomeHolder(View itemView) {
        super(itemView,null);
    }

    public void initView() {

    }

    @Override
    public void setData(Chat data) {
        setText(R.id.tv_item_class_welcome,data.getWelcome_txt());
    }



}
