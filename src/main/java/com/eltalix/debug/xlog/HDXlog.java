/*
 * Lazily created singleton registered as an account lifecycle listener, which also publishes two
 * log directory paths under the application's files directory; its lifecycle and account handlers
 * have empty bodies.
 */
package com.eltalix.debug.xlog;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.college.user.IAccountLifeCycleListener;
import com.eltalix.college.user.IUser;

public class HDXlog implements IAccountLifeCycleListener {
	private static HDXlog instance;
	private final String tag = "Xlog";
	/**
	 * Static fields are computed when the class loads, so ApplicationContextHolder must already
	 * hold the application by then.
	 */
	private static final String filesDir = ApplicationContextHolder.getInstance().getApplication().getFilesDir().getAbsolutePath();
	public static final String universityXlogDir = filesDir +"/example_app/xlog";
	/**
	 * Built by concatenating the File itself, so it uses the File's path form rather than the
	 * absolute form that filesDir uses.
	 */
	public static final String xlogDir = ApplicationContextHolder.getInstance().getApplication().getFilesDir() + "/xlog";
	
	
	private HDXlog() {

	}

	public static HDXlog getInstance() {
		if (instance == null) {
			instance = new HDXlog();
		}
		return instance;
	}
	
	public void clear() {
		
	}


	public void release() {
	}

	public void onInit() {
	
	}

	@Override
	public void onAccountSwitched(IUser oldUser, IUser newUser) {

	}

	@Override
	public void onLogin(IUser newUser) {
	
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onUserInfoRefreshed(IUser newUser) {
	}

	@Override
	public void onUserActivated(IUser newUser) {
	}

	public void onAccountRemoved(IUser oldUser) {
	
	}
}
