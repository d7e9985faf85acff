// Stand-in for the licence client: a granted licence. The stand-in never grants one.
package com.obroro.licensesclient.entity;

import java.util.Date;

public class JLicense {

	private int quantity;
	private Date expirationDate;
	private boolean cached;

	public int getQuantity() {
		return quantity;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public boolean isCached() {
		return cached;
	}
}
