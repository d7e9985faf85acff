// Stand-in for the licence client: why a licence check failed.
package com.obroro.licensesclient.entity;

public class JErrorResponse {

	private final Integer errorCode;
	private final String description;

	public JErrorResponse(Integer errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}
}
