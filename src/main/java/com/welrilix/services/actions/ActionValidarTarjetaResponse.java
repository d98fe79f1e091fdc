/*
 * Wraps a card-validation reply: success, code and message come from the top level, and everything
 * else comes from its data object. Readers use opt methods, so a missing key gives 0, false or the
 * empty string rather than throwing. The data readers, however, need the data object to be
 * present. createStateFromData turns the data's card fields into the next validation request.
 */
package com.welrilix.services.actions;

import android.content.Context;

import com.welrilix.entidades.Plataforma;

import org.json.JSONObject;

public class ActionValidarTarjetaResponse {

	private JSONObject _response;
	private JSONObject _data;

	public ActionValidarTarjetaResponse(Context context, JSONObject response) {
		_response = response;
		// optJSONObject gives null when data is absent or is not an object. createStateFromData
		// checks for that; the other data readers do not.
		_data = response.optJSONObject("data");
	}

	public boolean getSuccess() {
		return _response.optBoolean("success");
	}

	public int getCode() {
		return _response.optInt("code");
	}

	public String getMessage() {
		return _response.optString("message");
	}

	/**
	 * Needs data.plataforma, because when it is missing p is null and this throws. Missing fields
	 * inside it become 0, false or the empty string. The platform's id becomes the record's id,
	 * which Plataforma.Insert stores as PLATAFORMAID.
	 */
	public Plataforma getPlataforma() {
		JSONObject p = _data.optJSONObject("plataforma");
		return new Plataforma(p.optInt("id"), p.optString("nombre"), p.optBoolean("fidelizar"), p.optInt("plazoFidelizar"), p.optString("color"), p.optBoolean("invitar"),
				p.optBoolean("traspasoPuntos"), p.optInt("recompensaAnfitrion"), p.optInt("recompensaInvitado"), p.optString("urlAltaClientes"));
	}

	public int getIdTarjeta() {
		return _data.optInt("idTarjeta");
	}

	public String getNombre() {
		return _data.optString("nombre");
	}

	public String getUsuario() {
		return _data.optString("usuario");
	}

	public String getCodigoReferencia() {
		return _data.optString("codigoReferencia");
	}

	public String getToken() {
		return _data.optString("token");
	}

	public String getTextoRecompensa() {
		return _data.optString("textoRecompensa");
	}

	public int getPuntos() {
		return _data.optInt("puntos");
	}

	public int getAsociados() {
		return _data.optInt("asociados");
	}

	/**
	 * Returns null unless data has a tarjeta key. Otherwise its suscripcion, tarjeta, usuario and
	 * password, each empty when absent, form the new query, and reintentar is passed through
	 * unchanged.
	 */
	public ActionValidarTarjetaState createStateFromData(boolean reintentar) {
		if (_data == null || !_data.has("tarjeta")) {
			return null;
		}
		return new ActionValidarTarjetaState(_data.optString("suscripcion"), _data.optString("tarjeta"), _data.optString("usuario"), _data.optString("password"), reintentar);
	}
}
