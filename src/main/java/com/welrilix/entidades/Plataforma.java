/*
 * Serves both as a platform record and, when built with a DataBaseHelper, as the data source over
 * PLATAFORMAS. Get turns each row into a record by column position, and Insert and Update write a
 * record's fields through getValues. Each of the three database calls closes the helper before
 * returning. Flags are written through ContentValues as 1 or 0 and read back by comparing with 1.
 */
package com.welrilix.entidades;

import android.content.ContentValues;
import android.database.Cursor;

import com.welrilix.utiles.DataBaseHelper;

import java.util.ArrayList;

/**
 * A platform and the data source of PLATAFORMAS. getId() is the local row id, or, from the server,
 * the server's id, which Insert stores as PLATAFORMAID.
 */
public class Plataforma {

	/**
	 * Set only by the one-argument constructor. Records built from data leave it null, so Get,
	 * Insert and Update must be called on a helper-backed instance and given the record as an
	 * argument.
	 */
	private DataBaseHelper _dbHelper;
	private int _id;
	private String _nombre;
	private boolean _fidelizar;
	private int _plazoFidelizar;
	private String _color;
	private boolean _invitar;
	private boolean _traspasoPuntos;
	private int _recompensaAnfitrion;
	private int _recompensaInvitado;
	private String _urlAltaClientes;

	public Plataforma(DataBaseHelper dbHelper) {
		_dbHelper = dbHelper;
	}

	public Plataforma(int id, String nombre, boolean fidelizar, int plazoFidelizar, String color, boolean invitar, boolean traspasoPuntos, int recompensaAnfitrion, int recompensaInvitado, String urlAltaClientes) {
		_id = id;
		_nombre = nombre;
		_fidelizar = fidelizar;
		_plazoFidelizar = plazoFidelizar;
		_color = color;
		_invitar = invitar;
		_traspasoPuntos = traspasoPuntos;
		_recompensaAnfitrion = recompensaAnfitrion;
		_recompensaInvitado = recompensaInvitado;
		_urlAltaClientes = urlAltaClientes;
	}

	/**
	 * where is a raw SQL selection with no bound arguments, and null returns every row. An empty
	 * table gives an empty list.
	 */
	public ArrayList<Plataforma> Get(String where) {
		ArrayList<Plataforma> lista = new ArrayList<>();
		Cursor c = _dbHelper.getReadableDatabase().query("PLATAFORMAS", null, where, null, null, null, null);
		while (c.moveToNext()) {
			// Indexes follow the CREATE TABLE order in DataBaseHelper: 0 is ID, 1 (PLATAFORMAID)
			// is skipped, and 2 to 10 run from NOMBRE to URLALTACLIENTES. Adding or reordering
			// columns there shifts every index here.
			lista.add(new Plataforma(c.getInt(0), c.getString(2), c.getInt(3) == 1, c.getInt(4), c.getString(5), c.getInt(6) == 1, c.getInt(7) == 1, c.getInt(8), c.getInt(9), c.getString(10)));
		}
		c.close();
		// Closing the helper closes the database it shares, so the cursor is read fully and closed
		// first.
		_dbHelper.close();
		return lista;
	}

	/**
	 * ID is not in getValues, so SQLite assigns a new local ID. The record's _id goes to
	 * PLATAFORMAID, so a record with id 7 is stored under a fresh ID with PLATAFORMAID 7.
	 */
	public void Insert(Plataforma plataforma) {
		ContentValues values = plataforma.getValues();
		values.put("PLATAFORMAID", plataforma._id);
		_dbHelper.getWritableDatabase().insert("PLATAFORMAS", null, values);
		_dbHelper.close();
	}

	/**
	 * Matches the row whose local ID equals the record's _id; when no row matches, nothing
	 * changes. PLATAFORMAID is not among the written values, so it keeps its stored value.
	 */
	public void Update(Plataforma plataforma) {
		_dbHelper.getWritableDatabase().update("PLATAFORMAS", plataforma.getValues(), "ID = ?", new String[]{String.valueOf(plataforma._id)});
		_dbHelper.close();
	}

	/**
	 * Leaves out ID and PLATAFORMAID, so Insert must add PLATAFORMAID itself, and Update never
	 * changes either column.
	 */
	private ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put("NOMBRE", _nombre);
		values.put("FIDELIZAR", _fidelizar);
		values.put("PLAZOFIDELIZAR", _plazoFidelizar);
		values.put("COLOR", _color);
		values.put("INVITAR", _invitar);
		values.put("TRASPASOPUNTOS", _traspasoPuntos);
		values.put("RECOMPENSAANFITRION", _recompensaAnfitrion);
		values.put("RECOMPENSAINVITADO", _recompensaInvitado);
		values.put("URLALTACLIENTES", _urlAltaClientes);
		return values;
	}

	public int getId() {
		return _id;
	}

	public String getNombre() {
		return _nombre;
	}

	public void setNombre(String nombre) {
		_nombre = nombre;
	}

	public boolean getFidelizar() {
		return _fidelizar;
	}

	public void setFidelizar(boolean fidelizar) {
		_fidelizar = fidelizar;
	}

	public int getPlazoFidelizar() {
		return _plazoFidelizar;
	}

	public void setPlazoFidelizar(int plazoFidelizar) {
		_plazoFidelizar = plazoFidelizar;
	}

	public String getColor() {
		return _color;
	}

	public void setColor(String color) {
		_color = color;
	}

	public boolean getInvitar() {
		return _invitar;
	}

	public void setInvitar(boolean invitar) {
		_invitar = invitar;
	}

	public boolean getTraspasoPuntos() {
		return _traspasoPuntos;
	}

	public void setTraspasoPuntos(boolean traspasoPuntos) {
		_traspasoPuntos = traspasoPuntos;
	}

	public int getRecompensaAnfitrion() {
		return _recompensaAnfitrion;
	}

	public void setRecompensaAnfitrion(int recompensaAnfitrion) {
		_recompensaAnfitrion = recompensaAnfitrion;
	}

	public int getRecompensaInvitado() {
		return _recompensaInvitado;
	}

	public void setRecompensaInvitado(int recompensaInvitado) {
		_recompensaInvitado = recompensaInvitado;
	}

	public String getUrlAltaClientes() {
		return _urlAltaClientes;
	}

	public void setUrlAltaClientes(String urlAltaClientes) {
		_urlAltaClientes = urlAltaClientes;
	}
}
