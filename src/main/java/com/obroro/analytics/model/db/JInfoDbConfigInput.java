/*
 * Maps one row of the configuracoesinputs table to a JPA entity that JAXB can also marshal as an
 * XML root element. Every column is a nullable wrapper or String field with a plain getter and
 * setter, and several carry a @Size length cap checked by Bean Validation. Each row links through
 * the id_input foreign key to one JInfoDbInput, and each named query filters on one field with a
 * parameter named after it. Identity for equals and hashCode rests on the generated id alone.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "configuracoesinputs")
@XmlRootElement
@NamedQueries({
    // JPQL here names entity fields, not columns, so renaming a field means updating its query.
    // The bound value must match the field type, for example an Integer for :porta or a Boolean
    // for :deleteArquivo.
    @NamedQuery(name = "JInfoDbConfigInput.findAll", query = "SELECT j FROM JInfoDbConfigInput j"),
    @NamedQuery(name = "JInfoDbConfigInput.findByIdConfiguracao", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.idConfiguracao = :idConfiguracao"),
    @NamedQuery(name = "JInfoDbConfigInput.findByIp", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.ip = :ip"),
    @NamedQuery(name = "JInfoDbConfigInput.findByPorta", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.porta = :porta"),
    @NamedQuery(name = "JInfoDbConfigInput.findByLogin", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.login = :login"),
    @NamedQuery(name = "JInfoDbConfigInput.findBySenha", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.senha = :senha"),
    @NamedQuery(name = "JInfoDbConfigInput.findByArquivo", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.arquivo = :arquivo"),
    @NamedQuery(name = "JInfoDbConfigInput.findByAgendamento", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.agendamento = :agendamento"),
    @NamedQuery(name = "JInfoDbConfigInput.findByDiaSemana", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.diaSemana = :diaSemana"),
    @NamedQuery(name = "JInfoDbConfigInput.findByDiaEspecifico", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.diaEspecifico = :diaEspecifico"),
    @NamedQuery(name = "JInfoDbConfigInput.findByHora", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.hora = :hora"),
    @NamedQuery(name = "JInfoDbConfigInput.findByDeleteArquivo", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.deleteArquivo = :deleteArquivo"),
    @NamedQuery(name = "JInfoDbConfigInput.findByRecortarDigitos", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.recortarDigitos = :recortarDigitos"),
    @NamedQuery(name = "JInfoDbConfigInput.findByCategoriaCheckin", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.categoriaCheckin = :categoriaCheckin"),
    @NamedQuery(name = "JInfoDbConfigInput.findBySemiPrivCheckin", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.semiPrivCheckin = :semiPrivCheckin"),
    @NamedQuery(name = "JInfoDbConfigInput.findByCategoriaCheckout", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.categoriaCheckout = :categoriaCheckout"),
    @NamedQuery(name = "JInfoDbConfigInput.findBySemiPrivCheckout", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.semiPrivCheckout = :semiPrivCheckout"),
    @NamedQuery(name = "JInfoDbConfigInput.findByTipoCentral", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.tipoCentral = :tipoCentral"),
    @NamedQuery(name = "JInfoDbConfigInput.findByIdTimezone", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.idTimezone = :idTimezone"),
    @NamedQuery(name = "JInfoDbConfigInput.findByIntervalo", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.intervalo = :intervalo"),
    @NamedQuery(name = "JInfoDbConfigInput.findByTipoConexao", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.tipoConexao = :tipoConexao"),
    @NamedQuery(name = "JInfoDbConfigInput.findByVerificacaoIpRemoto", query = "SELECT j FROM JInfoDbConfigInput j WHERE j.verificacaoIpRemoto = :verificacaoIpRemoto")})
public class JInfoDbConfigInput implements Serializable {
    private static final long serialVersionUID = 1L;
    // The database assigns this on insert, so it stays null on a new instance until persisted,
    // unless it was set through the one-argument constructor.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_configuracao")
    private Integer idConfiguracao;
    // A longer value, such as a 31-character string, fails validation; null passes because @Size
    // does not check null.
    @Size(max = 30)
    @Column(name = "ip")
    private String ip;
    // Boxed types let a column be NULL; unboxing a null getter result into a primitive, for
    // instance int p = getPorta(), throws NullPointerException.
    @Column(name = "porta")
    private Integer porta;
    @Size(max = 50)
    @Column(name = "login")
    private String login;
    // Stored exactly as given to setSenha, with a 256-character cap; nothing in this entity
    // transforms the value.
    @Size(max = 256)
    @Column(name = "senha")
    private String senha;
    @Size(max = 50)
    @Column(name = "arquivo")
    private String arquivo;
    @Column(name = "agendamento")
    private Short agendamento;
    @Size(max = 10)
    @Column(name = "dia_semana")
    private String diaSemana;
    // TIMESTAMP keeps both the date and the time of day, whereas DATE or TIME would drop one part.
    @Column(name = "dia_especifico")
    @Temporal(TemporalType.TIMESTAMP)
    private Date diaEspecifico;
    // Allows up to 1000 characters, far more than the other string columns here.
    @Size(max = 1000)
    @Column(name = "hora")
    private String hora;
    // A Boolean column has three states: true, false, and null when the column is empty.
    @Column(name = "delete_arquivo")
    private Boolean deleteArquivo;
    @Column(name = "recortar_digitos")
    private Integer recortarDigitos;
    @Column(name = "categoria_checkin")
    private Short categoriaCheckin;
    @Column(name = "semi_priv_checkin")
    private Short semiPrivCheckin;
    @Column(name = "categoria_checkout")
    private Short categoriaCheckout;
    @Column(name = "semi_priv_checkout")
    private Short semiPrivCheckout;
    @Column(name = "tipo_central")
    private Short tipoCentral;
    @Size(max = 50)
    @Column(name = "id_timezone")
    private String idTimezone;
    @Column(name = "intervalo")
    private Integer intervalo;
    @Column(name = "tipo_conexao")
    private Short tipoConexao;
    @Column(name = "verificacao_ip_remoto")
    private Boolean verificacaoIpRemoto;
    // This side owns the relationship: the id_input value written is the id of the JInfoDbInput
    // set here, and null leaves the column empty. No cascade is declared, so the referenced input
    // must already be managed or be persisted separately.
    @JoinColumn(name = "id_input", referencedColumnName = "id_input")
    @ManyToOne
    private JInfoDbInput idInput;

    // JPA needs this public no-argument constructor to build instances when loading rows.
    public JInfoDbConfigInput() {
    }

    // Sets only the key, and every other field stays null. Such an instance still equals any
    // loaded configuration with the same id, because equals looks at the id alone.
    public JInfoDbConfigInput(Integer idConfiguracao) {
        this.idConfiguracao = idConfiguracao;
    }

    public Integer getIdConfiguracao() {
        return idConfiguracao;
    }

    public void setIdConfiguracao(Integer idConfiguracao) {
        this.idConfiguracao = idConfiguracao;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPorta() {
        return porta;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public Short getAgendamento() {
        return agendamento;
    }

    public void setAgendamento(Short agendamento) {
        this.agendamento = agendamento;
    }

    public String getDiaSemana() {
        return diaSemana;
    }

    public void setDiaSemana(String diaSemana) {
        this.diaSemana = diaSemana;
    }

    // Returns the stored Date object itself, so mutating it changes this entity; the setter
    // likewise keeps the caller's reference.
    public Date getDiaEspecifico() {
        return diaEspecifico;
    }

    public void setDiaEspecifico(Date diaEspecifico) {
        this.diaEspecifico = diaEspecifico;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public Boolean getDeleteArquivo() {
        return deleteArquivo;
    }

    public void setDeleteArquivo(Boolean deleteArquivo) {
        this.deleteArquivo = deleteArquivo;
    }

    public Integer getRecortarDigitos() {
        return recortarDigitos;
    }

    public void setRecortarDigitos(Integer recortarDigitos) {
        this.recortarDigitos = recortarDigitos;
    }

    public Short getCategoriaCheckin() {
        return categoriaCheckin;
    }

    public void setCategoriaCheckin(Short categoriaCheckin) {
        this.categoriaCheckin = categoriaCheckin;
    }

    public Short getSemiPrivCheckin() {
        return semiPrivCheckin;
    }

    public void setSemiPrivCheckin(Short semiPrivCheckin) {
        this.semiPrivCheckin = semiPrivCheckin;
    }

    public Short getCategoriaCheckout() {
        return categoriaCheckout;
    }

    public void setCategoriaCheckout(Short categoriaCheckout) {
        this.categoriaCheckout = categoriaCheckout;
    }

    public Short getSemiPrivCheckout() {
        return semiPrivCheckout;
    }

    public void setSemiPrivCheckout(Short semiPrivCheckout) {
        this.semiPrivCheckout = semiPrivCheckout;
    }

    public Short getTipoCentral() {
        return tipoCentral;
    }

    public void setTipoCentral(Short tipoCentral) {
        this.tipoCentral = tipoCentral;
    }

    public String getIdTimezone() {
        return idTimezone;
    }

    public void setIdTimezone(String idTimezone) {
        this.idTimezone = idTimezone;
    }

    public Integer getIntervalo() {
        return intervalo;
    }

    public void setIntervalo(Integer intervalo) {
        this.intervalo = intervalo;
    }

    public Short getTipoConexao() {
        return tipoConexao;
    }

    public void setTipoConexao(Short tipoConexao) {
        this.tipoConexao = tipoConexao;
    }

    public Boolean getVerificacaoIpRemoto() {
        return verificacaoIpRemoto;
    }

    public void setVerificacaoIpRemoto(Boolean verificacaoIpRemoto) {
        this.verificacaoIpRemoto = verificacaoIpRemoto;
    }

    public JInfoDbInput getIdInput() {
        return idInput;
    }

    public void setIdInput(JInfoDbInput idInput) {
        this.idInput = idInput;
    }

    // Derived from the id alone: an id of 15 yields 15 and a null id yields 0, so all unsaved
    // instances share one hash value.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (idConfiguracao != null ? idConfiguracao.hashCode() : 0);
        return hash;
    }

    // Any JInfoDbConfigInput with an equal id counts as equal, including a subclass, whatever its
    // other columns hold; null or another type returns false.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof JInfoDbConfigInput)) {
            return false;
        }
        JInfoDbConfigInput other = (JInfoDbConfigInput) object;
        if ((this.idConfiguracao == null && other.idConfiguracao != null) || (this.idConfiguracao != null && !this.idConfiguracao.equals(other.idConfiguracao))) {
            return false;
        }
        return true;
    }

    // Shows only the id, for example idConfiguracao=3 inside the brackets, so two rows with
    // different columns but the same id print alike.
    @Override
    public String toString() {
        return "com.obroro.lcdr.analytics.model.db.JInfoDbConfigInput[ idConfiguracao=" + idConfiguracao + " ]";
    }
    
}
