// Stand-in for the sign-in client: a user of the sign-in server. Tags are one comma-separated
// string.
package com.obroro.apphostauthclient;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class JUser {

	private String username;
	private String extension;
	private List<ERole> userRole = new ArrayList<>();
	private String tags;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public List<ERole> getUserRole() {
		return userRole;
	}

	public void setUserRole(List<ERole> userRole) {
		this.userRole = userRole;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * The tags as an array, or null when the user has none.
	 */
	@JsonIgnore
	public String[] getTagAsList() {
		return tags == null || tags.isBlank() ? null : tags.split(",");
	}

	public boolean containsRole(ERole role) {
		return userRole != null && userRole.contains(role);
	}
}
