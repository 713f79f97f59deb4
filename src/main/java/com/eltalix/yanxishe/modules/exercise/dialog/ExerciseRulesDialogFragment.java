/*
 * Shows scoring rules in a dialog. newInstance splits each rule into two parallel string lists and
 * stores them in the fragment arguments. onCreateView reads the lists back and shows one row per
 * title, with the content at the same position. Because the data sits in the arguments, it returns
 * when the system recreates the fragment.
 */
package com.eltalix.yanxishe.modules.exercise.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseRuleInfo;

import java.util.ArrayList;

/**
 * The scoring rules that the answer header (viewholder/HeaderViewHolder) opens: one title and
 * content per rule of ExerciseRuleInfo, in its order. This dialog has no apply-for-reviewer action.
 */
public class ExerciseRulesDialogFragment extends DialogFragment {

    public static ExerciseRulesDialogFragment newInstance(ExerciseRuleInfo ruleInfo) {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> contents = new ArrayList<>();
        // A null ruleInfo or rule list still stores two empty lists, so onCreateView finds both
        // keys and shows an empty list.
        if (ruleInfo != null && ruleInfo.getRule_list() != null) {
            for (ExerciseRuleInfo.RuleItem item : ruleInfo.getRule_list()) {
                titles.add(item.getTitle());
                contents.add(item.getContent());
            }
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("rule_titles", titles);
        bundle.putStringArrayList("rule_contents", contents);
        ExerciseRulesDialogFragment fragment = new ExerciseRulesDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog. The title feature must be requested here, before the dialog's content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.exercise_dialog_rules, container, false);
        final ArrayList<String> contents = getArguments().getStringArrayList("rule_contents");
        ArrayList<String> titles = getArguments().getStringArrayList("rule_titles");
        RecyclerView recyclerRulelist = view.findViewById(R.id.recycler_rulelist);
        recyclerRulelist.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerRulelist.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.exercise_item_rule, titles) {
            @Override
            protected void convert(BaseViewHolder helper, String title) {
                helper.setText(R.id.tv_rule_title, title);
                // Titles feed the adapter and contents is looked up by the row's position, so both
                // lists must keep the same order and length. With rules A and B, row 1 shows B's
                // title and B's content.
                helper.setText(R.id.tv_rule_content, contents.get(helper.getAdapterPosition()));
            }
        });
        return view;
    }
}
