/*
 * Adds nothing to AppActivity; the splash opens it when no card is active.
 */
package com.welrilix.fideliza;

public class TarjetasActivity extends AppActivity {
}
