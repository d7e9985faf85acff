/*
 * Mutable holder of a contact's first, middle and last name plus a tag list, filled only through
 * setters. Every field starts null. Code that joins the name parts or walks the tags must
 * therefore handle a missing middle name or a missing tag list.
 */
package com.obroro.analytics.dto.phonebook;

import java.util.List;

/**
 * A phonebook contact: name parts and tags.
 */
public class JPhonebookContactDTO {

	private String firstName;
	private String middleName;
	private String lastName;
	private List<String> tags;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
