/*
 * Starts the splash screen once and prints what it does: the version text, any alert other than
 * the loading dialog, and the screen it opens with its extras. Without the enlace property it
 * starts as the launcher would; with it, it opens that card link.
 */
package com.welrilix.fideliza;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// Starts the app under Robolectric, its host here: mvn -q test -Dtest=Inicio [-Denlace=<card link>]
@RunWith(RobolectricTestRunner.class)
public class Inicio {

	@Test
	public void inicio() throws Exception {
		SplashScreenActivity activity = SplashScreenActivityTest.iniciar(System.getProperty("enlace"));
		System.out.println(((TextView) activity.findViewById(R.id.txtViewGravity)).getText());
		Intent intent = SplashScreenActivityTest.esperar(activity);
		AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so the loading spinner is excluded here and only
		// real alerts are printed.
		if (alerta != null && !(alerta instanceof ProgressDialog)) {
			System.out.println("Alerta: " + shadowOf(alerta).getMessage());
		}
		// esperar gives null when no screen opens within its time limit.
		if (intent != null) {
			System.out.println("Abre " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
		}
	}
}
