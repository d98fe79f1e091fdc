/*
 * Holds one identity's token, name, card, reward text, points and associate count, all fixed at
 * construction; AppFideliza keeps the current one through setIdentidad.
 */
package com.welrilix.entidades;

import android.content.Context;

public class Identidad {

	private String _token;
	private String _nombre;
	private Tarjeta _tarjeta;
	private String _textoRecompensa;
	private int _puntos;
	private int _asociados;

	public Identidad(Context context, String token, String nombre, Tarjeta tarjeta, String textoRecompensa, int puntos, int asociados) {
		_token = token;
		_nombre = nombre;
		_tarjeta = tarjeta;
		_textoRecompensa = textoRecompensa;
		_puntos = puntos;
		_asociados = asociados;
	}
}
