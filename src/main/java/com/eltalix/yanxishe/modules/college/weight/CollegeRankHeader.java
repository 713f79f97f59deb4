/*
 * Shows one player's rank card: a name, two value columns and a tip line. bindPlayer fills the
 * columns by mode. Type 1 shows weekly study time in hours with its rank, and shows the tip. Type
 * 2 shows the credit total with its rank, and hides the tip. Any other type updates only the name.
 * Both value fields use a bundled condensed font.
 */
package com.eltalix.yanxishe.modules.college.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayer;

import app.common.ResourceUtils;

public class CollegeRankHeader extends RelativeLayout {
    private Context context;

    private TextView nameText;
    private TextView leftTitle;
    private TextView leftValue;
    private TextView leftContent;
    private TextView leftBottom;
    private TextView rightTitle;
    private TextView rightValue;
    private TextView rightContent;
    private TextView rightBottom;
    private TextView tipText;



    public CollegeRankHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CollegeRankHeader(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CollegeRankHeader(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and added as a child later, so the root's layout attributes from
        // XML are not applied; addView gives it default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_college_rank_header, null, false);

        nameText = view.findViewById(R.id.text_train_rank_header_name);
        leftTitle = view.findViewById(R.id.text_college_rank_header_left_title);
        leftValue = view.findViewById(R.id.text_college_rank_header_left_value);
        leftContent = view.findViewById(R.id.text_college_rank_header_left_content);
        leftBottom = view.findViewById(R.id.text_college_rank_header_left_bottom);
        rightTitle = view.findViewById(R.id.text_college_rank_header_right_title);
        rightValue = view.findViewById(R.id.text_college_rank_header_right_value);
        rightContent = view.findViewById(R.id.text_college_rank_header_right_content);
        rightBottom = view.findViewById(R.id.text_college_rank_header_right_bottom);
        tipText = view.findViewById(R.id.text_college_rank_header_tip);
        // Loaded from assets for each instance; if the font file is missing from assets, creation
        // throws.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        leftValue.setTypeface(type);
        rightValue.setTypeface(type);
        addView(view);
    }

    /**
     * A null player leaves every view unchanged. The tip text is used only in type 1.
     */
    public void bindPlayer(CollegeRankPlayer player, int type, String tip) {
        if (player != null) {
            nameText.setText(player.getUser_name());
            if (type == 1) {
                tipText.setVisibility(VISIBLE);
                tipText.setText(tip);
                // Cleared in both modes, so text left from an earlier bind does not remain.
                leftTitle.setText("");
                // Numbers are shown with String.valueOf, with no formatting or units in the value
                // field itself.
                leftValue.setText(String.valueOf(player.getStudy_time()));
                leftContent.setText(ResourceUtils.getString2(R.string.hour));
                leftBottom.setText(ResourceUtils.getString2(R.string.personal_study_week_time));
                rightTitle.setText(ResourceUtils.getString2(R.string.number));
                rightValue.setText(String.valueOf(player.getRanking()));
                rightContent.setText(ResourceUtils.getString2(R.string.rank));
                rightBottom.setText(ResourceUtils.getString2(R.string.week_study_time_rank));
            } else if (type == 2) {
                // Hidden in this mode, so the passed tip is ignored.
                tipText.setVisibility(GONE);
                leftTitle.setText("");
                leftValue.setText(String.valueOf(player.getCredit()));
                leftContent.setText(ResourceUtils.getString2(R.string.score));
                leftBottom.setText(ResourceUtils.getString2(R.string.total_degree));
                rightTitle.setText(ResourceUtils.getString2(R.string.number));
                rightValue.setText(String.valueOf(player.getRanking()));
                rightContent.setText(ResourceUtils.getString2(R.string.rank));
                rightBottom.setText(ResourceUtils.getString2(R.string.total_degree_rank));
            }
        }
    }
}
