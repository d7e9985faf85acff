/*
 * Holds the status and message of a FLUX central's answer through plain getters and setters, with
 * no checks on either field.
 */
package com.obroro.analytics.dto;

/**
 * Body of the FLUX central's answer.
 */
public class JFluxReponseDTO {

	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
