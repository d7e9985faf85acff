/*
 * Maps one row of the centrais table to a JPA entity that JAXB can also marshal as an XML root
 * element. Each named query selects rows by a single field, binding a parameter whose name matches
 * that field. The entity sits between two others: it holds a many-to-one link to a JInfoDbSite
 * through the id_site column, and an eagerly loaded, fully cascading list of the JInfoDbInput rows
 * that point back at it. Equality and hashing use only the generated id.
 */
package com.obroro.analytics.model.db;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@Entity
@Table(name = "centrais")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "JInfoDbCentral.findAll", query = "SELECT j FROM JInfoDbCentral j"),
    @NamedQuery(name = "JInfoDbCentral.findByIdCentral", query = "SELECT j FROM JInfoDbCentral j WHERE j.idCentral = :idCentral"),
    @NamedQuery(name = "JInfoDbCentral.findByCentral", query = "SELECT j FROM JInfoDbCentral j WHERE j.central = :central"),
    @NamedQuery(name = "JInfoDbCentral.findByPossuiLicenca", query = "SELECT j FROM JInfoDbCentral j WHERE j.possuiLicenca = :possuiLicenca"),
    @NamedQuery(name = "JInfoDbCentral.findByTipoBilhete", query = "SELECT j FROM JInfoDbCentral j WHERE j.tipoBilhete = :tipoBilhete")})
public class JInfoDbCentral implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database generates this key on insert (IDENTITY), so an instance built with the
    // no-argument constructor has a null id until it is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_central")
    private Integer idCentral;
    @Size(max = 50)
    @Column(name = "central")
    private String central;
    @Column(name = "possui_licenca")
    private Short possuiLicenca;
    @Size(max = 50)
    @Column(name = "tipo_bilhete")
    private String tipoBilhete;
    // JInfoDbInput.idCentral owns this link, so adding an input to this list without setting that
    // input's idCentral writes no foreign key. EAGER loads the list together with every central,
    // and CascadeType.ALL passes persist, merge, remove, refresh and detach on to each listed
    // input.
    @OneToMany(mappedBy = "idCentral", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    private List<JInfoDbInput> jInfoDbInputList;
    @JoinColumn(name = "id_site", referencedColumnName = "id_site")
    @ManyToOne
    private JInfoDbSite idSite;

    public JInfoDbCentral() {
    }

    public JInfoDbCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }

    public Integer getIdCentral() {
        return idCentral;
    }

    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }

    public String getCentral() {
        return central;
    }

    public void setCentral(String central) {
        this.central = central;
    }

    public Short getPossuiLicenca() {
        return possuiLicenca;
    }

    public void setPossuiLicenca(Short possuiLicenca) {
        this.possuiLicenca = possuiLicenca;
    }

    public String getTipoBilhete() {
        return tipoBilhete;
    }

    public void setTipoBilhete(String tipoBilhete) {
        this.tipoBilhete = tipoBilhete;
    }

    // JAXB skips this property, so the inputs are left out of the XML produced for a central.
    @XmlTransient
    public List<JInfoDbInput> getJInfoDbInputList() {
        return jInfoDbInputList;
    }

    public void setJInfoDbInputList(List<JInfoDbInput> jInfoDbInputList) {
        this.jInfoDbInputList = jInfoDbInputList;
    }

    public JInfoDbSite getIdSite() {
        return idSite;
    }

    public void setIdSite(JInfoDbSite idSite) {
        this.idSite = idSite;
    }

    // The hash is the id's own hash, which for an Integer is its value: id 7 gives 7 and a null id
    // gives 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idCentral != null ? idCentral.hashCode() : 0);
        return hash;
    }

    // Only the ids are compared, and a subclass instance also passes the instanceof check. A null
    // or non-central argument returns false, and two centrals whose ids are both null compare
    // equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof JInfoDbCentral)) {
            return false;
        }
        JInfoDbCentral other = (JInfoDbCentral) object;
        if ((this.idCentral == null && other.idCentral != null) || (this.idCentral != null && !this.idCentral.equals(other.idCentral))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.obroro.lcdr.analytics.model.db.JInfoDbCentral[ idCentral=" + idCentral + " ]";
    }
    
}
