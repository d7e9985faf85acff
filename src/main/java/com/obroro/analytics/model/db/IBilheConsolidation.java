/*
 * Getter-only view giving a ramal with its total, last id and site id.
 */
package com.obroro.analytics.model.db;

public interface IBilheConsolidation {
	public String getRamal();

	public Double getTotal();
	
	public int getLastId();
	public Integer getid_site();

}
