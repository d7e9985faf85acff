/*
 * Thin service over ISiteRepository returning site rows with their IPs, either all sites or those
 * whose ids are in a given list; the charge routine and the history service use them to reach FLUX
 * centrals.
 */
package com.obroro.analytics.services.impl;

import com.obroro.analytics.model.db.ISiteData;
import com.obroro.analytics.repositories.ISiteRepository;
import com.obroro.analytics.services.ISiteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JSiteServiceImpl implements ISiteService {
	
	@Autowired
	ISiteRepository siteRepository;

	@Override
	public List<ISiteData> findSitesAndIp() {
		return siteRepository.findAllSites();
	}

	@Override
	public List<ISiteData> findSitesAndIpById(List<Integer> ids) {
		return siteRepository.findAllSitesByIds(ids);
	}

}
