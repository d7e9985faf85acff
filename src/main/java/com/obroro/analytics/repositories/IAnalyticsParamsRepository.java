/*
 * Spring Data JPA repository over the analytics_params table, keyed by a String id, with two
 * native reads of single named parameter rows.
 */
package com.obroro.analytics.repositories;

import com.obroro.analytics.model.db.JInfoDbAnalyticsParams;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface IAnalyticsParamsRepository extends JpaRepository<JInfoDbAnalyticsParams, String> {

	/**
	 * Reads the text value column of the BLOCKED_TAGS row.
	 */
	@Query(value = "select value from analytics_params where param_name = 'BLOCKED_TAGS'", nativeQuery = true)
	public String getBlockedTags();
	
	/**
	 * Reads the numeric numvalue column of the TICKET_START_ID row rather than the text column.
	 */
	@Query(value = "select numvalue from analytics_params where param_name = 'TICKET_START_ID'", nativeQuery = true)
	public Integer getTicketStartId();
}
