/*
 * Immutable pair of a numeric site id and its name, set once by the constructor and read through
 * getters.
 */
package com.obroro.analytics.dto;

/**
 * A site id and name, one per site row of the sites listing.
 */
public class JSitesDTO {

	private int idSite;
	private String site;

	public JSitesDTO(int idSite, String site) {
		this.idSite = idSite;
		this.site = site;
	}

	public int getIdSite() {
		return idSite;
	}

	public String getSite() {
		return site;
	}

}
