/*
 * Serves caller-supplied, already inflated page views by position, filling each page's
 * tv_replay_word text from the parallel words list. Each page also gets a click handler that
 * reports that page's position to whichever listener is set at tap time. The page count follows
 * the views list, not the words list. Each page view is added to and removed from the container
 * directly, and the view itself is the page's key object.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.eltalix.yanxishe.R;

import java.util.List;

/**
 * Pages of a course's quotes (golden words): one page view a quote, given inflated by the caller,
 * showing the quote's text; a tap on a page reports its position.
 */
public class ReplayWordAdapter extends PagerAdapter {

    private final List<View> views;
    private final List<String> words;
    private OnWordClickListener onWordClickListener;

    public ReplayWordAdapter(List<View> views, List<String> words) {
        this.views = views;
        this.words = words;
    }

    public void setOnWordClickListener(OnWordClickListener onWordClickListener) {
        this.onWordClickListener = onWordClickListener;
    }

    @Override
    public int getCount() {
        // A null views list yields zero pages; the words list never changes the count.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the whole match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View page = views.get(position);
        TextView text = page.findViewById(R.id.tv_replay_word);
        // The bounds check covers a shorter words list: with 3 views and 2 words, page 2 keeps
        // whatever text its layout already had.
        if (text != null && words != null && position < words.size()) {
            text.setText(words.get(position));
        }
        // The listener field is read inside onClick, so a listener set after the pages exist still
        // gets taps; position is the captured page index.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWordClickListener != null) {
                    onWordClickListener.onWordClick(position);
                }
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface OnWordClickListener {
        void onWordClick(int currentPosition);
    }
}
