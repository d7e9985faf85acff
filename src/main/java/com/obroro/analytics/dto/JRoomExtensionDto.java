/*
 * Immutable request body for a FLUX central. The constructor fixes all five values and the getters
 * only read them back, so each room, extension or action needs a new instance. Any string is
 * accepted, including null.
 */
package com.obroro.analytics.dto;

/**
 * Body of the FLUX central request that blocks (CHECK_OUT) or unblocks (CHECK_IN) an extension.
 */
public class JRoomExtensionDto {

	private String room;
	private String extension;
	private String language;
	private String name;
	private String action;

	public JRoomExtensionDto(String room, String extension, String language, String name, String action) {
		this.room = room;
		this.extension = extension;
		this.language = language;
		this.name = name;
		this.action = action;
	}

	public String getRoom() {
		return room;
	}

	public String getExtension() {
		return extension;
	}

	public String getLanguage() {
		return language;
	}

	public String getName() {
		return name;
	}

	public String getAction() {
		return action;
	}

}
