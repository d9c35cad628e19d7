/*
 * Base model that stores the Activity passed to init and pushes changes to java.util.Observer
 * instances.
 */
package com.qualeza.basicsdk.viewmodel;

import android.app.Activity;

import java.util.Observable;

public abstract class UIModelBase extends Observable {
	private Activity mActivity;

	public void init(Activity activity) {
		this.mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * notifyObservers
	 */
	public void notifyChanged() {
		// setChanged must come first, because notifyObservers does nothing while the changed flag
		// is clear.
		this.setChanged();
		this.notifyObservers();
	}

	public void notifyChanged(Object data) {
		this.setChanged();
		this.notifyObservers(data);
	}
}
