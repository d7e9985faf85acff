/*
 * JPA entity mapped to the analytics_params table, keyed by param_name, each row holding a text
 * value and an integer numvalue. Its named queries either list all rows or filter by exactly one
 * of the three columns. equals and hashCode depend on paramName alone, so two instances with the
 * same name but different values compare equal.
 */
package com.obroro.analytics.model.db;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Entidade de parâmetros do Analytics.
 */
@Entity
@Table(name = "analytics_params")
@XmlRootElement
@NamedQueries({@NamedQuery(name = "JInfoDbAnalyticsParams.findAll", query = "SELECT j FROM JInfoDbAnalyticsParams j"), @NamedQuery(name = "JInfoDbAnalyticsParams.findByParamName", query = "SELECT j FROM JInfoDbAnalyticsParams j WHERE j.paramName = :paramName"), @NamedQuery(name = "JInfoDbAnalyticsParams.findByValue", query = "SELECT j FROM JInfoDbAnalyticsParams j WHERE j.value = :value"), @NamedQuery(name = "JInfoDbAnalyticsParams.findByNumvalue", query = "SELECT j FROM JInfoDbAnalyticsParams j WHERE j.numvalue = :numvalue")})
public class JInfoDbAnalyticsParams implements Serializable {

	private static final long serialVersionUID = 1L;
	// Primary key; @NotNull and @Size(min = 1) reject null and empty names when bean validation
	// runs.
	@Id
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = Integer.MAX_VALUE)
	@Column(name = "param_name")
	private String paramName;
	// Integer.MAX_VALUE sets no practical upper limit on length.
	@Size(max = Integer.MAX_VALUE)
	@Column(name = "value")
	private String value;
	@Column(name = "numvalue")
	private Integer numvalue;

	public JInfoDbAnalyticsParams(String paramName, String value, Integer numvalue) {
		this.paramName = paramName;
		this.value = value;
		this.numvalue = numvalue;
	}

	// JPA needs this no-argument constructor to build instances for rows it loads.
	public JInfoDbAnalyticsParams() {
	}

	public JInfoDbAnalyticsParams(String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getNumvalue() {
		return numvalue;
	}

	public void setNumvalue(Integer numvalue) {
		this.numvalue = numvalue;
	}

	@Override
	public int hashCode() {
		// Hashes paramName alone to match equals; a null paramName gives 0.
		int hash = 0;
		hash += (paramName != null ? paramName.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof JInfoDbAnalyticsParams)) {
			// Also reached for null, since instanceof is false for null.
			return false;
		}
		JInfoDbAnalyticsParams other = (JInfoDbAnalyticsParams) object;
		// Fails when exactly one name is null, or when both are set and differ; two null names
		// count as equal, so two new JInfoDbAnalyticsParams() compare equal.
		if ((this.paramName == null && other.paramName != null) || (this.paramName != null && !this.paramName.equals(other.paramName))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "com.obroro.analytics.model.db.JInfoDbAnalyticsParams[ paramName=" + paramName + " ]";
	}

}
