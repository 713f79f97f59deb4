/*
 * Hosts two child fragments in one container and shows the one chosen by order: 0 shows a
 * YXSAllAndTimeFragment and 1 shows a ScheduleFragment. initData creates both with the same
 * arguments and listener, adds them, hides both and shows the current one in a single committed
 * transaction. getTime, isInitiated, setInitiated and initOnPageSelected forward to the child for
 * the current order. Because a FragmentTransaction can be committed only once, setOrder opens a
 * new transaction before showCurrentFragment commits again.
 */
package com.eltalix.yanxishe.modules.course.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;

public class ScheduleYXSFragment extends AbsBaseFragment {
	private String tab;
	private int index;
	private int order;
	private String sku;

	/**
	 * Arguments bundle shared by both children, so each child reads the same tab, index, sku and
	 * order.
	 */
	private Bundle arguments;
	private boolean initiated = false;
	/**
	 * Handed to both children in initData, so setScheduleListener must be called before initData
	 * for the children to receive it.
	 */
	private ScheduleFragment.ScheduleListener scheduleListener;


	private YXSAllAndTimeFragment allFragment;
	private ScheduleFragment scheduleFragment;
	/**
	 * Pending transaction that showCurrentFragment fills and commits.
	 */
	private FragmentTransaction transaction;



	@Override
    protected void initData() {
		transaction = mFragmentManager.beginTransaction();
		arguments = getArguments();
		if (arguments != null) {
			tab = arguments.getString("tab");
			index = arguments.getInt("index");
			sku = arguments.getString("sku");
			order = arguments.getInt("order");
		}
		allFragment = new YXSAllAndTimeFragment();
		allFragment.setTitle(tab);
		allFragment.setScheduleListener(scheduleListener);
		if (arguments != null) {
			allFragment.setArguments(arguments);
		}
		transaction.add(R.id.fl_schedule_yxs, allFragment);

		scheduleFragment = new ScheduleFragment();
		scheduleFragment.setTitle(tab);
		scheduleFragment.setScheduleListener(scheduleListener);
		if (arguments != null) {
			scheduleFragment.setArguments(arguments);
		}
		transaction.add(R.id.fl_schedule_yxs, scheduleFragment);

		// Hides both new children and shows the one for order, in the same transaction that adds
		// them.
		showCurrentFragment();
    }

	private void hideAllFragments() {
		if (allFragment != null) {
			transaction.hide(allFragment);
		}

		if (scheduleFragment != null) {
			transaction.hide(scheduleFragment);
		}
	}

	private void showCurrentFragment() {
		if (transaction != null) {
			hideAllFragments();
			// Any other order value leaves both children hidden.
			switch (order) {
				case 0:
					// Recreates the child only if it is missing; otherwise the existing child is
					// shown.
					if (allFragment == null) {
						allFragment = new YXSAllAndTimeFragment();
						allFragment.setScheduleListener(scheduleListener);
						if (arguments != null) {
							allFragment.setArguments(arguments);
						}
						allFragment.setOrder(order);
						transaction.add(R.id.fl_schedule_yxs, allFragment);
					} else {
						transaction.show(allFragment);
					}
					break;

				case 1:
					if (scheduleFragment == null) {
						scheduleFragment = new ScheduleFragment();
						scheduleFragment.setScheduleListener(scheduleListener);
						if (arguments != null) {
							scheduleFragment.setArguments(arguments);
						}
						scheduleFragment.setOrder(order);
						transaction.add(R.id.fl_schedule_yxs, scheduleFragment);
					} else {
						transaction.show(scheduleFragment);
					}
					break;
				default:
					break;

			}

			transaction.commit();
		}
	}

	public String getTime() {
		switch (order) {
			case 0:
				if (allFragment != null) {
					return allFragment.getTime();
				}
				break;

			case 1:
				if (scheduleFragment != null) {
					return scheduleFragment.getTime();
				}

				break;
			default:
				break;
		}

		// Returns an empty string when order is not 0 or 1, or when the matching child is null.
		return "";
	}

	@Override
	protected void initView(View rootView) {
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_yxs,null,false);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void bindData() {

    }

	void initOnPageSelected() {
		// Starts the first load only in the child for the current order; the hidden child is not
		// loaded.
		switch (order) {
			case 0:
				if (allFragment != null) {
					allFragment.initOnPageSelected();
				}
				break;
			case 1:
				if (scheduleFragment != null) {
					scheduleFragment.initOnPageSelected();
				}
				break;
			default:
				break;
		}
	}

	boolean isInitiated() {
		switch (order) {
			case 0:
				if (allFragment != null) {
					return allFragment.isInitiated();
				}
				break;
			case 1:
				if (scheduleFragment != null) {
					return scheduleFragment.isInitiated();
				}
				break;
			default:
				break;
		}

		// The local flag is used only when order is outside 0 and 1 or the matching child is null.
		return initiated;
	}

	void setInitiated(boolean initiated) {
		// Stored locally as well, so isInitiated has a value when no child matches.
		this.initiated = initiated;

		switch (order) {
			case 0:
				if (allFragment != null) {
					allFragment.setInitiated(initiated);
				}
				break;
			case 1:
				if (scheduleFragment != null) {
					scheduleFragment.setInitiated(initiated);
				}
				break;
			default:
				break;
		}
	}

	public void setOrder(int order1) {
		order = order1;


		switch (order) {
			case 0:
				if (allFragment != null) {
					allFragment.setOrder(order);
					// A new transaction is needed because showCurrentFragment has already
					// committed the previous one.
					transaction = mFragmentManager.beginTransaction();
				}
				break;
			case 1:
				if (scheduleFragment != null) {
					scheduleFragment.setOrder(order);
					// Resetting initiated makes the schedule list reload with the new order on the
					// next initOnPageSelected.
					scheduleFragment.setInitiated(false);
					transaction = mFragmentManager.beginTransaction();
				}
				break;
			default:
				if (transaction != null) {
					transaction = mFragmentManager.beginTransaction();
				}
				break;
		}
		showCurrentFragment();
	}

	void setScheduleListener(ScheduleFragment.ScheduleListener scheduleListener1) {
        scheduleListener = scheduleListener1;
    }
}
