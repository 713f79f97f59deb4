/*
 * Tile for one study statistic, showing a value, its label and an optional dot. Clicking it
 * records a tracking event with the label and, when a page URL is present, routes to that page.
 * Before navigating it clears the stored tip flag for that kind of entry. Coin entries open a
 * configured coin web page when one exists, and the shopping route otherwise.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.entity.StudyDataAndDot;
import com.eltalix.yanxishe.person.R;
import com.eltalix.yanxishe.widget.Dot;

import app.settings2.AppPrefs;
import app.store.PageConfigStore;

import analytics.SettingsTrack;

import router.Router;

public class StudyDataItemView extends FrameLayout implements View.OnClickListener{

    private TextView valueText;
    private TextView keyText;
    private Dot dot;

    private StudyDataAndDot data;

    public StudyDataItemView(@NonNull Context context) {
        this(context,null);
    }

    public StudyDataItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StudyDataItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this FrameLayout itself, so the found views are its children.
        FrameLayout.inflate(context, R.layout.person_item_study_data,this);
        valueText = (TextView) this.findViewById(R.id.tv_number);
        keyText = (TextView) this.findViewById(R.id.tv_number_desc);
        dot = (Dot) this.findViewById(R.id.dot);
        // The value font is loaded from the assets on every construction of the view.
        valueText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCondensedC-2.ttf"));
        setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Tracking runs even when the entry has no page URL, while navigation below needs one.
        if (data != null) {
            SettingsTrack.trackMineElementClick(data.getStat_key());
        }
        if (data != null && !TextUtils.isEmpty(data.getPage_url())) {
            EltaLixLog.logDebugObject(Uri.parse(data.getPage_url()));
            if (data.isCoinData()) {
                // Clears the coin tip flag that StudyDataView reads in refreshFlags, so the coin
                // dot is gone on the next rebuild.
                AppPrefs.getInstance().setCoinFirstTip(false, getContext());
                // Uses the web page configured for TYPE_COIN when it is non-empty, and falls back
                // to the shopping route when none is configured.
                if(!TextUtils.isEmpty(PageConfigStore.getWebUrlByType("TYPE_COIN"))){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",PageConfigStore.getWebUrlByType("TYPE_COIN"));
                    Router.getInstance()
                            .build("/web/default")
                            .with(bundle)
                            .navigation(getContext());
                }else {
                    Router.getInstance()
                            .build("/person/yanzhistore/shopping")
                            .navigation(getContext());
                }
            } else {
                // Invite and degree entries clear their own tip flags, and any entry that is not a
                // coin entry then routes by its page URL parsed as a Uri.
                if(data.isInviteLearnData()){
                    AppPrefs.getInstance().setInviteLearnTip(false);
                }else if(data.isDegreeData()){
                    AppPrefs.getInstance().setDegreeExplainTip(false);
                }
                Router.getInstance()
                        .build(Uri.parse(data.getPage_url()))
                        .navigation(getContext());
            }
        }
    }

    public void setData(StudyDataAndDot data) {
        // A null argument is ignored, so the previous data and texts stay in place.
        if(data == null){
            return;
        }
        this.data = data ;
        valueText.setText(data.getStat_value());
        keyText.setText(data.getStat_key());
        // The dot is shown only when the entry says so; otherwise it is GONE and takes no space.
        if(data.isShowDot()){
            dot.setVisibility(VISIBLE);
        }else {
            dot.setVisibility(GONE);
        }
    }
}
