/*
 * Asks the user to confirm paying a course price in 研值 and shows the remaining balance.
 * setupDialog builds the dialog from dialog_enroll_pay, and initViews reads its views from that
 * dialog, so the dialog must already exist when the constructor calls initViews. initViews decides
 * once whether the price is affordable and keeps that in canSure. The shared click listener
 * dismisses on cancel; on confirm it either calls the ConfirmListener and dismisses, or shows a
 * toast when the balance is short.
 */
package com.eltalix.yanxishe.modules.course.enroll.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.dialog.CustomDialog;

public class EnrollPayDialog extends BaseDialog {
	private CallBackListener callBackListener;
	private TextView priceText;
	private TextView balanceText;
	private TextView cancelText;
	private TextView sureText;
	private int price;
	private int balance;
	private ConfirmListener listener;
	private boolean canSure = false;

	public EnrollPayDialog(Activity activity, int price, int balance) {
		super(activity);
		this.price = price;
		this.balance = balance;
		callBackListener = new CallBackListener();
		initViews();
	}

	private void initViews() {
		priceText = (TextView) dialog.findViewById(R.id.text_enroll_sure_request);
		balanceText = (TextView) dialog.findViewById(R.id.text_enroll_sure_left);
		cancelText = (TextView) dialog.findViewById(R.id.text_enroll_sure_cancel);
		sureText = (TextView) dialog.findViewById(R.id.text_enroll_sure);
		priceText.setText(price + "研值");
		balanceText.setText("剩余：" + balance + "研值");
		// A price equal to the balance counts as affordable: price 50 with balance 50 enables
		// confirm in the theme color, while price 60 with balance 50 greys it out.
		if (price <= balance) {
			canSure = true;
			sureText.setBackgroundResource(R.color.c18_themes_color);
		} else {
			canSure = false;
			sureText.setBackgroundResource(R.color.grey03);
		}
		cancelText.setOnClickListener(callBackListener);
		sureText.setOnClickListener(callBackListener);
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	protected void setupDialog() {
		dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
				.setLayout(R.layout.dialog_enroll_pay)
				.setGravity(1)
				.setWidthFromParent(true)
				.setWindowAnimations2(R.style.HDDialogBottom)
				.build();
	}

	private class CallBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.text_enroll_sure_cancel){
				dismiss();
			}else if(id == R.id.text_enroll_sure){
				// When the price is unaffordable the dialog stays open, so the user sees the toast
				// and can still cancel.
				if (canSure) {
					// The listener is optional; without one, confirming only closes the dialog.
					if (listener != null) {
						listener.onConfirm();
					}
					dismiss();
				}else{
					ToastUtils.showShort(activity.getResources().getString(R.string.enroll_need));
				}
			}
		}
	}

	public interface ConfirmListener {
		void onConfirm();
	}
}
