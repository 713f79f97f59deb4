/*
 * Fills a chat row's agent avatar and name views, either from a helpdesk message or from the
 * logged-in account's head image. Both methods skip any view passed as null, and both hide the
 * name view.
 */
package kefu2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalix.yanxishe.kefu.R;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;

import account.AccountManager;
import app.permission.ImageLoader2;
import app.settings2.AppPrefs;

public class AgentAvatarBinder {

    public static void bindAgentInfo(Context context, Message message, ImageView imgAgentHeader, TextView txtAgentName) {

        AgentInfo info = MessageHelper.getAgentInfo(message);

        if (txtAgentName != null) {
            // The sender id is the fallback text, replaced by the agent nickname when one is
            // present.
            txtAgentName.setText(message.getFrom());
            if (info != null && !TextUtils.isEmpty(info.getNickname())) {
                txtAgentName.setText(info.getNickname());
            }
            txtAgentName.setVisibility(View.GONE);
        }

        if (imgAgentHeader != null) {
            // The bundled customer icon is set first, so the view has an image even when no avatar
            // URL arrives.
            imgAgentHeader.setImageResource(R.mipmap.chat_customer_icon);

            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {

                String avatar = ((info != null) ? info.getAvatar() : null);

                if (!TextUtils.isEmpty(avatar)) {
                    if (!avatar.startsWith("http")) {
                        avatar = "http:" + avatar;
                    }
                    Glide.with(context).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.ic_default_white).into(imgAgentHeader);
                }
            }

        }

    }
    /**
     * Loads the current account's head image through ImageLoader2, passing the default white icon
     * resource, and hides the name view when it is given.
     */
    public static void bindDefaultAvatar(Context mAct,ImageView imgAgentHeader, TextView txtAgentName){
        AppPrefs.getInstance();
        if (imgAgentHeader != null) {
            ImageLoader2.loadImage(mAct, AccountManager.getInstance().getHeadImg(), imgAgentHeader, R.mipmap.ic_default_white);
        }
        if (txtAgentName != null) {
            txtAgentName.setVisibility(View.GONE);
        }
    }
}
