/*
 * Fills a short-video card with a cover image, an optional animated GIF, a duration in a condensed
 * font from the app assets, a title and a teacher line. The two binders read different sources:
 * bindKnowledge takes a discovery knowledge entry, and bindData takes the video inside a search
 * result and highlights key words in its title. Both build a DiscoveryTeacher from the name and
 * position and let DiscoveryModelBuilder format the teacher line, clearing that line when either
 * part is missing. Every constructor inflates the layout into this view before looking up the
 * child views.
 */
package com.eltalix.yanxishe.modules.course.content.widget;

import app.permission.ImageLoader2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.content.entity.ShortVideoHot;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryKnowledge;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTeacher;
import com.eltalix.yanxishe.modules.discovery.helper.DiscoveryModelBuilder;
import com.eltalix.yanxishe.modules.discovery.widget.KeyWordTextView;

import java.util.List;

public class ShortVideoHotView extends ConstraintLayout {

    private ImageView coverImage;
    private ImageView gifImage;
    private TextView timeText;
    private TextView titleText;
    private TextView teacherText;
    private Context context;

    public ShortVideoHotView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.widget_short_video_hot, this);
        initViews();
    }

    private void initViews() {
        coverImage = findViewById(R.id.image_item_course_short_video_hot);
        gifImage = findViewById(R.id.image_item_course_short_video_hot_gif);
        timeText = findViewById(R.id.text_item_course_short_video_hot_time);
        titleText = findViewById(R.id.text_item_course_short_video_hot_title);
        teacherText = findViewById(R.id.text_item_course_short_video_hot_teacher);
        // The font is loaded from assets once per card, and createFromAsset throws if the file is
        // absent.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedC-2.ttf");
        timeText.setTypeface(typeface);
    }

    public void bindKnowledge(DiscoveryKnowledge knowledge) {
        // A null entry leaves the view as it is, unlike bindData, which hides the card when the
        // video is missing.
        if (knowledge != null) {
            setVisibility(VISIBLE);
            //封面
            if (!TextUtils.isEmpty(knowledge.getVideo_image())) {
                // Without an image URL the default cover is set directly, so an image from an
                // earlier bind does not remain.
                ImageLoader2.displayImagePlaceholder(context,knowledge.getVideo_image(),coverImage,R.mipmap.bg_eltalix_default_16_9);
            } else {
                coverImage.setImageResource(R.mipmap.bg_eltalix_default_16_9);
            }
            //gif封面
            if (!TextUtils.isEmpty(knowledge.getGif_url())) {
                // The GIF layer shows only when a URL exists, and it is hidden otherwise.
                gifImage.setVisibility(VISIBLE);
                ImageLoader2.displayImage(context,knowledge.getGif_url(),gifImage);
            } else {
                gifImage.setVisibility(GONE);
            }
            //时间
            timeText.setText(knowledge.getTime());
            //标题
            titleText.setText(knowledge.getTitle());
            //老师
            if (!TextUtils.isEmpty(knowledge.getTeacher_name()) && !TextUtils.isEmpty(knowledge.getTeacher_position())) {
                // Both name and position must be non-empty. Otherwise, or when formatting returns
                // null, the text is cleared so that no teacher from an earlier bind is left.
                DiscoveryTeacher teacher = new DiscoveryTeacher();
                teacher.setName(knowledge.getTeacher_name());
                teacher.setPosition(knowledge.getTeacher_position());
                SpannableStringBuilder content = DiscoveryModelBuilder.teacherSpannable(context, teacher);
                if (content != null) {
                    teacherText.setText(content);
                } else {
                    teacherText.setText("");
                }
            } else {
                teacherText.setText("");
            }
        }
    }

    /**
     * Binds one short video of a search result: cover, time, title with each key word in orange,
     * teacher. A card without a video hides the view, keeping its place in the row.
     */
    public void bindData(ShortVideoHot item, List<String> keyWords) {
        // The null checks on the item and its short video let a partial result fall through to the
        // hidden case instead of throwing.
        CourseVideo video = item != null && item.getShortVideo() != null ? item.getShortVideo().getSvideo_info() : null;
        if (video == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(video.getVideo_image())) {
            ImageLoader2.displayImagePlaceholder(context, video.getVideo_image(), coverImage, R.mipmap.bg_eltalix_default_16_9);
        } else {
            coverImage.setImageResource(R.mipmap.bg_eltalix_default_16_9);
        }
        // Search results never show the GIF layer, whatever an earlier bind set.
        gifImage.setVisibility(GONE);
        timeText.setText(video.getTime());
        // A null title becomes an empty string before highlighting.
        String title = video.getTitle() == null ? "" : video.getTitle();
        this.titleText.setText(KeyWordTextView.highlight(title, keyWords, ContextCompat.getColor(context, R.color.orange01)));
        SpannableStringBuilder teacher = null;
        if (!TextUtils.isEmpty(video.getTeacherName()) && !TextUtils.isEmpty(video.getTeacherPosition())) {
            DiscoveryTeacher discoveryTeacher = new DiscoveryTeacher();
            discoveryTeacher.setName(video.getTeacherName());
            discoveryTeacher.setPosition(video.getTeacherPosition());
            teacher = DiscoveryModelBuilder.teacherSpannable(context, discoveryTeacher);
        }
        teacherText.setText(teacher != null ? teacher : "");
    }

    public ShortVideoHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is stored before initViews, which loads the font through it.
        this.context = context;
        inflate(context, R.layout.widget_short_video_hot, this);
        initViews();
    }

    public ShortVideoHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.widget_short_video_hot, this);
        initViews();
    }
}
