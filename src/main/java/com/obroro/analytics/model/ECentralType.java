/*
 * Pairs each central type with a numeric code and a text description. getByDesc maps a stored
 * description back to its constant.
 */
package com.obroro.analytics.model;

/**
 * Central types as stored in configuracoesinputs.tipo_central.
 */
public enum ECentralType {

	FLUX(1, "FLUX");

	private final int code;
	private final String desc;

	ECentralType(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The type with the given description, or null when none has it.
	 */
	public static ECentralType getByDesc(String desc) {
		for (ECentralType type : values()) {
			// Matching is exact and case-sensitive, so "flux" yields null, and a null desc also
			// yields null.
			if (type.desc.equals(desc)) {
				return type;
			}
		}
		return null;
	}
}
