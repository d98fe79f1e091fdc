package com.welrilix.utiles;

import android.content.Context;

import com.welrilix.fideliza.BuildConfig;

public class Helpers {

	// The subscription that this build is restricted to; "fideliza" is the unrestricted app.
	public static String RestriccionSuscripcion(Context context) {
		return BuildConfig.FLAVOR;
	}
}
