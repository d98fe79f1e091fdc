/*
 * Parses a card link into a Uri and reads the subscription, card number, user and password from
 * its query. fromQR gives null unless all four are present and non-empty.
 */
package com.welrilix.entidades;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The card that a card link carries, or null: fideliza://tarjeta?suscripcion=…&tarjeta=…&usuario=…&password=…
 */
public class TarjetaQR {

	private Uri _uri;

	public static TarjetaQR fromQR(String qr) {
		TarjetaQR tarjetaQR = new TarjetaQR();
		tarjetaQR._uri = Uri.parse(qr);
		// The prefix check is literal and case-sensitive, so a link with another scheme, host or
		// letter case is refused even when its four parameters parse.
		if (qr.startsWith("fideliza://tarjeta?") && !TextUtils.isEmpty(tarjetaQR.getSuscripcion()) && !TextUtils.isEmpty(tarjetaQR.getNumTarjeta())
				&& !TextUtils.isEmpty(tarjetaQR.getUsuario()) && !TextUtils.isEmpty(tarjetaQR.getPassword())) {
			return tarjetaQR;
		}
		return null;
	}

	public String getSuscripcion() {
		return _uri.getQueryParameter("suscripcion");
	}

	public String getNumTarjeta() {
		return _uri.getQueryParameter("tarjeta");
	}

	public String getUsuario() {
		return _uri.getQueryParameter("usuario");
	}

	public String getPassword() {
		return _uri.getQueryParameter("password");
	}
}
