/*
 * Mutable username and extension pair. The empty constructor leaves both null so setters can fill
 * them, while the two-argument one sets both at once. No field is validated.
 */
package com.obroro.analytics.dto;

/**
 * A user of the sign-in server as the API lists it: username and extension.
 */
public class JUserDTO {

	private String username;
	private String extension;

	public JUserDTO() {
	}

	public JUserDTO(String username, String extension) {
		this.username = username;
		this.extension = extension;
	}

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

}
