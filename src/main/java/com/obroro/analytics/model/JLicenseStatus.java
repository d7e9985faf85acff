/*
 * Holds the outcome of a license check, with its product info typed by the licenses client
 * library. One constructor sets only the serial key and the other sets every field at once; the
 * setters can then adjust any field. toPrint builds a short Portuguese summary whose wording
 * depends on the unlocked flag, while toString prints every field.
 */
package com.obroro.analytics.model;

import com.obroro.licensesclient.entity.JProduct;

import java.util.Date;

public class JLicenseStatus {

	private boolean licenseUnlocked;
	private String failureReason;
	/**
	 * Boxed Integer, so unlike quantity it can be null, which toString then prints as null.
	 */
	private Integer failureCode;
	private Date expirationDay;
	private boolean cached;
	private int quantity;
	private JProduct productInfo;
	private Date readTime;
	private String serialKey;

	/**
	 * Sets only the serial key: licenseUnlocked and cached start false, quantity 0 and the other
	 * fields null, so toPrint on such an object takes the inactive branch and ends with the text
	 * null as the reason.
	 */
	public JLicenseStatus(
		String serialKey) {
		this.serialKey = serialKey;
	}

	public JLicenseStatus(
		boolean licenseUnlocked,
		String failureReason,
		Integer failureCode,
		Date expirationDay,
		boolean cached,
		int quantity,
		JProduct productInfo,
		Date readTime,
		String serialKey) {

		this.licenseUnlocked = licenseUnlocked;
		this.failureReason = failureReason;
		this.failureCode = failureCode;
		this.expirationDay = expirationDay;
		this.cached = cached;
		this.quantity = quantity;
		this.productInfo = productInfo;
		this.readTime = readTime;
		this.serialKey = serialKey;
	}

	public boolean isLicenseUnlocked() {
		return licenseUnlocked;
	}

	public void setLicenseUnlocked(boolean licenseUnlocked) {
		this.licenseUnlocked = licenseUnlocked;
	}

	public String getFailureReason() {
		return failureReason;
	}

	public void setFailureReason(String failureReason) {
		this.failureReason = failureReason;
	}

	public Integer getFailureCode() {
		return failureCode;
	}

	public void setFailureCode(Integer failureCode) {
		this.failureCode = failureCode;
	}

	public Date getExpirationDay() {
		return expirationDay;
	}

	public void setExpirationDay(Date expirationDay) {
		this.expirationDay = expirationDay;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public JProduct getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(JProduct productInfo) {
		this.productInfo = productInfo;
	}

	public Date getReadTime() {
		return readTime;
	}

	public void setReadTime(Date readTime) {
		this.readTime = readTime;
	}

	public String getSerialKey() {
		return serialKey;
	}

	public void setSerialKey(String serialKey) {
		this.serialKey = serialKey;
	}

	/**
	 * Chooses its text by licenseUnlocked alone: when unlocked it appends
	 * expirationDay.toString(), so expirationDay must be set or a NullPointerException is thrown;
	 * when locked it appends failureReason, which string concatenation renders as null if unset.
	 */
	public String toPrint() {

		if (isLicenseUnlocked()) {
			return "Licença ativa -  data de vencimento: " + getExpirationDay().toString();
		} else {
			return "Licença inativa - motivo: " + getFailureReason();
		}

	}

	@Override
	public String toString() {
		return "JLicenseStatus{" + "licenseUnlocked=" + licenseUnlocked + ", failureReason=" + failureReason +
			", failureCode=" + failureCode + ", expirationDay=" + expirationDay + ", cached=" + cached +
			", quantity=" + quantity + ", productInfo=" + productInfo + ", readTime=" + readTime + ", serialKey=" +
			serialKey + '}';
	}

}
