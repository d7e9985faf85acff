/*
 * Service contract for reading and saving two system parameters: the blocked tags, read as a list
 * but saved as one string, and the ticket start id.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.model.db.JInfoDbAnalyticsParams;

import java.util.List;

public interface ISystemParamsService {

	public List<String> getBlockedTags();

	public JInfoDbAnalyticsParams saveBlockedTags(String blockedTags);
	
	public Integer getTicketStartid();
	
	public JInfoDbAnalyticsParams saveTicketStartId(Integer startId);
	
}
