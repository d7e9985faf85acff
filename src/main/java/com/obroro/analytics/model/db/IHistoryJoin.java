/*
 * Getter-only view of one history row: username, extension, balance, charge timestamp, credit and
 * chargedBy.
 */
package com.obroro.analytics.model.db;

import java.sql.Timestamp;

public interface IHistoryJoin {

	public String getusername();

	public String getextension();

	public Double getbalance();
	public Timestamp getchargedate();
	public Double getcredit();
        public String getChargedBy();
}
