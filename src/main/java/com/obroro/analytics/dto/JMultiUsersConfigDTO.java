/*
 * Pairs one JInfoDbUserConfig with a list of JUserDTO users, so a single configuration is carried
 * together with several users; the no-argument constructor leaves both fields null until the
 * setters run.
 */
package com.obroro.analytics.dto;

import com.obroro.analytics.model.db.JInfoDbUserConfig;

import java.util.List;

public class JMultiUsersConfigDTO {

	List<JUserDTO> users;
	JInfoDbUserConfig config;

	public JMultiUsersConfigDTO(List<JUserDTO> users, JInfoDbUserConfig config) {
		this.users = users;
		this.config = config;
	}

	public JMultiUsersConfigDTO() {
	}

	public List<JUserDTO> getUsers() {
		return users;
	}

	public void setUsers(List<JUserDTO> users) {
		this.users = users;
	}

	public JInfoDbUserConfig getConfig() {
		return config;
	}

	public void setConfig(JInfoDbUserConfig config) {
		this.config = config;
	}

}
