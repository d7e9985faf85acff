/*
 * Maps the userconfig table to a JPA entity, also marked as a JAXB root element, keyed by username
 * rather than by a generated value. The named JPQL queries each match one field by equality.
 * equals and hashCode use only username, so an instance's identity in sets and maps follows its
 * primary key. Callers either fill all fields through the full constructor or start from the
 * username alone and set the rest.
 */
package com.obroro.analytics.model.db;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "userconfig")
@XmlRootElement
@NamedQueries({
    // Each query binds a parameter named after the field it compares; findAll returns every row.
    @NamedQuery(name = "JInfoDbUserConfig.findAll", query = "SELECT j FROM JInfoDbUserConfig j"),
    @NamedQuery(name = "JInfoDbUserConfig.findByUsername", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.username = :username"),
    @NamedQuery(name = "JInfoDbUserConfig.findByCreationDate", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.creationDate = :creationDate"),
    @NamedQuery(name = "JInfoDbUserConfig.findByExtension", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.extension = :extension"),
    @NamedQuery(name = "JInfoDbUserConfig.findBySites", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.sites = :sites"),
    @NamedQuery(name = "JInfoDbUserConfig.findBySitesName", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.sitesName = :sitesName"),
    @NamedQuery(name = "JInfoDbUserConfig.findByActive", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.active = :active"),
    @NamedQuery(name = "JInfoDbUserConfig.findByBalance", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.balance = :balance"),
    @NamedQuery(name = "JInfoDbUserConfig.findByLastBalanceCheck", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.lastBalanceCheck = :lastBalanceCheck"),
    @NamedQuery(name = "JInfoDbUserConfig.findByIsramalcard", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.isramalcard = :isramalcard"),
    @NamedQuery(name = "JInfoDbUserConfig.findByBlock", query = "SELECT j FROM JInfoDbUserConfig j WHERE j.block = :block")})
public class JInfoDbUserConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    // The key is not generated: the caller must set a username of at least one character before
    // persisting, and validation rejects null.
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = Integer.MAX_VALUE)
    @Column(name = "username")
    private String username;
    // TIMESTAMP keeps both the date and the time of day in the column.
    @Column(name = "creation_date")
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    // These Integer.MAX_VALUE size limits put no practical bound on string length.
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "extension")
    private String extension;
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "sites")
    private String sites;
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "sites_name")
    private String sitesName;
    // The wrapper types let these columns hold null and the getters return it, so unboxing them
    // without a check can throw NullPointerException.
    @Column(name = "active")
    private Boolean active;
    // A Double balance is a binary floating point value and may be null.
    @Column(name = "balance")
    private Double balance;
    @Column(name = "last_balance_check")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastBalanceCheck;
    @Column(name = "isramalcard")
    private Boolean isramalcard;
    @Column(name = "block")
    private Boolean block;

    public JInfoDbUserConfig() {
    }

    // Assigns all ten fields in parameter order with no checks; the Date objects are stored by
    // reference, so they are shared with the caller.
    public JInfoDbUserConfig(String username, Date creationDate, String extension, String sites, String sitesName, Boolean active, Double balance, Date lastBalanceCheck, Boolean isramalcard, Boolean block) {
        this.username = username;
        this.creationDate = creationDate;
        this.extension = extension;
        this.sites = sites;
        this.sitesName = sitesName;
        this.active = active;
        this.balance = balance;
        this.lastBalanceCheck = lastBalanceCheck;
        this.isramalcard = isramalcard;
        this.block = block;
    }

    // Sets only the key, leaving the other fields null.
    public JInfoDbUserConfig(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    // Changing the key of an instance held in a HashSet or HashMap changes its hash code, so it
    // would no longer be found there.
    public void setUsername(String username) {
        this.username = username;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSites() {
        return sites;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    public String getSitesName() {
        return sitesName;
    }

    public void setSitesName(String sitesName) {
        this.sitesName = sitesName;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Date getLastBalanceCheck() {
        return lastBalanceCheck;
    }

    public void setLastBalanceCheck(Date lastBalanceCheck) {
        this.lastBalanceCheck = lastBalanceCheck;
    }

    public Boolean getIsramalcard() {
        return isramalcard;
    }

    public void setIsramalcard(Boolean isramalcard) {
        this.isramalcard = isramalcard;
    }

    public Boolean getBlock() {
        return block;
    }

    public void setBlock(Boolean block) {
        this.block = block;
    }

    // Hashes username alone, consistent with equals; a null username gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (username != null ? username.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof JInfoDbUserConfig)) {
            return false;
        }
        // Only usernames are compared, so two configs with the same username but different balance
        // or flags count as equal.
        JInfoDbUserConfig other = (JInfoDbUserConfig) object;
        if ((this.username == null && other.username != null) || (this.username != null && !this.username.equals(other.username))) {
            return false;
        }
        return true;
    }

    // Shows the class name with the key only.
    @Override
    public String toString() {
        return "com.obroro.analytics.model.db.JInfoDbUserConfig[ username=" + username + " ]";
    }
    
}
