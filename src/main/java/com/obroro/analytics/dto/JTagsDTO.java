/*
 * Wraps a list of tag names. The no-argument constructor leaves it null until setTags runs, and
 * getTags returns that same list.
 */
package com.obroro.analytics.dto;

import java.util.List;

/**
 * A list of tag names; stored by reference.
 */
public class JTagsDTO {

	private List<String> tags;

	public JTagsDTO() {
	}

	public JTagsDTO(List<String> tags) {
		this.tags = tags;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
