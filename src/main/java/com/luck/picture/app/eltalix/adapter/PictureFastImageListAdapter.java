/*
 * Feeds a RecyclerView with local media rows. Each item's mime type picks a holder type, that type
 * picks an item layout, and FastBaseRecyclerMediaHolder.createHolder builds the matching holder
 * subclass. setMediaList replaces the whole list and redraws every row. Each bind hands the holder
 * its media, its position and the click listener stored by setListener. The adapter keeps no
 * selection state of its own; holders read it from SelectedManager while they bind.
 */
package com.luck.picture.app.eltalix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.app.eltalix.adapter.holder.FastBaseRecyclerMediaHolder;
import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import mimetype.MediaTypes;

public class PictureFastImageListAdapter  extends RecyclerView.Adapter<FastBaseRecyclerMediaHolder> {
    private final Context context;
    private PictureImageGridAdapter.OnItemClickListener listener;
    /**
     * Starts empty, so getItemCount and isEmpty report 0 before setMediaList is called.
     * setMediaList stores the list it is given by reference, so getMediaList returns that same
     * object, and edits made through it show only after a notify call.
     */
    private ArrayList<LocalMedia> mediaList = new ArrayList<>();
    private final PictureSelectionConfig config;


    public PictureFastImageListAdapter(Context context, PictureSelectionConfig config) {
        this.config = config;
        this.context = context;
    }


    /**
     * Any type other than video or audio falls through to the image layout, including CAMERA_TYPE.
     */
    private int getLayoutId(int viewType) {
        int layout;
        switch (viewType) {
            case FastBaseRecyclerMediaHolder.IMAGE_TYPE:
                layout = R.layout.ps_fast_gallery_item_list_image;
                break;
            case FastBaseRecyclerMediaHolder.VIDEO_TYPE:
                layout = R.layout.ps_fast_gallery_item_list_video;
                break;
            case FastBaseRecyclerMediaHolder.AUDIO_TYPE:
                layout = R.layout.ps_fast_gallery_item_list_audio;
                break;
            default:
                layout = R.layout.ps_fast_gallery_item_list_image;
                break;
        }
        return layout;
    }

    public ArrayList<LocalMedia> getMediaList() {
        return mediaList;
    }


    public boolean isEmpty() {
        return mediaList.size() == 0;
    }

    /**
     * Rebinds one row, so its holder reads selection state, number and mask again. The position
     * must be within getItemCount.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(FastBaseRecyclerMediaHolder holder, int position) {
        LocalMedia media = mediaList.get(position);
        holder.bind(media, position);
        holder.setOnItemClickListener(listener);
    }

    @NonNull
    @Override
    public FastBaseRecyclerMediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FastBaseRecyclerMediaHolder.createHolder(parent, viewType, getLayoutId(viewType), config);
    }


    @SuppressLint("NotifyDataSetChanged")
    public void setMediaList(ArrayList<LocalMedia> list) {
        if (list != null) {
            this.mediaList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        String mimeType = mediaList.get(position).getMimeType();
        if (MediaTypes.isVideo(mimeType)) {
            return FastBaseRecyclerMediaHolder.VIDEO_TYPE;
        } else if (MediaTypes.isAudio(mimeType)) {
            return FastBaseRecyclerMediaHolder.AUDIO_TYPE;
        } else {
            return FastBaseRecyclerMediaHolder.IMAGE_TYPE;
        }
    }

    public void setListener(PictureImageGridAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }
}
