// Stand-in for the licence client: called when a scheduled licence check fails.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JErrorResponse;

public interface ILicenseFailureListener {
	void onFailure(JErrorResponse reason);
}
