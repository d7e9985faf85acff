/*
 * Pairs one JInfoDbHistory charge with a list of JUserDTO users, so one charge record is carried
 * together with several users; the no-argument constructor leaves both fields null.
 */
package com.obroro.analytics.dto;

import com.obroro.analytics.model.db.JInfoDbHistory;

import java.util.List;

public class JMultiChargeDTO {

	List<JUserDTO> users;
	JInfoDbHistory charge;

	public JMultiChargeDTO() {
	}

	public JMultiChargeDTO(List<JUserDTO> users, JInfoDbHistory charge) {
		this.users = users;
		this.charge = charge;
	}

	public List<JUserDTO> getUsers() {
		return users;
	}

	public void setUsers(List<JUserDTO> users) {
		this.users = users;
	}

	public JInfoDbHistory getCharge() {
		return charge;
	}

	public void setCharge(JInfoDbHistory charge) {
		this.charge = charge;
	}

}
