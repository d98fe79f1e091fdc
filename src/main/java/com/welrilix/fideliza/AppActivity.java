/*
 * Base activity that exposes the application singleton through getDelegate.
 */
package com.welrilix.fideliza;

import android.app.Activity;

import com.welrilix.utiles.AppFideliza;

public class AppActivity extends Activity {

	public AppFideliza getDelegate() {
		return AppFideliza.getInstance();
	}
}
