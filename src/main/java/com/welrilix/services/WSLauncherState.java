/*
 * Wraps a caller's object so that WSLauncher can return it with the answer.
 */
package com.welrilix.services;

public class WSLauncherState {

	private Object _data;

	public WSLauncherState(Object data) {
		_data = data;
	}

	public Object getData() {
		return _data;
	}
}
