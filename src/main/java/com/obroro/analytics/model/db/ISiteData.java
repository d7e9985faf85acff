/*
 * Getter-only view of a site: its id, site, IP and tipo values.
 */
package com.obroro.analytics.model.db;

public interface ISiteData {

	public Integer getidSite();

	public String getSite();

	public String getIp();

        public Integer getTipo();
}
