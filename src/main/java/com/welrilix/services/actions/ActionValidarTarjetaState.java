/*
 * Keeps the four validation parameters as one encoded query inside a Uri, plus a retry flag
 * outside it. The four-string constructor encodes the values with Uri.Builder and sets the flag
 * off. The string constructor parses a stored query back, so a state can be saved as its
 * toString() text and rebuilt later.
 */
package com.welrilix.services.actions;

import android.net.Uri;

/**
 * A card validation; toString() gives the request's query, which the constructor from a string reads.
 */
public class ActionValidarTarjetaState {

	private Uri _datos;
	/**
	 * Not part of the query, so text saved from toString() loses it unless the flag is passed
	 * again to the string constructor.
	 */
	private boolean _reintentar;

	public ActionValidarTarjetaState(String suscripcion, String tarjeta, String usuario, String password) {
		this(suscripcion, tarjeta, usuario, password, false);
	}

	/**
	 * Package-private, so only this package can set reintentar. Uri.Builder percent-encodes each
	 * value, so an & or = inside a password cannot split the query.
	 */
	ActionValidarTarjetaState(String suscripcion, String tarjeta, String usuario, String password, boolean reintentar) {
		this(new Uri.Builder().appendQueryParameter("suscripcion", suscripcion).appendQueryParameter("tarjeta", tarjeta)
				.appendQueryParameter("usuario", usuario).appendQueryParameter("password", password).build().getEncodedQuery(), reintentar);
	}

	public ActionValidarTarjetaState(String datos, boolean reintentar) {
		// The leading ? makes Uri.parse read the whole text as a query. datos must already be
		// encoded, as getParamsString gives it; for example,
		// suscripcion=oceano&tarjeta=1001&usuario=ana&password=secreto round-trips unchanged.
		_datos = Uri.parse("?" + datos);
		_reintentar = reintentar;
	}

	/**
	 * Stays encoded so it can follow the ? of a request URL; the readers below return decoded
	 * values.
	 */
	public String getParamsString() {
		return _datos.getEncodedQuery();
	}

	@Override
	public String toString() {
		return getParamsString();
	}

	public String getTarjeta() {
		return _datos.getQueryParameter("tarjeta");
	}

	public String getUsuario() {
		return _datos.getQueryParameter("usuario");
	}

	public String getPwd() {
		return _datos.getQueryParameter("password");
	}

	public boolean getReintentar() {
		return _reintentar;
	}
}
