/*
 * Checks RegistroInicioActivity. Each of the three registration buttons opens
 * RegistroDatosActivity with the type's index as TIPO and passes on the incoming TIPOBUSQUEDA,
 * VALOR and PLATAFORMA extras. The privacy link starts a view intent. A pause and resume logs a
 * screen view and records the current activity. The title bar's back button finishes the screen.
 */
package com.welrilix.fideliza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.welrilix.entidades.eTipoRegistro;
import com.welrilix.utiles.AppFideliza;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RegistroInicioActivityTest {

	@Test
	public void buttonsOpenTheirScreensAndBackCloses() {
		// These three extras must reappear unchanged on every intent that a registration button
		// starts.
		Intent datos = new Intent().putExtra("TIPOBUSQUEDA", 2).putExtra("VALOR", "B123").putExtra("PLATAFORMA", 7);
		ActivityController<RegistroInicioActivity> controller = Robolectric.buildActivity(RegistroInicioActivity.class, datos).setup();
		RegistroInicioActivity activity = controller.get();
		// Ids are listed in the enum's declaration order, so botones[tipo.ordinal()] pairs
		// Empresa, Autonomo and Particular with their buttons. Reordering either list breaks the
		// pairing.
		int[] botones = {R.id.registro_inicio_empresa, R.id.registro_inicio_autonomo, R.id.registro_inicio_particular};
		for (eTipoRegistro tipo : eTipoRegistro.values()) {
			activity.findViewById(botones[tipo.ordinal()]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(RegistroDatosActivity.class.getName(), intent.getComponent().getClassName());
			// Reads TIPO back through values()[index], the inverse of getValue. If the extra were
			// missing, the default -1 would throw and fail the test.
			assertEquals(tipo, eTipoRegistro.values()[intent.getIntExtra("TIPO", -1)]);
			// Joins the three extras so that one assertion checks them all against the starting
			// values 2, B123 and 7.
			assertEquals("2 B123 7", intent.getIntExtra("TIPOBUSQUEDA", 0) + " " + intent.getStringExtra("VALOR") + " " + intent.getIntExtra("PLATAFORMA", 0));
		}
		activity.findViewById(R.id.link_politica_privacidad).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Compares the whole data string, so any change to the privacy URL must be made here too.
		assertEquals("https://proveedor.example/politica-privacidad/", web.getDataString());

		controller.pause().resume();
		// ShadowLog keeps every entry of the current test, so this count includes logs written
		// during setup as well as this pause-resume cycle.
		assertEquals(2, ShadowLog.getLogsForTag("AppFideliza").size());
		assertEquals(activity, AppFideliza.getInstance().getCurrentActivity());

		((ViewGroup) activity.findViewById(R.id.registro_inicio_titlebar)).getChildAt(0).performClick();
		// The click above hits child 0, which is TitleBar's back button because it is added first.
		assertTrue(activity.isFinishing());
	}
}
