/*
 * Service contract over user configuration: plain and paged listing with filters, single and bulk
 * saves, balance updates, and listing card users. updateUserConfig also receives the caller's
 * Authentication.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.dto.JMultiUsersConfigDTO;
import com.obroro.analytics.model.db.JInfoDbUserConfig;

import java.sql.Timestamp;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.security.core.Authentication;

public interface IUserConfigService {

	public List<JInfoDbUserConfig> findAllUsersConfig();
	
	/**
	 * Paging and sorting arrive as plain values; isRamalCard, extension, username and userList
	 * narrow the result.
	 */
	public Page<JInfoDbUserConfig> findAllUsersConfigPage(int page, int size, String orderBy, Boolean isRamalCard, String extension, String username, List<String> userList);

	public JInfoDbUserConfig saveUserConfig(JInfoDbUserConfig userConfig);

	public List<JInfoDbUserConfig> getUserConfigIn(List<String> usernames);

	/**
	 * Page and size arrive as ints rather than as a Pageable, so the implementation must build the
	 * paging request itself.
	 */
	public Page<JInfoDbUserConfig> getUserConfigInPage(List<String> usernames, int page, int size);

	/**
	 * Returns a list, although the repository lookup by username yields a single entity.
	 */
	public List<JInfoDbUserConfig> getUserConfigByUsername(String username);

	public Page<JInfoDbUserConfig> getUserConfigByUsernamePage(String username, int page, int size);

	/**
	 * Returns a boolean, whereas the repository update returns an affected-row count.
	 */
	public boolean updateBalance(Double balance, Timestamp lastBalanceCheck, String username);

	public List<JInfoDbUserConfig> findAllRamalCards();

	public List<JInfoDbUserConfig> saveMultiplesUserConfig(JMultiUsersConfigDTO dto);

	public JInfoDbUserConfig updateUserConfig(JInfoDbUserConfig oldConfig, JInfoDbUserConfig config, Authentication authentication);
}
