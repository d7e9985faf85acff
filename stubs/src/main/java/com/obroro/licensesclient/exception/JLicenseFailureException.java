// Stand-in for the licence client: thrown when a licence check fails.
package com.obroro.licensesclient.exception;

import com.obroro.licensesclient.entity.JErrorResponse;

public class JLicenseFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	private final JErrorResponse reason;

	public JLicenseFailureException(JErrorResponse reason) {
		super(reason.getDescription());
		this.reason = reason;
	}

	public JErrorResponse getReason() {
		return reason;
	}
}
