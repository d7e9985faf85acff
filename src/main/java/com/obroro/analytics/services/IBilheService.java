/*
 * Service contract for getting per-extension, per-site bilhe cost sums above a starting id.
 */
package com.obroro.analytics.services;

import com.obroro.analytics.model.db.IBilheConsolidation;

import java.util.List;

public interface IBilheService {
	
	public List<IBilheConsolidation> getBilheSumListFromId(int id);
}
