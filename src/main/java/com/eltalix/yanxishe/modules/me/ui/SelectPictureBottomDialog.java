/*
 * Bottom sheet that offers three choices: take a picture, pick from the album, or cancel. The host
 * sets a listener, and for either picture choice the listener receives the visible label of the
 * tapped option. Every choice then dismisses the sheet.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.eltalix.yanxishe.person.R;

/**
 *@desc 选择照片弹窗
 */
public class SelectPictureBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView cancelView;
    private TextView takePictureView;
    private TextView selectAlbumView;

    /**
     * Optional; if no listener is set, the picture options only close the sheet.
     */
    private PictureSourceListener listener;

    public static SelectPictureBottomDialog newInstance() {
        return new SelectPictureBottomDialog();
    }

    public void setListener(PictureSourceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // dismissAllowingStateLoss does not throw when the host's state has already been
            // saved.
            this.dismissAllowingStateLoss();
        } else if (id == R.id.tv_take_picture) {
            if (listener != null) {
                // 拍照
                listener.onPictureSourceChosen(takePictureView.getText().toString());
            }
            // The callback runs first, and the sheet is dismissed whether or not a listener
            // exists.
            this.dismissAllowingStateLoss();
        } else if (id == R.id.tv_select_album) {
            if (listener != null){
                // 相册
                listener.onPictureSourceChosen(selectAlbumView.getText().toString());
            }
            this.dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_dialog_bottom_select_picture, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views exist only after inflation, so the fields and click bindings are set here and
        // are null before onViewCreated.
        cancelView = view.findViewById(R.id.tv_cancel);
        takePictureView = view.findViewById(R.id.tv_take_picture);
        selectAlbumView = view.findViewById(R.id.tv_select_album);
        cancelView.setOnClickListener(this);
        takePictureView.setOnClickListener(this);
        selectAlbumView.setOnClickListener(this);
    }

    public interface PictureSourceListener {
        void onPictureSourceChosen(String item);
    }
}
