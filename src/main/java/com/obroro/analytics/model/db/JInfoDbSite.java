/*
 * JPA entity for the sites table, with id_site as the key generated by the database on insert and
 * site as the name.
 */
package com.obroro.analytics.model.db;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity for the "sites" table.
 */
@Entity
@Table(name = "sites")
public class JInfoDbSite implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * With IDENTITY the database column supplies the id on insert. A new entity therefore keeps a
     * null idSite until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id_site")
    private Integer idSite;
    @Column(name = "site")
    private String site;

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

}
