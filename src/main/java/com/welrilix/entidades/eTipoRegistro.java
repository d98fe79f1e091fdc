package com.welrilix.entidades;

/**
 * Registration type; getValue() is the index that values() reads back.
 */
public enum eTipoRegistro {
	Empresa, Autonomo, Particular;

	public int getValue() {
		return ordinal();
	}
}
