// Stand-in for the licence client: hands out the licence service of a product.
package com.obroro.licensesclient;

public class JLicenseAPI {

	public JLicenseService getLicenseService(String product) {
		return new JLicenseService(product);
	}
}
