/*
 * Wraps a single JPhonebookContactDTO. Callers must check getContact for null before reading any
 * contact field.
 */
package com.obroro.analytics.dto.phonebook;

/**
 * Phonebook answer to a lookup by number; contact is null when nothing was found.
 */
public class JPhonebookContactResponseDTO {

	private JPhonebookContactDTO contact;

	public JPhonebookContactDTO getContact() {
		return contact;
	}

	public void setContact(JPhonebookContactDTO contact) {
		this.contact = contact;
	}

}
