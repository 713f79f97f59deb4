/*
 * Holds one grid cell and keeps its check control, tint and click handling in step with the
 * selection that SelectedManager holds. createHolder inflates the layout and picks a subclass by
 * view type. The two-argument constructor reads the config and the global selector style once.
 * bind then runs for every row in a fixed order: sync the checked state, optionally write the
 * number and the limit mask, load the thumbnail, and install fresh click listeners. Taps go to the
 * PictureImageGridAdapter listener, after which the holder reads selection back to redraw itself.
 * Subclasses extend bind after calling super and may replace loadImage.
 */
package com.luck.picture.app.eltalix.adapter.holder;

import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnGridItemSelectAnimListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.StyleUtils;
import com.luck.picture.lib.utils.ValueOf;

import mimetype.MediaTypes;


import com.luck.picture.lib.manager.SelectedManager;

/**
 * Base holder. It sets up the check control and the tints from the shared style. On bind it syncs
 * check state, number and masking with the selection kept by SelectedManager.
 */
public class FastBaseRecyclerMediaHolder extends RecyclerView.ViewHolder {
    /**
     * View type codes shared with the adapter. createHolder switches on them to choose the
     * subclass.
     */
    public static final int IMAGE_TYPE = 2;
    public static final int VIDEO_TYPE = 3;
    public static final int AUDIO_TYPE = 4;
    public static final int CAMERA_TYPE = 1;

    /**
     * Three tints made once per holder: normal for unchecked, selected for checked, and mask for
     * items blocked by the limit or mime type.
     */
    private ColorFilter normalFilter;
    private ColorFilter maskFilter;
    private ColorFilter selectedFilter;
    private PictureImageGridAdapter.OnItemClickListener listener;
    /**
     * Set only by the two-argument constructor. The one-argument constructor leaves this field,
     * the context, the view fields and the tints null.
     */
    public PictureSelectionConfig config;
    public Context context;
    /**
     * True when the style asks for numbered checks; bind then writes the selection number into
     * checkText.
     */
    public boolean showCheckState;
    public boolean selectableMode;
    public TextView checkText;
    public View checkButton;
    public ImageView imageView;

    /**
     * Used by FastCameraViewHolder. It looks up no views and builds no tints.
     */
    public FastBaseRecyclerMediaHolder(@NonNull View itemView) {
        super(itemView);

    }

    /**
     * Inflates without attaching to the parent, as RecyclerView expects, then picks the subclass;
     * unknown types fall back to an image holder. The caller supplies the layout, so that layout
     * must contain the views the chosen holder looks up.
     */
    public static FastBaseRecyclerMediaHolder createHolder(ViewGroup parent, int viewType, int layout, PictureSelectionConfig config) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        switch (viewType) {
            case VIDEO_TYPE:
                return new FastVideoViewHolder(view, config);
            case AUDIO_TYPE:
                return new FastAudioViewHolder(view, config);
            case IMAGE_TYPE:
                return new FastImageViewHolder(view, config);
            case CAMERA_TYPE:
                return new FastCameraViewHolder(view);
            default:
                return new FastImageViewHolder(view, config);
        }
    }


    public FastBaseRecyclerMediaHolder(@NonNull View itemView, PictureSelectionConfig config) {
        super(itemView);
        this.config = config;
        context = itemView.getContext();
        // Tints come from color resources through StyleUtils and are reused for every bind of this
        // holder.
        normalFilter = StyleUtils.getColorFilter(context, R.color.ps_color_20);
        selectedFilter = StyleUtils.getColorFilter(context, R.color.ps_color_80);
        maskFilter = StyleUtils.getColorFilter(context, R.color.ps_color_half_white);
        SelectMainStyle mainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        showCheckState = mainStyle.isSelectNumberStyle();
        imageView = itemView.findViewById(R.id.ivPicture);
        checkText = itemView.findViewById(R.id.tvCheck);
        checkButton = itemView.findViewById(R.id.btnCheck);
        // With single selection and isDirectReturnSingle both set, the check controls are hidden.
        // Every tap on the item then goes to onItemClick, because the item click listener always
        // enables preview in that mode.
        if (config.selectionMode == 1 && config.isDirectReturnSingle) {
            checkText.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
        } else {
            checkText.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
        }
        // Masking in bind runs only in this mode, and only when config.isMaxSelectEnabledMask is also set.
        selectableMode = !config.isDirectReturnSingle && (config.selectionMode == 1
                || config.selectionMode == 2);
        // Each style value below is applied only when StyleUtils accepts it; otherwise the
        // layout's own value stays.
        int checkTextSize = mainStyle.getAdapterSelectTextSize();
        if (StyleUtils.checkSizeValidity(checkTextSize)) {
            checkText.setTextSize(checkTextSize);
        }
        int checkTextColor = mainStyle.getAdapterSelectTextColor();
        if (StyleUtils.checkStyleValidity(checkTextColor)) {
            checkText.setTextColor(checkTextColor);
        }
        int checkTextBackground = mainStyle.getSelectBackground();
        if (StyleUtils.checkStyleValidity(checkTextBackground)) {
            checkText.setBackgroundResource(checkTextBackground);
        }
        // A custom gravity drops the default end alignment from both the label and the tap area,
        // then adds the given rules. The click-area size is read only inside this branch, so it
        // has no effect when no gravity array is set.
        int[] checkGravity = mainStyle.getAdapterSelectStyleGravity();
        if (StyleUtils.checkArrayValidity(checkGravity)) {
            if (checkText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) checkText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
                for (int rule : checkGravity) {
                    ((RelativeLayout.LayoutParams) checkText.getLayoutParams()).addRule(rule);
                }
            }
            if (checkButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) checkButton.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
                for (int rule : checkGravity) {
                    ((RelativeLayout.LayoutParams) checkButton.getLayoutParams()).addRule(rule);
                }
            }
            int checkSize = mainStyle.getAdapterSelectClickArea();
            if (StyleUtils.checkSizeValidity(checkSize)) {
                ViewGroup.LayoutParams layoutParams = checkButton.getLayoutParams();
                // The tap area becomes a square, with width and height both set to checkSize.
                layoutParams.width = layoutParams.height = checkSize;
            }
        }
    }

    /**
     * Masks an unselected item when something is already selected and this item can no longer be
     * added. Example: with config.selectionMode at 2, config.maxSelectNum at 9 and 9 items selected, every other item is
     * masked. With config.selectionMode at 1 the limit is Integer.MAX_VALUE, so only the mime-type rule can
     * mask.
     */
    private void updateSelectedState(final LocalMedia media) {
        // Stays false, leaving the mask off, when SelectedManager.l() is 0 or SelectedManager.n()
        // already contains this item.
        boolean isChecked = false;
        if (SelectedManager.l() > 0 && !SelectedManager.n().contains(media)) {
            // Mask items that can no longer be selected: limit reached or mime type mismatch
            if (config.isWithVideoImage) {
                if (config.selectionMode == 1) {
                    isChecked = SelectedManager.l() == Integer.MAX_VALUE;
                } else {
                    isChecked = SelectedManager.l() == config.maxSelectNum;
                }
            } else {
                if (MediaTypes.isVideo(SelectedManager.o())) {
                    int maxVideoNum;
                    if (config.selectionMode == 1) {
                        maxVideoNum = Integer.MAX_VALUE;
                    } else {
                        // config.maxVideoSelectNum is the video limit only when it is positive. Otherwise config.maxSelectNum
                        // applies.
                        maxVideoNum = config.maxVideoSelectNum > 0 ? config.maxVideoSelectNum : config.maxSelectNum;
                    }
                    // Example: config.maxVideoSelectNum 0 and config.maxSelectNum 9 give a video
                    // limit of 9. An image is masked here whatever SelectedManager.l() is.
                    isChecked = SelectedManager.l() == maxVideoNum || MediaTypes.isImage(media.getMimeType());
                } else {
                    // In single mode the limit is Integer.MAX_VALUE, so only the video check below
                    // can mask.
                    int maxSelectNum = config.selectionMode == 1 ? Integer.MAX_VALUE : config.maxSelectNum;
                    // Videos are always masked on this branch, while images and audio are masked
                    // only once the limit is reached.
                    isChecked = SelectedManager.l() == maxSelectNum || MediaTypes.isVideo(media.getMimeType());
                }
            }
        }
        // Only the mask tint is set here; an unmasked item keeps the tint that setCheckState
        // applied earlier in bind. The flag stored on the media makes both click listeners ignore
        // taps.
        if (isChecked) {
            imageView.setColorFilter(maskFilter);
            media.setMaxSelectEnabledMask(true);
        } else {
            media.setMaxSelectEnabledMask(false);
        }
    }

    /**
     * Returns whether SelectedManager.n() contains the item. When it does, and the object from
     * getCompareLocalMedia is marked as edited, the crop path and the cut and editor flags are
     * copied onto this item, so the thumbnail and badge match that edit.
     */
    private boolean syncSelection(LocalMedia media) {
        boolean checkedState = SelectedManager.n().contains(media);
        if (checkedState) {
            LocalMedia selectedMedia = media.getCompareLocalMedia();
            if (selectedMedia != null && selectedMedia.isEditorImage()) {
                // 同步裁剪裁切路径
                media.setCutPath(selectedMedia.getCutPath());
                // An empty cut path marks the item as not cut.
                media.setCut(!TextUtils.isEmpty(selectedMedia.getCutPath()));
                media.setEditorImage(selectedMedia.isEditorImage());
            }
        }
        return checkedState;
    }


    /**
     * Clears the label first, so a recycled holder never keeps a number from an earlier row.
     * Entries match by path or by id, and the last match in the loop wins. The matching entry also
     * gets this item's position written back.
     */
    private void updateSelectNumber(LocalMedia media) {
        checkText.setText("");
        for (int i = 0; i < SelectedManager.l(); i++) {
            LocalMedia item = SelectedManager.n().get(i);
            boolean isMedia = TextUtils.equals(item.getPath(), media.getPath());
            if (isMedia || (item.getId() == media.getId())) {
                media.setNum(item.getNum());
                item.setPosition(media.getPosition());
                checkText.setText(ValueOf.toString(media.getNum()));
            }
        }
    }

    /**
     * Does nothing when PictureSelectionConfig.imageEngine is null.
     */
    protected void loadImage(String path) {
        ImageEngine imageLoader = PictureSelectionConfig.imageEngine;
        if (imageLoader != null) {
            imageLoader.loadGridImage(imageView.getContext(), path, imageView);
        }
    }

    public void bind(final LocalMedia media, final int position) {
        // Stores the holder's adapter position on the media. The position argument is used only by
        // the click listeners below.
        media.position = getAbsoluteAdapterPosition();

        // Runs before the mask step so that, for a blocked item, the mask tint can replace the
        // normal tint.
        setCheckState(syncSelection(media));

        if (showCheckState) {
            updateSelectNumber(media);
        }
        if (selectableMode && config.isMaxSelectEnabledMask) {
            updateSelectedState(media);
        }

        // Edited items show their crop output instead of the source path.
        boolean isReset = media.isEditorImage();
        String path = media.getPath();
        loadImage(isReset ? media.getCutPath() : path);

        // The label forwards taps to the button, so both controls share one handler.
        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.performClick();
            }
        });
        // The listeners capture this bind's media and position, and a later bind replaces them. If
        // listener.onSelected returns -1, the click stops without syncing the check state. A return of 0 or
        // 1 picks the animation direction, and any other value skips the animation but still
        // syncs. Only 0 falls back to the built-in animation when no animator is set.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items masked in updateSelectedState ignore taps.
                if (media.isMaxSelectEnabledMask()) {
                    return;
                }
                if (listener != null) {
                    int checkNumber = listener.onSelected(checkText, position, media);
                    switch (checkNumber) {
                        case -1:
                            return;
                        case 0:
                            if (config.isSelectZoomAnim) {
                                OnGridItemSelectAnimListener animator = PictureSelectionConfig.onItemSelectAnimListener;
                                if (animator != null) {
                                    animator.onSelectItemAnim(imageView, true);
                                } else {
                                    com.luck.picture.lib.utils.AnimUtils.selectZoom(imageView);
                                }
                            }
                            break;
                        case 1:
                            if (config.isSelectZoomAnim) {
                                OnGridItemSelectAnimListener animator = PictureSelectionConfig.onItemSelectAnimListener;
                                if (animator != null) {
                                    animator.onSelectItemAnim(imageView, false);
                                }
                            }
                            break;
                    }
                    // After the listener changes selection, the holder reads the state back from
                    // SelectedManager instead of toggling locally.
                    boolean syncState = syncSelection(media);
                    setCheckState(syncState);
                }
            }
        });
        // Returning false leaves the long press unconsumed.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, position);
                }
                return false;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Masked items cannot be previewed or toggled.
                if (media.isMaxSelectEnabledMask()) {
                    return;
                }
                if (listener != null) {
                    boolean enablePreview = false;
                    // Preview opens for images when config.isEnablePreviewImage is set and for any item when config.isDirectReturnSingle
                    // is set. Video or audio previews when its own flag is set or config.selectionMode is 1.
                    // Any other tap toggles selection, like the check button.
                    if ((MediaTypes.isImage(media.getMimeType()) && config.isEnablePreviewImage) || config.isDirectReturnSingle) {
                        enablePreview = true;
                    } else if (MediaTypes.isVideo(media.getMimeType()) && (config.isEnablePreviewVideo || config.selectionMode == 1)) {
                        enablePreview = true;
                    } else if (MediaTypes.isAudio(media.getMimeType()) && (config.isEnablePreviewAudio || config.selectionMode == 1)) {
                        enablePreview = true;
                    }
                    if (enablePreview) {
                        listener.onItemClick(checkText, position, media);
                    } else {
                        // performClick runs the check-button handler, which checks the mask and
                        // the listener again.
                        checkButton.performClick();
                    }
                }
            }
        });
    }

    /**
     * setSelected is called only when the state changes. With config.isDirectReturnSingle set, the normal tint is
     * always used.
     */
    private void setCheckState(boolean checkState) {
        // Only the label's selected state is compared; the tint below is applied on every call.
        if (checkText.isSelected() != checkState) {
            checkText.setSelected(checkState);
        }
        if (config.isDirectReturnSingle) {
            imageView.setColorFilter(normalFilter);
        } else {
            imageView.setColorFilter(checkState ? selectedFilter : normalFilter);
        }
    }

    /**
     * The click handlers read this field when a tap happens, not when the row is bound, so a newer
     * listener takes effect without a rebind.
     */
    public void setOnItemClickListener(PictureImageGridAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
