/*
 * Serves both as a card record and, when given a DataBaseHelper, as the data source over TARJETAS.
 * It reads rows by column position and writes every column but ID through getValues. Each database
 * call closes the helper when done.
 */
package com.welrilix.entidades;

import android.content.ContentValues;
import android.database.Cursor;

import com.welrilix.utiles.DataBaseHelper;

import java.util.ArrayList;

/**
 * A card and the data source of TARJETAS. _id is the local row id, _tarjetaId the server's.
 */
public class Tarjeta {

	private DataBaseHelper _dbHelper;
	private int _id;
	private int _tarjetaId;
	private String _nombre;
	private String _usuario;
	private String _password;
	private String _numTarjeta;
	private String _codigoReferencia;
	private int _idPlataforma;

	public Tarjeta(DataBaseHelper dbHelper) {
		_dbHelper = dbHelper;
	}

	public Tarjeta(int id, int tarjetaId, String nombre, String usuario, String password, String numTarjeta, String codigoReferencia, int idPlataforma) {
		_id = id;
		_tarjetaId = tarjetaId;
		_nombre = nombre;
		_usuario = usuario;
		_password = password;
		_numTarjeta = numTarjeta;
		_codigoReferencia = codigoReferencia;
		_idPlataforma = idPlataforma;
	}

	public ArrayList<Tarjeta> Get() {
		return Get(null);
	}

	/**
	 * where is raw SQL with no bound arguments, and null returns all rows. Indexes 0 to 7 follow
	 * the TARJETAS column order in DataBaseHelper, so changing that order breaks this mapping.
	 */
	public ArrayList<Tarjeta> Get(String where) {
		ArrayList<Tarjeta> lista = new ArrayList<>();
		Cursor c = _dbHelper.getReadableDatabase().query("TARJETAS", null, where, null, null, null, null);
		while (c.moveToNext()) {
			lista.add(new Tarjeta(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getInt(7)));
		}
		c.close();
		_dbHelper.close();
		return lista;
	}

	/**
	 * ID is not written, so SQLite assigns it and ignores the record's _id, such as the 0 that
	 * callers pass for a new card.
	 */
	public void Insert(Tarjeta tarjeta) {
		_dbHelper.getWritableDatabase().insert("TARJETAS", null, tarjeta.getValues());
		_dbHelper.close();
	}

	/**
	 * Rewrites every column but ID on the row whose ID equals the record's _id. A card read with
	 * Get can therefore be changed with setUsuario or setPassword and written back.
	 */
	public void Update(Tarjeta tarjeta) {
		_dbHelper.getWritableDatabase().update("TARJETAS", tarjeta.getValues(), "ID = ?", new String[]{String.valueOf(tarjeta._id)});
		_dbHelper.close();
	}

	private ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put("TARJETAID", _tarjetaId);
		values.put("NOMBRE", _nombre);
		values.put("USUARIO", _usuario);
		values.put("PASSWORD", _password);
		values.put("NUMTARJETA", _numTarjeta);
		values.put("CODIGOREFERENCIA", _codigoReferencia);
		values.put("IDPLATAFORMA", _idPlataforma);
		return values;
	}

	public void setUsuario(String usuario) {
		_usuario = usuario;
	}

	public void setPassword(String password) {
		_password = password;
	}
}
