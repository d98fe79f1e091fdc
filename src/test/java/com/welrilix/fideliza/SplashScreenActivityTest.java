/*
 * Drives SplashScreenActivity under Robolectric against the local card server that @BeforeClass
 * starts from stubs/ServidorTarjetas.java. Each test seeds the database and the ACTIVE entry of
 * USER_PREFS, then starts the splash as a launcher or with a card link. esperar then runs the main
 * looper until a screen opens. Finally the test checks that screen, the alert text, the stored
 * rows or the saved active card. iniciar and esperar are public static so that Inicio can reuse
 * them.
 */
package com.welrilix.fideliza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.welrilix.entidades.Tarjeta;
import com.welrilix.services.actions.ActionValidarTarjetaState;
import com.welrilix.utiles.*;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	/**
	 * One server process serves all tests; withoutServerAlertsAndOpensTarjetas stops it and starts
	 * it again.
	 */
	private static Process servidor;

	@BeforeClass
	public static void iniciarServidor() throws Exception {
		// Runs the source file directly with the java launcher. Its path is relative to the
		// working directory, so the tests must run from the project root.
		servidor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServidorTarjetas.java").start();
		// Blocks until the server prints its first byte, which happens after its HTTP server has
		// started, so the first request does not race start-up.
		servidor.getInputStream().read();
	}

	@AfterClass
	public static void pararServidor() throws Exception {
		// waitFor makes sure the process has exited before iniciarServidor can start another on
		// the same port.
		servidor.destroy();
		servidor.waitFor();
	}

	// Runs the app until it opens a screen of its own, ten seconds at most.
	public static Intent esperar(Activity activity) throws Exception {
		// Each round advances the main looper by 100 ms, which runs posted callbacks such as
		// WSLauncher's answers. It then sleeps 50 ms of real time so the request thread can
		// progress. With 100 rounds, at most 10 s of looper time pass.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// getNextStartedActivity removes each intent it returns, so intents without a
			// component, such as a browser view, are used up and skipped here.
			if (intent != null && intent.getComponent() != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	public static SplashScreenActivity iniciar(String enlace) {
		// With no link, the splash starts as the launcher would; with one, it receives an
		// ACTION_VIEW intent carrying the link as data.
		Intent intent = enlace == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER) : new Intent(Intent.ACTION_VIEW, Uri.parse(enlace));
		// setup() runs create, start and resume, so any request made in onCreate is already under
		// way on return.
		return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
	}

	/**
	 * Gives the encoded query for subscription oceano and user ana. For example, activa("1001",
	 * "secreto") gives suscripcion=oceano&tarjeta=1001&usuario=ana&password=secreto.
	 */
	private static String activa(String tarjeta, String password) {
		return new ActionValidarTarjetaState("oceano", tarjeta, "ana", password).toString();
	}

	private static DataBaseHelper db() {
		return new DataBaseHelper(RuntimeEnvironment.getApplication());
	}

	private static SharedPreferences guardarTarjeta(String activa) {
		// Stores card 501 with the placeholder user and password x, which some tests later check
		// were replaced by the validated values.
		new Tarjeta(db()).Insert(new Tarjeta(0, 501, "Mi tarjeta", "x", "x", "1001", "REF501", 1));
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("USER_PREFS", 0);
		// commit() writes synchronously, so the splash sees the value when it starts. A null value
		// leaves ACTIVE unset.
		prefs.edit().putString("ACTIVE", activa).commit();
		return prefs;
	}

	private static String leer(String sql) {
		// stringForQuery returns the first column of the first row as a string.
		return DatabaseUtils.stringForQuery(db().getReadableDatabase(), sql, null);
	}

	private static void assertAbre(Class<?> pantalla, Intent intent) {
		assertEquals(pantalla.getName(), intent.getComponent().getClassName());
	}

	private static String alerta() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * HAYTARJETAS is false here because this test stores no card before starting.
	 */
	@Test
	public void startShowsVersionAndOpensBienvenidoWithoutCards() throws Exception {
		SplashScreenActivity activity = iniciar(null);
		assertEquals("Versión 10.0.0", ((TextView) activity.findViewById(R.id.txtViewGravity)).getText().toString());
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals("Pantalla: SplashScreen", ShadowLog.getLogsForTag("AppFideliza").get(0).msg);
		Intent intent = esperar(activity);
		assertAbre(BienvenidoActivity.class, intent);
		assertFalse(intent.getBooleanExtra("HAYTARJETAS", true));
		assertTrue(activity.isFinishing());
	}

	/**
	 * guardarTarjeta(null) stores a card without an ACTIVE value, so no validation runs. The whole
	 * flag word is compared, so exactly NEW_TASK and CLEAR_TASK must be set.
	 */
	@Test
	public void cardsWithoutActiveOpenTarjetas() throws Exception {
		guardarTarjeta(null);
		Intent intent = esperar(iniciar(null));
		assertAbre(TarjetasActivity.class, intent);
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
	}

	@Test
	public void activeCardIsRevalidatedAndOpensMenu() throws Exception {
		guardarTarjeta(activa("1001", "secreto"));
		// Adds an older platform before start. The count of 1 with the name Oceano Club below
		// shows that the validated platform does not end up beside this row.
		db().getWritableDatabase().execSQL("INSERT INTO PLATAFORMAS (PLATAFORMAID, NOMBRE) VALUES (?, ?)", new Object[]{7, "Antigua"});
		assertAbre(MenuActivity.class, esperar(iniciar(null)));
		assertEquals("1 Oceano Club", leer("SELECT COUNT(*) || ' ' || NOMBRE FROM PLATAFORMAS"));
		// The placeholder x values become ana and secreto, so the stored card row is rewritten
		// with the validated credentials.
		assertEquals("1 ana secreto", leer("SELECT COUNT(*) || ' ' || USUARIO || ' ' || PASSWORD FROM TARJETAS"));
		assertNotNull(AppFideliza.getInstance().getIdentidad());
	}

	@Test
	public void replacedCardIsResentOnceWithTheCurrentCard() throws Exception {
		// The server reports card 1000 as replaced. The splash retries once with the replacement
		// card and saves that card's query, 1001 with secreto, as ACTIVE.
		SharedPreferences prefs = guardarTarjeta(activa("1000", "antigua"));
		assertAbre(MenuActivity.class, esperar(iniciar(null)));
		assertEquals(activa("1001", "secreto"), prefs.getString("ACTIVE", null));
	}

	@Test
	public void failuresShowTheirMessageAndOpenTarjetas() throws Exception {
		// A wrong password shows the server's message as the alert and opens the card list.
		guardarTarjeta(activa("1001", "mala"));
		assertAbre(TarjetasActivity.class, esperar(iniciar(null)));
		assertEquals("Usuario o contraseña incorrectos.", alerta());
		// A card link's state has the retry flag off: a replaced card opens the card list.
		assertAbre(TarjetasActivity.class, esperar(iniciar("fideliza://tarjeta?suscripcion=oceano&tarjeta=1000&usuario=ana&password=antigua")));
	}

	@Test
	public void withoutServerAlertsAndOpensTarjetas() throws Exception {
		// Stops the shared server so the request fails. The server is restarted before any
		// assertion, so a failing assertion cannot leave later tests without it.
		pararServidor();
		guardarTarjeta(activa("1001", "secreto"));
		Intent intent = esperar(iniciar(null));
		iniciarServidor();
		assertAbre(TarjetasActivity.class, intent);
		assertEquals("No se ha podido conectar con el servidor. Por favor, inténtelo de nuevo.", alerta());
	}

	@Test
	public void cardLinkIsValidatedAndStored() throws Exception {
		// A card that already exists must not become the identity; the assertion below expects the
		// card name returned for the link's card 1001.
		new Tarjeta(db()).Insert(new Tarjeta(0, 501, "Otra", "x", "x", "9", "R", 5));
		// The subscription is given as OCEANO in capitals and must still validate and open the
		// menu.
		SplashScreenActivity activity = iniciar("fideliza://tarjeta?suscripcion=OCEANO&tarjeta=1001&usuario=ana&password=secreto");
		// The loading dialog is already showing before the looper has run the answer.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertAbre(MenuActivity.class, esperar(activity));
		// getField reads private fields because Identidad and Tarjeta expose no getters for them.
		assertEquals("Tarjeta Ana María", getField(getField(AppFideliza.getInstance().getIdentidad(), "_tarjeta"), "_nombre"));
		assertTrue(activity.getSharedPreferences("USER_PREFS", 0).getString("ACTIVE", "").contains("tarjeta=1001"));
	}

	@Test
	public void badLinksAreRefused() {
		// The first link lacks a password and the second names subscription costa. Neither case
		// runs the looper, so both alerts must appear during setup.
		iniciar("fideliza://tarjeta?suscripcion=oceano&tarjeta=1001&usuario=ana");
		assertEquals("En enlace no es válido.", alerta());
		iniciar("fideliza://tarjeta?suscripcion=costa&tarjeta=1001&usuario=ana&password=secreto");
		assertEquals("La tarjeta no es válida.", alerta());
	}
}
