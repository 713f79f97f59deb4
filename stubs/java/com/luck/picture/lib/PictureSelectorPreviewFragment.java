package com.luck.picture.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Stand-in of PictureSelector's preview page (com.luck.picture.lib.PictureSelectorPreviewFragment; see README):
 * newInstance() makes it, setInternalPreviewData hands it the items and the one to start at; it shows that item full size, a tap shows the next one and
 * back leaves. TAG is the tag it is shown under.
 */
public class PictureSelectorPreviewFragment extends Fragment {

    public static final String TAG = PictureSelectorPreviewFragment.class.getSimpleName();

    private ArrayList<LocalMedia> data = new ArrayList<>();
    private int position;

    public static PictureSelectorPreviewFragment newInstance() {
        return new PictureSelectorPreviewFragment();
    }

    public void setInternalPreviewData(boolean isExternalPreview, String title, boolean isShowCamera, int position, int totalCount, int page,
                   long bucketId, ArrayList<LocalMedia> data) {
        this.data = data;
        this.position = position;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        ImageView image = new ImageView(inflater.getContext());
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> {
            if (!data.isEmpty()) {
                position = (position + 1) % data.size();
                show(image);
            }
        });
        show(image);
        return image;
    }

    private void show(ImageView image) {
        if (position >= 0 && position < data.size()) {
            Glide.with(image).load(data.get(position).getAvailablePath()).into(image);
        }
    }
}
