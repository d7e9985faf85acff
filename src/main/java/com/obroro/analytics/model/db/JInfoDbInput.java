/*
 * Maps rows of the inputs table to a JPA entity that JAXB can also marshal, with named JPQL
 * queries that each select by equality on one column. Each input is tied to one JInfoDbCentral
 * through the id_central foreign key. It holds a list of JInfoDbConfigInput rows that load
 * together with it and follow its own persist, merge and remove. Hashing and equality rest on the
 * database-generated key alone.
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
@Table(name = "inputs")
@XmlRootElement
@NamedQueries({
    // Each query's parameter name matches the entity field it filters on, and findAll takes no
    // parameter.
    @NamedQuery(name = "JInfoDbInput.findAll", query = "SELECT j FROM JInfoDbInput j"),
    @NamedQuery(name = "JInfoDbInput.findByIdInput", query = "SELECT j FROM JInfoDbInput j WHERE j.idInput = :idInput"),
    @NamedQuery(name = "JInfoDbInput.findByTipo", query = "SELECT j FROM JInfoDbInput j WHERE j.tipo = :tipo"),
    @NamedQuery(name = "JInfoDbInput.findByEstado", query = "SELECT j FROM JInfoDbInput j WHERE j.estado = :estado"),
    @NamedQuery(name = "JInfoDbInput.findByAlarmado", query = "SELECT j FROM JInfoDbInput j WHERE j.alarmado = :alarmado"),
    @NamedQuery(name = "JInfoDbInput.findByStatusEnvio", query = "SELECT j FROM JInfoDbInput j WHERE j.statusEnvio = :statusEnvio"),
    @NamedQuery(name = "JInfoDbInput.findByAoIniciar", query = "SELECT j FROM JInfoDbInput j WHERE j.aoIniciar = :aoIniciar"),
    @NamedQuery(name = "JInfoDbInput.findByEmailAlarme", query = "SELECT j FROM JInfoDbInput j WHERE j.emailAlarme = :emailAlarme")})
public class JInfoDbInput implements Serializable {

    private static final long serialVersionUID = 1L;
    // The database assigns this key on insert, so it stays null on a new instance until the entity
    // is persisted and flushed.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_input")
    private Integer idInput;
    @Column(name = "tipo")
    private Integer tipo;
    @Column(name = "estado")
    private Integer estado;
    @Column(name = "alarmado")
    private Integer alarmado;
    @Column(name = "status_envio")
    private Integer statusEnvio;
    @Column(name = "ao_iniciar")
    private Integer aoIniciar;
    // A maximum of Integer.MAX_VALUE puts no practical limit on the string's length at validation.
    @Size(max = Integer.MAX_VALUE)
    @Column(name = "email_alarme")
    private String emailAlarme;
    // The child entity's idInput field owns this relation, so adding an element here writes no
    // foreign key unless that child also points back to this input. EAGER fetch loads the list
    // with the input, and cascade ALL carries every entity operation down to the children.
    @OneToMany(mappedBy = "idInput", fetch=FetchType.EAGER, cascade = CascadeType.ALL)
    private List<JInfoDbConfigInput> jInfoDbConfigInputList;
    // Joins on the id_central column; with no fetch type given, JPA loads the central eagerly.
    @JoinColumn(name = "id_central", referencedColumnName = "id_central")
    @ManyToOne
    private JInfoDbCentral idCentral;

    public JInfoDbInput() {
    }

    // Sets only the key, leaving every other field null.
    public JInfoDbInput(Integer idInput) {
        this.idInput = idInput;
    }

    public Integer getIdInput() {
        return idInput;
    }

    public void setIdInput(Integer idInput) {
        this.idInput = idInput;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public Integer getAlarmado() {
        return alarmado;
    }

    public void setAlarmado(Integer alarmado) {
        this.alarmado = alarmado;
    }

    public Integer getStatusEnvio() {
        return statusEnvio;
    }

    public void setStatusEnvio(Integer statusEnvio) {
        this.statusEnvio = statusEnvio;
    }

    public Integer getAoIniciar() {
        return aoIniciar;
    }

    public void setAoIniciar(Integer aoIniciar) {
        this.aoIniciar = aoIniciar;
    }

    public String getEmailAlarme() {
        return emailAlarme;
    }

    public void setEmailAlarme(String emailAlarme) {
        this.emailAlarme = emailAlarme;
    }

    // The list is left out when this entity is marshalled to XML.
    @XmlTransient
    public List<JInfoDbConfigInput> getJInfoDbConfigInputList() {
        return jInfoDbConfigInputList;
    }

    public void setJInfoDbConfigInputList(List<JInfoDbConfigInput> jInfoDbConfigInputList) {
        this.jInfoDbConfigInputList = jInfoDbConfigInputList;
    }

    public JInfoDbCentral getIdCentral() {
        return idCentral;
    }

    public void setIdCentral(JInfoDbCentral idCentral) {
        this.idCentral = idCentral;
    }

    // Uses only idInput, matching equals; an entity with key 7 hashes to 7 and one with a null key
    // hashes to 0.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idInput != null ? idInput.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof JInfoDbInput)) {
            return false;
        }
        // Other fields may differ: two inputs with the same idInput are equal, and so are two
        // whose idInput are both null.
        JInfoDbInput other = (JInfoDbInput) object;
        if ((this.idInput == null && other.idInput != null) || (this.idInput != null && !this.idInput.equals(other.idInput))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "com.obroro.lcdr.analytics.model.db.JInfoDbInput[ idInput=" + idInput + " ]";
    }
    
}
