/*
 * Maps one row of the history table to a JPA entity holding a username, two Double amounts, a
 * situation text, a timestamp and a chargedby text. Unlike JInfoDbCentral and JInfoDbConfigInput,
 * it has no JAXB annotation and no relationship to another entity. The six-argument constructor
 * fills every column except the key, leaving the id for the database to assign on insert, and
 * equals and hashCode compare that id only. Each named query filters on one field by a parameter
 * of the same name.
 */
package com.obroro.analytics.model.db;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "history")
@NamedQueries({
    @NamedQuery(name = "JInfoDbHistory.findAll", query = "SELECT j FROM JInfoDbHistory j"),
    @NamedQuery(name = "JInfoDbHistory.findByIdHistory", query = "SELECT j FROM JInfoDbHistory j WHERE j.idHistory = :idHistory"),
    @NamedQuery(name = "JInfoDbHistory.findByUsername", query = "SELECT j FROM JInfoDbHistory j WHERE j.username = :username"),
    @NamedQuery(name = "JInfoDbHistory.findByPreviousBalance", query = "SELECT j FROM JInfoDbHistory j WHERE j.previousBalance = :previousBalance"),
    @NamedQuery(name = "JInfoDbHistory.findByCredit", query = "SELECT j FROM JInfoDbHistory j WHERE j.credit = :credit"),
    @NamedQuery(name = "JInfoDbHistory.findBySituation", query = "SELECT j FROM JInfoDbHistory j WHERE j.situation = :situation"),
    @NamedQuery(name = "JInfoDbHistory.findByChargedate", query = "SELECT j FROM JInfoDbHistory j WHERE j.chargedate = :chargedate"),
    @NamedQuery(name = "JInfoDbHistory.findByChargedBy", query = "SELECT j FROM JInfoDbHistory j WHERE j.chargedBy = :chargedBy")})
public class JInfoDbHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    // IDENTITY means the database sets this on insert; it is null beforehand unless one of the
    // id-taking constructors supplied it.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_history")
    private Integer idHistory;
    // Required field: not null and at least one character, so an empty string fails validation.
    // The max of Integer.MAX_VALUE sets no practical upper bound.
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = Integer.MAX_VALUE)
    @Column(name = "username")
    private String username;
    // Boxed Double, so either amount can be null; unboxing a null result into a double throws
    // NullPointerException.
    @Column(name = "previous_balance")
    private Double previousBalance;
    @Column(name = "credit")
    private Double credit;
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "situation")
    private String situation;
    // TIMESTAMP keeps the time of day along with the date.
    @Column(name = "chargedate")
    @Temporal(TemporalType.TIMESTAMP)
    private Date chargedate;
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "chargedby")
    private String chargedBy;

    public JInfoDbHistory() {
    }

    // Leaves idHistory null so the generated key is assigned when the row is persisted. The
    // username passed here must be non-empty for validation to pass.
    public JInfoDbHistory(String username, Double previousBalance, Double credit, String situation, Date chargedate, String chargedBy) {
        this.username = username;
        this.previousBalance = previousBalance;
        this.credit = credit;
        this.situation = situation;
        this.chargedate = chargedate;
        this.chargedBy = chargedBy;
    }

    // Carries only the key with username null, so this instance would fail the @NotNull constraint
    // when validated.
    public JInfoDbHistory(Integer idHistory) {
        this.idHistory = idHistory;
    }

    // Sets the key and the one required column, which is enough to pass validation provided
    // username is non-empty.
    public JInfoDbHistory(Integer idHistory, String username) {
        this.idHistory = idHistory;
        this.username = username;
    }

    public Integer getIdHistory() {
        return idHistory;
    }

    public void setIdHistory(Integer idHistory) {
        this.idHistory = idHistory;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(Double previousBalance) {
        this.previousBalance = previousBalance;
    }

    public Double getCredit() {
        return credit;
    }

    public void setCredit(Double credit) {
        this.credit = credit;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public Date getChargedate() {
        return chargedate;
    }

    public void setChargedate(Date chargedate) {
        this.chargedate = chargedate;
    }

    public String getChargedBy() {
        return chargedBy;
    }

    public void setChargedBy(String chargedBy) {
        this.chargedBy = chargedBy;
    }

    // Derived from the id alone: id 9 gives 9 and a null id gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idHistory != null ? idHistory.hashCode() : 0);
        return hash;
    }

    // Two histories with the same id are equal even if their amounts or dates differ; null or
    // another type returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof JInfoDbHistory)) {
            return false;
        }
        JInfoDbHistory other = (JInfoDbHistory) object;
        if ((this.idHistory == null && other.idHistory != null) || (this.idHistory != null && !this.idHistory.equals(other.idHistory))) {
            return false;
        }
        return true;
    }

    // Prints only the id, for example idHistory=12 inside the brackets.
    @Override
    public String toString() {
        return "com.obroro.analytics.model.db.JInfoDbHistory[ idHistory=" + idHistory + " ]";
    }
    
}
