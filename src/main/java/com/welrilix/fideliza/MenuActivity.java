/*
 * Adds nothing to AppActivity; the splash opens it once a card validates.
 */
package com.welrilix.fideliza;

public class MenuActivity extends AppActivity {
}
