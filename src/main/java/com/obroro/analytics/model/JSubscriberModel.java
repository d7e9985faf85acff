/*
 * Holds one phonebook subscriber as a plain bean: a name string and a list of tag strings, each
 * setter storing the given reference as is.
 */
package com.obroro.analytics.model;

import java.util.List;

/**
 * A phonebook subscriber: full name and tags.
 */
public class JSubscriberModel {

	private String subscriber;
	private List<String> tags;

	public String getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

}
