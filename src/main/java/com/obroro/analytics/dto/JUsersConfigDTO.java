/*
 * Holds a list of JInfoDbUserConfig entries, starting with an empty ArrayList when built without
 * arguments.
 */
package com.obroro.analytics.dto;

import com.obroro.analytics.model.db.JInfoDbUserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Output porr requisição de configuração de usuário
 * 
 */
public class JUsersConfigDTO {

	private List<JInfoDbUserConfig> userConfigList;

	public JUsersConfigDTO() {
		userConfigList = new ArrayList<>();
	}

	public JUsersConfigDTO(List<JInfoDbUserConfig> userConfigList) {
		this.userConfigList = userConfigList;
	}

	public List<JInfoDbUserConfig> getUserConfigList() {
		return userConfigList;
	}

	public void setUserConfigList(List<JInfoDbUserConfig> userConfigList) {
		this.userConfigList = userConfigList;
	}

	/**
	 * Recreates the list if a setter or the list constructor left it null, then appends only
	 * non-null configs; duplicates are kept, so adding the same config twice stores it twice.
	 */
	public void addConfig(JInfoDbUserConfig config) {
		if (userConfigList == null) {
			userConfigList = new ArrayList<>();
		}

		if (config != null) {
			userConfigList.add(config);
		}
	}
}
