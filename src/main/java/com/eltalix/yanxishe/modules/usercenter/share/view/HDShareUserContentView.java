/*
 * Fills a shareable user card from a UserBaseInfoBean. The constructor inflates the layout and
 * caches every child view. setData then fills the name, avatar, learning text, bio, title or
 * medal, a QR code, the position and strength rows, and a list of share cards. The inner content
 * layout starts hidden and is shown only once setData receives a non-null bean.
 * getShareContentView hands out that inner layout rather than this FrameLayout, so callers work
 * with the card itself. Each section hides itself when its data is empty, so repeated setData
 * calls can switch sections on and off.
 */
package com.eltalix.yanxishe.modules.usercenter.share.view;

import app.permission.ImageLoader2;
import app.permission.QrCodeEncoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.usercenter.adapter.ShareCardAdapter;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;
import com.eltalix.yanxishe.modules.usercenter.widget.UserTitleListLayout;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mysong.share.R;

import java.util.List;

import app.common.CollectionUtils;

public class HDShareUserContentView extends FrameLayout {

    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView learnDataView;
    private ImageView positionIconView;
    private TextView positionView;
    private ImageView strengthIconView;
    private TextView strengthView;
    private TextView bioView;
    private ImageView qrView;
    private RecyclerView recyclerView;
    private UserTitleListLayout titleListLayout;
    private LinearLayout positionLayout;
    private LinearLayout strengthLayout;
    private ViewGroup shareLayout;
    private ViewGroup contentLayout;

    public HDShareUserContentView(@NonNull Context context) {
        this(context, null);
    }


    public HDShareUserContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDShareUserContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates straight into this FrameLayout, so initViews can find the children with
        // findViewById on this view; it must run before initViews.
        inflate(getContext(), R.layout.view_share_user_content, this);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        titleListLayout = findViewById(R.id.layout_user_title);
        positionLayout = findViewById(R.id.ll_position);
        strengthLayout = findViewById(R.id.ll_strength);
        shareLayout = findViewById(R.id.share_layout);
        contentLayout = findViewById(R.id.cl_share_layout);

        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        learnDataView = findViewById(R.id.tv_learn_data);
        positionIconView = findViewById(R.id.iv_position_icon);
        positionView = findViewById(R.id.tv_position);
        strengthIconView = findViewById(R.id.iv_strength_icon);
        strengthView = findViewById(R.id.tv_strength);
        bioView = findViewById(R.id.tv_bio);

        qrView = findViewById(R.id.iv_share_qr);

        // The share-card list uses the default LinearLayoutManager, which lays items out
        // vertically.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The card stays hidden until setData gets real data, so an empty card is never shown.
        contentLayout.setVisibility(GONE);
    }

    /**
     * Returns the inner card layout, not this wrapper, so only the card content is handed to the
     * caller.
     */
    public View getShareContentView() {
        return contentLayout;
    }

    public void setData(UserBaseInfoBean shareInfo) {
        // A null bean hides this whole view and leaves every child untouched.
        if (shareInfo == null) {
            setVisibility(GONE);
            return;
        }
        contentLayout.setVisibility(VISIBLE);
        UserBaseInfoBean.UserBaseInfo userInfo = shareInfo.getUser_info();
        if (userInfo != null) {

            // The title row is hidden only when there is neither a title list nor a medal.
            // Otherwise the medal is passed on, even when it is null, and only the first title of
            // a non-empty list is used; for example, a list of three titles shows just the first.
            if (CollectionUtils.isEmpty(userInfo.getUser_title_list())
                    && userInfo.getMedal() == null) {
                titleListLayout.setVisibility(GONE);
            } else {
                titleListLayout.setUserMedal(userInfo.getMedal());
                if (!CollectionUtils.isEmpty(userInfo.getUser_title_list())) {
                    titleListLayout.setUserTitleOnlyOneUrl(userInfo.getUser_title_list().get(0));
                    titleListLayout.setVisibility(VISIBLE);
                }
            }

            nameView.setText(userInfo.getUser_name());
            ImageLoader2.loadImage(getContext(), userInfo.getHead_img(), avatarView);
            // The learning text goes through TextMixUtils.richTextColors with the theme and grey
            // color resources before it is set.
            SpannableStringBuilder learnDesc = TextMixUtils.richTextColors(userInfo.getLearn_desc(),
                    R.color.c01_themes_color, R.color.grey01);

            learnDataView.setText(learnDesc);

            // An empty or null bio hides the bio line instead of leaving an empty gap.
            if (!TextUtils.isEmpty(userInfo.getBio())) {
                bioView.setText(userInfo.getBio());
                bioView.setVisibility(VISIBLE);
            } else {
                bioView.setVisibility(GONE);
            }

            // 二维码
            Bitmap qrCodeBitmap = QrCodeEncoder.createQrBitmapWithMargin(userInfo.getUser_h5_url(),
                    250, 250, 0x00FFFFFF, Color.BLACK, 0);
            // The QR bitmap is generated anew from the user's h5 url, at 250 by 250, on every
            // setData call.
            qrView.setImageBitmap(qrCodeBitmap);
        }

        ClassmateExtraInfo classmate = shareInfo.getScholar_info();
        // The position and strength rows each hide when their label is empty; when the bean has no
        // scholar info, both rows are hidden.
        if (classmate != null) {

            if (TextUtils.isEmpty(classmate.getPosition())) {
                positionLayout.setVisibility(GONE);
            } else {
                positionLayout.setVisibility(VISIBLE);
                ImageLoader2.loadImage(getContext(), classmate.getPosition_icon(), positionIconView);
                positionView.setText(classmate.getPosition());
            }

            if (TextUtils.isEmpty(classmate.getStrength())) {
                strengthLayout.setVisibility(GONE);
            } else {
                strengthLayout.setVisibility(VISIBLE);
                ImageLoader2.loadImage(getContext(), classmate.getStrength_url(), strengthIconView);
                strengthView.setText(classmate.getStrength());
            }

        } else {
            strengthLayout.setVisibility(GONE);
            positionLayout.setVisibility(GONE);
        }

        // A non-empty share list gets a fresh ShareCardAdapter on every call, replacing any
        // earlier one; an empty or null list hides the recycler.
        List<UserBaseInfoBean.ShareInfo> share_info = shareInfo.getShare_info();
        if (!CollectionUtils.isEmpty(share_info)) {
            ShareCardAdapter shareCardAdapter = new ShareCardAdapter(R.layout.share_item_share_card, share_info);
            recyclerView.setAdapter(shareCardAdapter);
            recyclerView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(GONE);
        }
    }

}
