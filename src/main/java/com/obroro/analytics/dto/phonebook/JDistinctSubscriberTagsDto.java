/*
 * Wraps a list of JDistinctTagsDto items behind a getter and setter, and the list stays null until
 * it is set.
 */
package com.obroro.analytics.dto.phonebook;

import java.util.List;

/**
 * Phonebook answer listing the distinct tags of its contacts.
 */
public class JDistinctSubscriberTagsDto {

	private List<JDistinctTagsDto> tags;

	public List<JDistinctTagsDto> getTags() {
		return tags;
	}

	public void setTags(List<JDistinctTagsDto> tags) {
		this.tags = tags;
	}

}
