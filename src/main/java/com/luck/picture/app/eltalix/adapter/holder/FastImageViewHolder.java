/*
 * Holder for image rows: on top of the shared selection behavior it shows an editor badge for
 * edited, cropped items and a tag label for GIF, WebP or long images. Both views are styled once
 * at creation from the global selector style. On each bind their visibility is set after the base
 * class has synced selection and loaded the thumbnail, which for edited items is the crop output.
 */
package com.luck.picture.app.eltalix.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.utils.MediaUtils;
import com.luck.picture.lib.utils.StyleUtils;

import mimetype.MediaTypes;

public class FastImageViewHolder extends FastBaseRecyclerMediaHolder {
    private final TextView mediaTagText;
    private final ImageView editImageView;

    public FastImageViewHolder(View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        // The IMAGE_TYPE layout must contain tv_media_tag and ivEditor.
        mediaTagText = itemView.findViewById(R.id.tv_media_tag);
        editImageView = itemView.findViewById(R.id.ivEditor);
        SelectMainStyle mainStyle = PictureSelectionConfig.selectorStyle.getSelectMainStyle();
        int editorImageResources = mainStyle.getAdapterImageEditorResources();
        // Each style value is applied only when StyleUtils accepts it, so unset values keep the
        // layout's own.
        if (StyleUtils.checkStyleValidity(editorImageResources)) {
            editImageView.setImageResource(editorImageResources);
        }
        int[] editorGravity = mainStyle.getAdapterImageEditorGravity();
        // A custom gravity removes only the badge's bottom alignment before the given rules are
        // added.
        if (StyleUtils.checkArrayValidity(editorGravity) && editImageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) editImageView.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : editorGravity) {
                ((RelativeLayout.LayoutParams) editImageView.getLayoutParams()).addRule(rule);
            }
        }
        int[] mediaGravity = mainStyle.getAdapterTagGravity();
        // The tag drops both its end and bottom alignment before the rules are added.
        if (StyleUtils.checkArrayValidity(mediaGravity) && mediaTagText.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) mediaTagText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_END);
            ((RelativeLayout.LayoutParams) mediaTagText.getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            for (int rule : mediaGravity) {
                ((RelativeLayout.LayoutParams) mediaTagText.getLayoutParams()).addRule(rule);
            }
        }
        int mediaTextBackground = mainStyle.getAdapterTagBackgroundResources();
        if (StyleUtils.checkStyleValidity(mediaTextBackground)) {
            mediaTagText.setBackgroundResource(mediaTextBackground);
        }
        int mediaTextSize = mainStyle.getAdapterTagTextSize();
        if (StyleUtils.checkSizeValidity(mediaTextSize)) {
            mediaTagText.setTextSize(mediaTextSize);
        }
        int mediaTextColor = mainStyle.getAdapterTagTextColor();
        if (StyleUtils.checkStyleValidity(mediaTextColor)) {
            mediaTagText.setTextColor(mediaTextColor);
        }
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // The badge needs both flags. Example: isEditorImage true with isCut false, as
        // syncSelection sets for an empty cut path, hides the badge.
        if (media.isEditorImage() && media.isCut()) {
            editImageView.setVisibility(View.VISIBLE);
        } else {
            editImageView.setVisibility(View.GONE);
        }
        // Shown by default and hidden only when no tag applies. The checks run in order, so a GIF
        // that is also long shows the GIF tag.
        mediaTagText.setVisibility(View.VISIBLE);
        if (MediaTypes.isGif(media.getMimeType())) {
            mediaTagText.setText(context.getString(R.string.ps_gif_tag));
        } else if (MediaTypes.isWebp(media.getMimeType())) {
            mediaTagText.setText(context.getString(R.string.ps_webp_tag));
        } else if (MediaUtils.isLongImage(media.getWidth(), media.getHeight())) {
            mediaTagText.setText(context.getString(R.string.ps_long_chart));
        } else {
            mediaTagText.setVisibility(View.GONE);
        }
    }
}
