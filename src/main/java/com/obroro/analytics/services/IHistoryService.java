package com.obroro.analytics.services;

import com.obroro.analytics.dto.JMultiChargeDTO;
import com.obroro.analytics.model.db.IHistoryJoin;
import com.obroro.analytics.model.db.JInfoDbHistory;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.security.core.Authentication;

public interface IHistoryService {
	
	public List<JInfoDbHistory> findAllHistories();

	public JInfoDbHistory saveHistory(JInfoDbHistory history);
	
	public List<JInfoDbHistory> findHistoryByUser(String username);

	/**
	 * Paging arrives as separate page and size ints and orderBy names the sort property; the
	 * remaining arguments narrow which histories are listed.
	 */
	public Page<JInfoDbHistory> findAllHistoriesPage(int page, int size, String orderBy, String username, Timestamp chargeDateFrom, Timestamp chargeDateTo, List<String> usernames);
	
	/**
	 * One multi-charge request yields a saved history entry per resulting charge.
	 */
	public List<JInfoDbHistory> saveAllCharges(JMultiChargeDTO multi, Authentication authentication);

	Page<IHistoryJoin> findLastChargeAndBalance(Authentication authentication, int page, int size, String orderBy,
			String userFilter);
 }
