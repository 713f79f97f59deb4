/*
 * Bottom-anchored dialog where the user types a barrage message and sends it through SendCallback.
 * The send button stays disabled until the trimmed text is non-empty. A click must pass an
 * emptiness check and then a three-second interval check; submit then cleans the text with
 * BarrageUtils.trim, hands it to the callback and dismisses. Text rejected for being sent too soon
 * is kept in pendingText, and onStart puts it back into the field the next time this instance is
 * shown. BarrageDialogListener hears show and destroy; orientation 0 selects the horizontal layout
 * and restores immersive fullscreen on destroy.
 */
package com.eltalix.yanxishe.modules.course.replay.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.common.ScreenUtils3;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.tool.BarrageUtils;

/**
 * 弹幕输入dialog
 */
public class HDBarrageInputDialog extends AbsBaseDialogFragment implements View
        .OnClickListener, TextWatcher {
	/**
	 * 0 selects the horizontal layout and the fullscreen restore in onDestroy, and any other value
	 * uses the vertical layout; the no-argument constructor passes 1.
	 */
	private int                 orientation     = -1;
	private EditText            inputEdit;
	private Button              sendButton;
	private SendCallback        sendCallback;
	private BarrageDialogListener barrageListener;
	
	/**
	 * 待恢复到输入框的文本
	 */
	private String pendingText;
	
	/**
	 * Time in milliseconds of the last click that passed checkSendInterval; it starts at 0, so the
	 * first send on an instance passes the interval check.
	 */
	private long lastSendTime;
	
	/**
	 * Driven by afterTextChanged, so whitespace-only text leaves the button disabled.
	 */
	private void updateSendButton() {
        String input = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }
	
	/**
	 * 点击发送
	 */
	private void submit() {
		String input = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			return; // 内容为空
		}
		// A second cleaning pass: if BarrageUtils.trim reduces the text to empty, nothing is sent
		// and the dialog stays open.
		input = BarrageUtils.trim(inputEdit.getText().toString().trim());
		if (TextUtils.isEmpty(input)) {
			return;
		}
		if (sendCallback != null) {
			sendCallback.onSend(input);
		}
		dismiss(); // 消失
	}
	
	@Override
	protected void initData() {

	}
	
	public void setSendCallback(SendCallback sendCallback) {
		this.sendCallback = sendCallback;
	}
	
	public HDBarrageInputDialog(){
		this(1);
	}
	
	public HDBarrageInputDialog(int orientation) {
		this.orientation = orientation;
	}
	
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
	
	public void setBarrageListener(BarrageDialogListener barrageListener) {
		this.barrageListener = barrageListener;
	}
	
	@Override
	public boolean isWrapHeight() {
		return true;
	}
	
	@Override
	public int getGravity() {
		return Gravity.BOTTOM;
	}
	
	@Override
	protected void bindData() {
	
	}
	
	@Override
	protected void bindListener() {
		sendButton.setOnClickListener(this);
		inputEdit.addTextChangedListener(this);
	}
	
	@Override
	protected void initView(View view) {
		inputEdit = view.findViewById(R.id.et_input);
		sendButton = view.findViewById(R.id.btn_send);
		sendButton.setEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			// Emptiness is checked first, so an empty click dismisses without moving lastSendTime;
			// a passing interval check records the time before submit runs, even if submit then
			// sends nothing.
			if (validateNotEmpty() && checkSendInterval()) {
				submit();
			}
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_bottom_edit_input);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 横屏时恢复沉浸式全屏
		if (orientation == 0) {
			// context comes from the base class and is cast here, so the host must be an
			// AbsBaseActivity.
			ScreenUtils3.setImmersiveMode((AbsBaseActivity) context);
			setFullscreen(true);
		}
		
		if (barrageListener != null) {
			barrageListener.onDismissed();
		}
	}
	
	/**
	 * Sets or clears only the FLAG_FULLSCREEN bit on the host activity window and leaves the other
	 * flags as they are.
	 */
	private void setFullscreen(boolean isFullscreen) {
		if (isFullscreen) {
			WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
			attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attr);
		} else {
			WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
			attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attr);
		}
	}
	
	@Override
	protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
			savedInstanceState) {
		if (orientation == 0) {
			return inflater.inflate(R.layout.dialog_replay_barrage_input_horizontal, null, false);
		} else {
			return inflater.inflate(R.layout.dialog_replay_barrage_input_vertical, null, false);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		restoreInput();
	}
	
	private boolean validateNotEmpty() {
		if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
			// 内容为空时弹吐司,
			ToastUtils.showShortRes(R.string.barrage_send_null_tip);
			// Clearing pendingText means the next show starts with an empty field.
			pendingText = null;
			dismiss();
			return false;
		}
		return true;
	}
	
	/**
	 * 是否满足发送间隔
	 */
	private boolean checkSendInterval() {
		// Example: with lastSendTime 10000 and a click at 12500 the gap is 2500, under 3000, so a
		// toast is shown, the text is kept in pendingText and the dialog closes.
		if ((System.currentTimeMillis() - lastSendTime) < 3 * 1000) {
			ToastUtils.showShortRes(R.string.barrage_send_often);
			pendingText = inputEdit.getText().toString().trim();
			dismiss();
			return false;
		}
		EltaLixLog.logDebugFormat("HDInputTextDialog",
                "verifySendInterval: mPreTime = " + lastSendTime + "," + "currentTime = "
                        + System.currentTimeMillis() + ",interval = " + (System.currentTimeMillis() - lastSendTime));
		lastSendTime = System.currentTimeMillis();
		pendingText = null;
		return true;
	}
	
	private void restoreInput() {
		if (inputEdit != null) {
			// A null pendingText empties the field, and the cursor goes to the end of any restored
			// text.
			inputEdit.setText(pendingText);
			inputEdit.setSelection(TextUtils.isEmpty(pendingText) ? 0 : pendingText.length());
			inputEdit.requestFocus();
		}
	}
	
	
	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		// Fired after super.show has committed the fragment transaction.
		if (barrageListener != null) {
			barrageListener.onShown(this);
		}
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
        updateSendButton();
    }
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
	
	public interface BarrageDialogListener {
		void onDismissed();
		void onShown(HDBarrageInputDialog dialog);
	}
	public interface SendCallback {
		void onSend(String input);
	}
}
