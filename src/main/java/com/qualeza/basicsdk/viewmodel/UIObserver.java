/*
 * Observer that moves each java.util.Observable notification onto a Handler's thread. update packs
 * the observable and data into a DataHolder sent as a message, and handleMessage unpacks it and
 * calls updateUI.
 */
package com.qualeza.basicsdk.viewmodel;

import android.os.Handler;
import android.os.Message;

import java.util.Observer;

public abstract class UIObserver<Observable extends java.util.Observable, Data>
		implements Observer {
	/**
	 * A Handler built with no arguments is tied to the Looper of the thread that constructs this
	 * observer, so updateUI runs on that thread.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DataHolder<Observable, Data> holder = (DataHolder<Observable, Data>) msg.obj;
			updateUI(holder.observable, holder.data);
		}
	};

	@Override
	public void update(final java.util.Observable observable, final Object data) {
		Message message = handler.obtainMessage();
		DataHolder<Observable, Data> holder = new DataHolder<Observable, Data>();
		holder.observable = (Observable) observable;
		holder.data = (Data) data;
		message.obj = holder;
		message.sendToTarget();
	}

	public abstract void updateUI(Observable observable, Object data);

	/**
	 * Carries the observable and the data in Message.obj between update and handleMessage.
	 */
	class DataHolder<Observable extends java.util.Observable, Data> {
		Observable observable;
		Data data;
	}
}
