/*
 * Adds nothing to AppActivity; the splash opens it when no card is stored.
 */
package com.welrilix.fideliza;

public class BienvenidoActivity extends AppActivity {
}
