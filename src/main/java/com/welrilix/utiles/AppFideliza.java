/*
 * Registers itself in a static field in onCreate and holds app-wide state for the screens: the
 * current activity, the current identity and one loading dialog. getInstance is null until
 * onCreate has run, so nothing may call it earlier.
 */
package com.welrilix.utiles;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.util.Log;

import com.welrilix.entidades.Identidad;

/**
 * The application. trackScreenView only logs: the analytics service is not part of this project.
 */
public class AppFideliza extends Application {

	private static AppFideliza _instance;
	private Activity _currentActivity;
	private Identidad _identidad;
	/**
	 * Only one dialog is tracked. A second showLoadingView replaces the reference, and
	 * removeLoadingView then dismisses only the newer dialog.
	 */
	private ProgressDialog _loadingView;

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
	}

	public static AppFideliza getInstance() {
		return _instance;
	}

	public void trackScreenView(String screenName) {
		// Tests read this tag and the "Pantalla: " prefix, for example "Pantalla: SplashScreen".
		Log.i("AppFideliza", "Pantalla: " + screenName);
	}

	public Activity getCurrentActivity() {
		return _currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		_currentActivity = activity;
	}

	public Identidad getIdentidad() {
		return _identidad;
	}

	public void setIdentidad(Identidad identidad) {
		_identidad = identidad;
	}

	public void showLoadingView(Activity activity) {
		// Needs a live activity; with a null title and message the dialog shows only its spinner.
		_loadingView = ProgressDialog.show(activity, null, null);
	}

	public void removeLoadingView() {
		// Makes a call with no dialog shown, or a repeated call, do nothing.
		if (_loadingView != null) {
			_loadingView.dismiss();
			_loadingView = null;
		}
	}
}
