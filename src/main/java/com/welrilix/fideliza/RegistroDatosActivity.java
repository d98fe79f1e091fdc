/*
 * Adds nothing to AppActivity; registration buttons open it with a TIPO extra.
 */
package com.welrilix.fideliza;

public class RegistroDatosActivity extends AppActivity {
}
