// Stand-in for the licence client and its licence server. It always refuses: no key, setting or
// date passes it.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JErrorResponse;
import com.obroro.licensesclient.entity.JLicense;
import com.obroro.licensesclient.exception.JLicenseFailureException;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Timer;
import java.util.TimerTask;

public class JLicenseService {

	private static final long RECHECK_MILLIS = 60 * 60 * 1000;

	private final String product;

	JLicenseService(String product) {
		this.product = product;
	}

	/**
	 * A serial derived from this machine's host name and the product.
	 */
	public String getSerial() {
		try {
			String seed = InetAddress.getLocalHost().getHostName() + ":" + product;
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
			StringBuilder serial = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				serial.append(String.format("%02X", hash[i]));
			}
			return serial.toString();
		} catch (Exception e) {
			return "UNKNOWN";
		}
	}

	public JLicense checkLicense(String productCode) throws JLicenseFailureException {
		throw new JLicenseFailureException(new JErrorResponse(403,
				"Licença não encontrada para o produto " + productCode + " no número de série " + getSerial()));
	}

	/**
	 * Re-checks on a timer and reports each result to the matching listener.
	 */
	public void scheduleVerification(String productCode, ILicenseSuccessListener success,
			ILicenseFailureListener failure) {
		new Timer("license-verification", true).schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					success.onSuccess(checkLicense(productCode));
				} catch (JLicenseFailureException ex) {
					failure.onFailure(ex.getReason());
				}
			}
		}, RECHECK_MILLIS, RECHECK_MILLIS);
	}
}
