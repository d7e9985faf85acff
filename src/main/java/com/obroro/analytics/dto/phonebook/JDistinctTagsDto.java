/*
 * Holds one tag name behind a getter and setter, and it is null until set.
 */
package com.obroro.analytics.dto.phonebook;

/**
 * One distinct phonebook tag.
 */
public class JDistinctTagsDto {

	private String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

}
