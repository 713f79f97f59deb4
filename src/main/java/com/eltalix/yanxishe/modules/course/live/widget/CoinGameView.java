/*
 * Shows one coin-game result entry: a rank badge, the winner's avatar, name and reward text. Each
 * constructor stores the context and inflates the same child layout, keeping references to its
 * four views. showWinner then fills those views from a CoinGameWinner, so one view can be reused
 * for different winners.
 */
package com.eltalix.yanxishe.modules.course.live.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.entity.CoinGameWinner;
import com.eltalix.yanxishe.widget.CircleImageView;

public class CoinGameView extends LinearLayout {

    /**
     * Kept from the constructor because initView and showWinner both need it later, for inflating
     * and for image loading.
     */
    private Context context;

    private ImageView rankImage;
    private TextView coinView;
    private TextView nameView;
    private CircleImageView avatarView;

    public CoinGameView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public CoinGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CoinGameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then added, so the inflated root's own layout
        // attributes are not used as its params here.
        View view = LayoutInflater.from(context).inflate(R.layout.person_widget_coin_game_view, null, false);
        rankImage = (ImageView) view.findViewById(R.id.image_coin_game_result_rank);
        avatarView = (CircleImageView) view.findViewById(R.id.image_coin_game_result_avatar);
        nameView = (TextView) view.findViewById(R.id.text_coin_game_result_name);
        coinView = (TextView) view.findViewById(R.id.text_coin_game_result_coin);
        addView(view);
    }

    public void showWinner(CoinGameWinner winner, int rank) {
        // A null winner leaves whatever was shown before unchanged.
        if (winner == null) {
            return;
        }
        // Only ranks 1 to 3 set a badge; any other rank leaves the rank image as it was, so a
        // reused view can keep an earlier badge.
        switch (rank){
            case 1:
                rankImage.setImageResource(R.mipmap.person_ic_reward_rank_one);
                break;
            case 2:
                rankImage.setImageResource(R.mipmap.person_ic_reward_rank_two);
                break;
            case 3:
                rankImage.setImageResource(R.mipmap.person_ic_reward_rank_three);
                break;
        }
        // ic_default_white is passed as the placeholder image for the avatar.
        ImageLoader2.displayImagePlaceholder(context, winner.getHead_url(), avatarView, R.mipmap.ic_default_white);
        nameView.setText(winner.getName());
        coinView.setText(winner.getRewards());
    }
}
