/*
 * Spring Data JPA repository for charge history rows, keyed by String. It adds a derived lookup by
 * username and two paged native queries that join each card user's config with that user's latest
 * charge.
 */
package com.obroro.analytics.repositories;

import com.obroro.analytics.model.db.IHistoryJoin;
import com.obroro.analytics.model.db.JInfoDbHistory;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface IHistoryRepository extends JpaRepository<JInfoDbHistory, String>, JpaSpecificationExecutor<JInfoDbHistory>	{

	/**
	 * Spring Data builds the where clause from the method name and matches the username property
	 * exactly.
	 */
	public List<JInfoDbHistory> findByUsername(String username);

	/**
	 * Starts from userconfig rows with isramalcard true and left-joins each user's history row at
	 * that user's maximum chargedate, so a user with no charge keeps null charge columns. If two
	 * rows share that max date, the user appears twice. The parentheses and alias c let the text
	 * follow either select * from or select count(*) from.
	 */
	public final static String CREDIT_AND_BALANCE_QUERY = "(select a.username as username, extension, balance, chargedate, credit, chargedby  from (select username, extension, balance from userconfig where isramalcard is true) as a left join (select username,chargedate, credit, chargedBy from history where (username,chargedate) in (select username,max(chargedate) as chargedate from history group by username)) as b on a.username= b.username) c";
	/**
	 * Same join limited to the usernames bound at ?1. It has no outer wrapper, so the select list
	 * must name a.username, because both sides carry a username column.
	 */
	public final static String CREDIT_AND_BALANCE_RESTRICTED_BY_USER_QUERY = "(select username, extension, balance from userconfig where isramalcard is true and username in (?1)) as a left join (select username,chargedate, credit, chargedBy from history where (username,chargedate) in (select username,max(chargedate) as chargedate from history group by username)) as b on a.username= b.username";
	
	/**
	 * The countQuery reuses the same subquery, so the Page total counts the same rows the content
	 * query returns.
	 */
	@Query(value = "select * from " + CREDIT_AND_BALANCE_QUERY, countQuery = "select count(*) from " + CREDIT_AND_BALANCE_QUERY, nativeQuery = true)
	public Page<IHistoryJoin> findLastChargeAndBalance(Pageable page);
	
	/**
	 * Overload that restricts the rows to the given usernames, bound as the IN list at ?1, and
	 * counts the same restricted join.
	 */
	@Query(value = " select a.username as username, extension, balance, chargedate, credit, chargedby from " + CREDIT_AND_BALANCE_RESTRICTED_BY_USER_QUERY, countQuery = "select count(*) from " + CREDIT_AND_BALANCE_RESTRICTED_BY_USER_QUERY, nativeQuery = true)
	public Page<IHistoryJoin> findLastChargeAndBalance(List<String> usernames, Pageable page);
	
}
