package com.eltalix.yanxishe.modules.exercise.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.eltalix.yanxishe.R;

/**
 * The answer standard shown before and while an answer is written: one picture, closed by a tap,
 * as the review standard dialog of the review page.
 */
public class ExerciseStandardDialog extends DialogFragment {

    public static ExerciseStandardDialog newInstance() {
        return new ExerciseStandardDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.exercise_dialog_standard, container, false);
        view.findViewById(R.id.img_exercise_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
