/*
 * Service contract for listing sites with their central IP, either all sites or only the given
 * site ids.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.model.db.ISiteData;

import java.util.List;

public interface ISiteService {

	public List<ISiteData> findSitesAndIp();
	
	public List<ISiteData> findSitesAndIpById(List<Integer> siteIds);
}
