/*
 * Wraps a list of JInfoDbHistory records so they travel as one object; the no-argument constructor
 * leaves the list null until a setter or the other constructor supplies it.
 */
package com.obroro.analytics.dto;

import com.obroro.analytics.model.db.JInfoDbHistory;

import java.util.List;

public class JHistoryDTO {

	private List<JInfoDbHistory> userConfigList;

	public JHistoryDTO() {
	}

	public JHistoryDTO(List<JInfoDbHistory> userConfigList) {
		this.userConfigList = userConfigList;
	}

	public List<JInfoDbHistory> getUserConfigList() {
		return userConfigList;
	}

	public void setUserConfigList(List<JInfoDbHistory> userConfigList) {
		this.userConfigList = userConfigList;
	}

}
