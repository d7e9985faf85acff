// Stand-in for the licence client: called when a scheduled licence check succeeds.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JLicense;

public interface ILicenseSuccessListener {
	void onSuccess(JLicense license);
}
