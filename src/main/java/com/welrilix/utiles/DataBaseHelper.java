/*
 * Opens the app's SQLite file fideliza.db at schema version 1 and creates the PLATAFORMAS and
 * TARJETAS tables on first open. Plataforma and Tarjeta read rows by column position, so the
 * column order in these statements is part of their contract.
 */
package com.welrilix.utiles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	public DataBaseHelper(Context context) {
		super(context, "fideliza.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Flags are INTEGER columns holding 1 or 0. PLATAFORMAID keeps the platform's id from the
		// server alongside the local ID.
		db.execSQL("CREATE TABLE PLATAFORMAS (ID INTEGER PRIMARY KEY AUTOINCREMENT, PLATAFORMAID INTEGER, NOMBRE TEXT, FIDELIZAR INTEGER, PLAZOFIDELIZAR INTEGER, COLOR TEXT, INVITAR INTEGER, TRASPASOPUNTOS INTEGER, RECOMPENSAANFITRION INTEGER, RECOMPENSAINVITADO INTEGER, URLALTACLIENTES TEXT)");
		db.execSQL("CREATE TABLE TARJETAS (ID INTEGER PRIMARY KEY AUTOINCREMENT, TARJETAID INTEGER, NOMBRE TEXT, USUARIO TEXT, PASSWORD TEXT, NUMTARJETA TEXT, CODIGOREFERENCIA TEXT, IDPLATAFORMA INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
