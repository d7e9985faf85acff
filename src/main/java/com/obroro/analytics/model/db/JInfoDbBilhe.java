/*
 * Maps one row of the bilhe table to a JPA entity whose fields match its columns one to one. The
 * integer key is generated by the database, and plain getters and setters store and return values
 * with no checks or conversion. Named JPQL queries declared on the class look rows up by one
 * column using equality, or fetch every row past a given key. Length limits live in Bean
 * Validation annotations and are checked only where a validator runs, not in the setters. Identity
 * for equals and hashCode rests on the key alone, so both change once the database assigns it.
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
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

@Entity
@Table(name = "bilhe")
@XmlRootElement
@NamedQueries({
    // Each findBy finder compares its column with "=", and findAllFromId takes the rows after the
    // given id, as IBilheRepository.findAllFromId does. Binding null as the parameter matches no rows,
    // since SQL equality with NULL is never true. Rows with an empty column have to be found with
    // IS NULL instead.
    @NamedQuery(name = "JInfoDbBilhe.findAll", query = "SELECT j FROM JInfoDbBilhe j"),
    @NamedQuery(name = "JInfoDbBilhe.findByIdBilhe", query = "SELECT j FROM JInfoDbBilhe j WHERE j.idBilhe = :idBilhe"),
    @NamedQuery(name = "JInfoDbBilhe.findByRamal", query = "SELECT j FROM JInfoDbBilhe j WHERE j.ramal = :ramal"),
    @NamedQuery(name = "JInfoDbBilhe.findByData", query = "SELECT j FROM JInfoDbBilhe j WHERE j.data = :data"),
    @NamedQuery(name = "JInfoDbBilhe.findByHora", query = "SELECT j FROM JInfoDbBilhe j WHERE j.hora = :hora"),
    @NamedQuery(name = "JInfoDbBilhe.findByTempoc", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tempoc = :tempoc"),
    @NamedQuery(name = "JInfoDbBilhe.findByRota", query = "SELECT j FROM JInfoDbBilhe j WHERE j.rota = :rota"),
    @NamedQuery(name = "JInfoDbBilhe.findByLinha", query = "SELECT j FROM JInfoDbBilhe j WHERE j.linha = :linha"),
    @NamedQuery(name = "JInfoDbBilhe.findByNrdisc", query = "SELECT j FROM JInfoDbBilhe j WHERE j.nrdisc = :nrdisc"),
    @NamedQuery(name = "JInfoDbBilhe.findByTransf", query = "SELECT j FROM JInfoDbBilhe j WHERE j.transf = :transf"),
    @NamedQuery(name = "JInfoDbBilhe.findByTipo", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tipo = :tipo"),
    @NamedQuery(name = "JInfoDbBilhe.findByAtrib", query = "SELECT j FROM JInfoDbBilhe j WHERE j.atrib = :atrib"),
    @NamedQuery(name = "JInfoDbBilhe.findByArg", query = "SELECT j FROM JInfoDbBilhe j WHERE j.arg = :arg"),
    @NamedQuery(name = "JInfoDbBilhe.findBySite", query = "SELECT j FROM JInfoDbBilhe j WHERE j.site = :site"),
    @NamedQuery(name = "JInfoDbBilhe.findByCusto", query = "SELECT j FROM JInfoDbBilhe j WHERE j.custo = :custo"),
    @NamedQuery(name = "JInfoDbBilhe.findByImpulso", query = "SELECT j FROM JInfoDbBilhe j WHERE j.impulso = :impulso"),
    @NamedQuery(name = "JInfoDbBilhe.findByDegrau", query = "SELECT j FROM JInfoDbBilhe j WHERE j.degrau = :degrau"),
    @NamedQuery(name = "JInfoDbBilhe.findByMetodo", query = "SELECT j FROM JInfoDbBilhe j WHERE j.metodo = :metodo"),
    @NamedQuery(name = "JInfoDbBilhe.findBySeglig", query = "SELECT j FROM JInfoDbBilhe j WHERE j.seglig = :seglig"),
    @NamedQuery(name = "JInfoDbBilhe.findByLocal", query = "SELECT j FROM JInfoDbBilhe j WHERE j.local = :local"),
    @NamedQuery(name = "JInfoDbBilhe.findByOperadora", query = "SELECT j FROM JInfoDbBilhe j WHERE j.operadora = :operadora"),
    @NamedQuery(name = "JInfoDbBilhe.findByNrsemoperadora", query = "SELECT j FROM JInfoDbBilhe j WHERE j.nrsemoperadora = :nrsemoperadora"),
    @NamedQuery(name = "JInfoDbBilhe.findByTemporing", query = "SELECT j FROM JInfoDbBilhe j WHERE j.temporing = :temporing"),
    @NamedQuery(name = "JInfoDbBilhe.findByDdd", query = "SELECT j FROM JInfoDbBilhe j WHERE j.ddd = :ddd"),
    @NamedQuery(name = "JInfoDbBilhe.findByImposto", query = "SELECT j FROM JInfoDbBilhe j WHERE j.imposto = :imposto"),
    @NamedQuery(name = "JInfoDbBilhe.findByNrrealdiscado", query = "SELECT j FROM JInfoDbBilhe j WHERE j.nrrealdiscado = :nrrealdiscado"),
    @NamedQuery(name = "JInfoDbBilhe.findByAssinante", query = "SELECT j FROM JInfoDbBilhe j WHERE j.assinante = :assinante"),
    @NamedQuery(name = "JInfoDbBilhe.findByTagsAssinante", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tagsAssinante = :tagsAssinante"),
    @NamedQuery(name = "JInfoDbBilhe.findByRotaoperadora", query = "SELECT j FROM JInfoDbBilhe j WHERE j.rotaoperadora = :rotaoperadora"),
    @NamedQuery(name = "JInfoDbBilhe.findByOperadoraAnterior", query = "SELECT j FROM JInfoDbBilhe j WHERE j.operadoraAnterior = :operadoraAnterior"),
    @NamedQuery(name = "JInfoDbBilhe.findByOperadoraAtual", query = "SELECT j FROM JInfoDbBilhe j WHERE j.operadoraAtual = :operadoraAtual"),
    @NamedQuery(name = "JInfoDbBilhe.findByProtocolo", query = "SELECT j FROM JInfoDbBilhe j WHERE j.protocolo = :protocolo"),
    @NamedQuery(name = "JInfoDbBilhe.findByQualidadeVoip", query = "SELECT j FROM JInfoDbBilhe j WHERE j.qualidadeVoip = :qualidadeVoip"),
    @NamedQuery(name = "JInfoDbBilhe.findByAtrasoOcasionado", query = "SELECT j FROM JInfoDbBilhe j WHERE j.atrasoOcasionado = :atrasoOcasionado"),
    @NamedQuery(name = "JInfoDbBilhe.findByRastreadorSsrc", query = "SELECT j FROM JInfoDbBilhe j WHERE j.rastreadorSsrc = :rastreadorSsrc"),
    @NamedQuery(name = "JInfoDbBilhe.findByNomeUsuario", query = "SELECT j FROM JInfoDbBilhe j WHERE j.nomeUsuario = :nomeUsuario"),
    @NamedQuery(name = "JInfoDbBilhe.findByEmailUsuario", query = "SELECT j FROM JInfoDbBilhe j WHERE j.emailUsuario = :emailUsuario"),
    @NamedQuery(name = "JInfoDbBilhe.findByTempoAtendimento", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tempoAtendimento = :tempoAtendimento"),
    @NamedQuery(name = "JInfoDbBilhe.findByTempoEspera", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tempoEspera = :tempoEspera"),
    @NamedQuery(name = "JInfoDbBilhe.findByTempoProcessamento", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tempoProcessamento = :tempoProcessamento"),
    @NamedQuery(name = "JInfoDbBilhe.findBySituacaoProcessamento", query = "SELECT j FROM JInfoDbBilhe j WHERE j.situacaoProcessamento = :situacaoProcessamento"),
    @NamedQuery(name = "JInfoDbBilhe.findByExibicaoRamal", query = "SELECT j FROM JInfoDbBilhe j WHERE j.exibicaoRamal = :exibicaoRamal"),
    @NamedQuery(name = "JInfoDbBilhe.findByArea", query = "SELECT j FROM JInfoDbBilhe j WHERE j.area = :area"),
    @NamedQuery(name = "JInfoDbBilhe.findByDepartamento", query = "SELECT j FROM JInfoDbBilhe j WHERE j.departamento = :departamento"),
    @NamedQuery(name = "JInfoDbBilhe.findBySetor", query = "SELECT j FROM JInfoDbBilhe j WHERE j.setor = :setor"),
    @NamedQuery(name = "JInfoDbBilhe.findByCentroCusto", query = "SELECT j FROM JInfoDbBilhe j WHERE j.centroCusto = :centroCusto"),
    @NamedQuery(name = "JInfoDbBilhe.findAllFromId", query = "SELECT j FROM JInfoDbBilhe j WHERE j.idBilhe > :id"),
    @NamedQuery(name = "JInfoDbBilhe.findByTagsRamal", query = "SELECT j FROM JInfoDbBilhe j WHERE j.tagsRamal = :tagsRamal")})
public class JInfoDbBilhe implements Serializable {

  // Fixes the serialization stream id, so instances serialized before a field change still
  // deserialize as long as this value stays 1L.
  private static final long serialVersionUID = 1L;
  // With IDENTITY, the database fills id_bilhe during the insert, so a new instance keeps a null
  // id until persist is flushed. optional = false marks the column as required in the mapping.
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Basic(optional = false)
  @Column(name = "id_bilhe")
  private Integer idBilhe;
  // @Size counts String characters and accepts null. "12345" passes and "123456" fails, but only
  // when Bean Validation checks the entity; the setter itself accepts any length.
  @Size(max = 5)
  @Column(name = "ramal")
  private String ramal;
  // TIMESTAMP keeps both date and time of day, so data, hora and tempoc each store a full instant,
  // not just a date or just a time.
  @Column(name = "data")
  @Temporal(TemporalType.TIMESTAMP)
  private Date data;
  // Stored as a full timestamp like data, so findByHora equality must match the stored date part
  // as well as the time.
  @Column(name = "hora")
  @Temporal(TemporalType.TIMESTAMP)
  private Date hora;
  // Also a full timestamp, so a value set here is stored and compared at full date-time precision.
  @Column(name = "tempoc")
  @Temporal(TemporalType.TIMESTAMP)
  private Date tempoc;
  @Size(max = 20)
  @Column(name = "rota")
  private String rota;
  @Size(max = 5)
  @Column(name = "linha")
  private String linha;
  @Size(max = 30)
  @Column(name = "nrdisc")
  private String nrdisc;
  @Size(max = 5)
  @Column(name = "transf")
  private String transf;
  // Holds at most one character. An empty string also passes, since this @Size sets no minimum;
  // the same applies to atrib and metodo.
  @Size(max = 1)
  @Column(name = "tipo")
  private String tipo;
  @Size(max = 1)
  @Column(name = "atrib")
  private String atrib;
  @Size(max = 5)
  @Column(name = "arg")
  private String arg;
  @Size(max = 50)
  @Column(name = "site")
  private String site;
  // A nullable Double, so unboxing a null custo into a double throws NullPointerException. Sums
  // are binary floating point: 0.1 + 0.2 gives 0.30000000000000004.
  @Column(name = "custo")
  private Double custo;
  // Nullable like every wrapper field here; a row with no value comes back as null, not 0.
  @Column(name = "impulso")
  private Integer impulso;
  @Size(max = 20)
  @Column(name = "degrau")
  private String degrau;
  @Size(max = 1)
  @Column(name = "metodo")
  private String metodo;
  @Column(name = "seglig")
  private Integer seglig;
  @Size(max = 50)
  @Column(name = "local")
  private String local;
  // At most two characters once validated; findByOperadora matches the exact stored text.
  @Size(max = 2)
  @Column(name = "operadora")
  private String operadora;
  @Size(max = 30)
  @Column(name = "nrsemoperadora")
  private String nrsemoperadora;
  @Column(name = "temporing")
  private Integer temporing;
  // Kept as a String, so leading zeros survive: "011" stays three characters, where an int would
  // hold 11.
  @Size(max = 3)
  @Column(name = "ddd")
  private String ddd;
  // Nullable Double with the same unboxing and rounding rules as custo.
  @Column(name = "imposto")
  private Double imposto;
  @Size(max = 30)
  @Column(name = "nrrealdiscado")
  private String nrrealdiscado;
  // The widest fixed limit among the plain text fields, 160 characters. The two tag fields are the
  // only ones left effectively unbounded.
  @Size(max = 160)
  @Column(name = "assinante")
  private String assinante;
  // A maximum of Integer.MAX_VALUE sets no practical length limit on this text
  // column. Only the ordinary String and column capacities apply.
  @Size(max = Integer.MAX_VALUE)
  @Column(name = "tags_assinante")
  private String tagsAssinante;
  @Size(max = 128)
  @Column(name = "rotaoperadora")
  private String rotaoperadora;
  @Size(max = 150)
  @Column(name = "operadora_anterior")
  private String operadoraAnterior;
  @Size(max = 150)
  @Column(name = "operadora_atual")
  private String operadoraAtual;
  @Size(max = 30)
  @Column(name = "protocolo")
  private String protocolo;
  @Size(max = 10)
  @Column(name = "qualidade_voip")
  private String qualidadeVoip;
  @Size(max = 10)
  @Column(name = "atraso_ocasionado")
  private String atrasoOcasionado;
  @Size(max = 30)
  @Column(name = "rastreador_ssrc")
  private String rastreadorSsrc;
  @Size(max = 30)
  @Column(name = "nome_usuario")
  private String nomeUsuario;
  @Size(max = 60)
  @Column(name = "email_usuario")
  private String emailUsuario;
  // Kept as text, so findByTempoAtendimento compares strings: "5" and "05" are different values,
  // and no numeric conversion happens.
  @Size(max = 10)
  @Column(name = "tempo_atendimento")
  private String tempoAtendimento;
  @Size(max = 10)
  @Column(name = "tempo_espera")
  private String tempoEspera;
  // Unlike tempoAtendimento and tempoEspera, this duration is an Integer, so equality in
  // findByTempoProcessamento compares numbers.
  @Column(name = "tempo_processamento")
  private Integer tempoProcessamento;
  @Column(name = "situacao_processamento")
  private Integer situacaoProcessamento;
  @Size(max = 255)
  @Column(name = "exibicao_ramal")
  private String exibicaoRamal;
  @Size(max = 50)
  @Column(name = "area")
  private String area;
  @Size(max = 50)
  @Column(name = "departamento")
  private String departamento;
  @Size(max = 50)
  @Column(name = "setor")
  private String setor;
  @Size(max = 50)
  @Column(name = "centro_custo")
  private String centroCusto;
  // Has the same unbounded limit as tagsAssinante. findByTagsRamal compares the whole text, so a
  // row matches only if its entire tag string equals the parameter.
  @Size(max = Integer.MAX_VALUE)
  @Column(name = "tags_ramal")
  private String tagsRamal;

  // JPA needs a no-argument constructor to build instances when loading rows, and JAXB needs one
  // to unmarshal. All fields start null here.
  public JInfoDbBilhe() {
  }

  // Sets only the key and leaves every column field null, so the result stands for a row by id
  // alone.
  public JInfoDbBilhe(Integer idBilhe) {
    this.idBilhe = idBilhe;
  }

  // Returns null until the database assigns the key, or until setIdBilhe or the id constructor
  // sets it.
  public Integer getIdBilhe() {
    return idBilhe;
  }

  // Changing the key changes hashCode, so an instance already in a HashSet or HashMap key would no
  // longer be found under its new hash.
  public void setIdBilhe(Integer idBilhe) {
    this.idBilhe = idBilhe;
  }

  public String getRamal() {
    return ramal;
  }

  public void setRamal(String ramal) {
    this.ramal = ramal;
  }

  // Returns the stored Date object itself, so mutating the result changes this entity's value too.
  public Date getData() {
    return data;
  }

  // Keeps the caller's Date reference, so later changes the caller makes to that Date also show up
  // here.
  public void setData(Date data) {
    this.data = data;
  }

  public Date getHora() {
    return hora;
  }

  public void setHora(Date hora) {
    this.hora = hora;
  }

  public Date getTempoc() {
    return tempoc;
  }

  public void setTempoc(Date tempoc) {
    this.tempoc = tempoc;
  }

  public String getRota() {
    return rota;
  }

  public void setRota(String rota) {
    this.rota = rota;
  }

  public String getLinha() {
    return linha;
  }

  public void setLinha(String linha) {
    this.linha = linha;
  }

  public String getNrdisc() {
    return nrdisc;
  }

  public void setNrdisc(String nrdisc) {
    this.nrdisc = nrdisc;
  }

  public String getTransf() {
    return transf;
  }

  public void setTransf(String transf) {
    this.transf = transf;
  }

  public String getTipo() {
    return tipo;
  }

  public void setTipo(String tipo) {
    this.tipo = tipo;
  }

  public String getAtrib() {
    return atrib;
  }

  public void setAtrib(String atrib) {
    this.atrib = atrib;
  }

  public String getArg() {
    return arg;
  }

  public void setArg(String arg) {
    this.arg = arg;
  }

  public String getSite() {
    return site;
  }

  public void setSite(String site) {
    this.site = site;
  }

  // May return null for rows with no cost; check before unboxing.
  public Double getCusto() {
    return custo;
  }

  public void setCusto(Double custo) {
    this.custo = custo;
  }

  public Integer getImpulso() {
    return impulso;
  }

  public void setImpulso(Integer impulso) {
    this.impulso = impulso;
  }

  public String getDegrau() {
    return degrau;
  }

  public void setDegrau(String degrau) {
    this.degrau = degrau;
  }

  public String getMetodo() {
    return metodo;
  }

  public void setMetodo(String metodo) {
    this.metodo = metodo;
  }

  public Integer getSeglig() {
    return seglig;
  }

  public void setSeglig(Integer seglig) {
    this.seglig = seglig;
  }

  public String getLocal() {
    return local;
  }

  public void setLocal(String local) {
    this.local = local;
  }

  public String getOperadora() {
    return operadora;
  }

  public void setOperadora(String operadora) {
    this.operadora = operadora;
  }

  public String getNrsemoperadora() {
    return nrsemoperadora;
  }

  public void setNrsemoperadora(String nrsemoperadora) {
    this.nrsemoperadora = nrsemoperadora;
  }

  public Integer getTemporing() {
    return temporing;
  }

  public void setTemporing(Integer temporing) {
    this.temporing = temporing;
  }

  public String getDdd() {
    return ddd;
  }

  public void setDdd(String ddd) {
    this.ddd = ddd;
  }

  // May return null, like getCusto.
  public Double getImposto() {
    return imposto;
  }

  public void setImposto(Double imposto) {
    this.imposto = imposto;
  }

  public String getNrrealdiscado() {
    return nrrealdiscado;
  }

  public void setNrrealdiscado(String nrrealdiscado) {
    this.nrrealdiscado = nrrealdiscado;
  }

  public String getAssinante() {
    return assinante;
  }

  public void setAssinante(String assinante) {
    this.assinante = assinante;
  }

  public String getTagsAssinante() {
    return tagsAssinante;
  }

  public void setTagsAssinante(String tagsAssinante) {
    this.tagsAssinante = tagsAssinante;
  }

  public String getRotaoperadora() {
    return rotaoperadora;
  }

  public void setRotaoperadora(String rotaoperadora) {
    this.rotaoperadora = rotaoperadora;
  }

  public String getOperadoraAnterior() {
    return operadoraAnterior;
  }

  public void setOperadoraAnterior(String operadoraAnterior) {
    this.operadoraAnterior = operadoraAnterior;
  }

  public String getOperadoraAtual() {
    return operadoraAtual;
  }

  public void setOperadoraAtual(String operadoraAtual) {
    this.operadoraAtual = operadoraAtual;
  }

  public String getProtocolo() {
    return protocolo;
  }

  public void setProtocolo(String protocolo) {
    this.protocolo = protocolo;
  }

  public String getQualidadeVoip() {
    return qualidadeVoip;
  }

  public void setQualidadeVoip(String qualidadeVoip) {
    this.qualidadeVoip = qualidadeVoip;
  }

  public String getAtrasoOcasionado() {
    return atrasoOcasionado;
  }

  public void setAtrasoOcasionado(String atrasoOcasionado) {
    this.atrasoOcasionado = atrasoOcasionado;
  }

  public String getRastreadorSsrc() {
    return rastreadorSsrc;
  }

  public void setRastreadorSsrc(String rastreadorSsrc) {
    this.rastreadorSsrc = rastreadorSsrc;
  }

  public String getNomeUsuario() {
    return nomeUsuario;
  }

  public void setNomeUsuario(String nomeUsuario) {
    this.nomeUsuario = nomeUsuario;
  }

  public String getEmailUsuario() {
    return emailUsuario;
  }

  public void setEmailUsuario(String emailUsuario) {
    this.emailUsuario = emailUsuario;
  }

  public String getTempoAtendimento() {
    return tempoAtendimento;
  }

  public void setTempoAtendimento(String tempoAtendimento) {
    this.tempoAtendimento = tempoAtendimento;
  }

  public String getTempoEspera() {
    return tempoEspera;
  }

  public void setTempoEspera(String tempoEspera) {
    this.tempoEspera = tempoEspera;
  }

  public Integer getTempoProcessamento() {
    return tempoProcessamento;
  }

  public void setTempoProcessamento(Integer tempoProcessamento) {
    this.tempoProcessamento = tempoProcessamento;
  }

  // Returns the raw Integer as stored; this class gives no meaning to its values.
  public Integer getSituacaoProcessamento() {
    return situacaoProcessamento;
  }

  public void setSituacaoProcessamento(Integer situacaoProcessamento) {
    this.situacaoProcessamento = situacaoProcessamento;
  }

  public String getExibicaoRamal() {
    return exibicaoRamal;
  }

  public void setExibicaoRamal(String exibicaoRamal) {
    this.exibicaoRamal = exibicaoRamal;
  }

  public String getArea() {
    return area;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public String getDepartamento() {
    return departamento;
  }

  public void setDepartamento(String departamento) {
    this.departamento = departamento;
  }

  public String getSetor() {
    return setor;
  }

  public void setSetor(String setor) {
    this.setor = setor;
  }

  public String getCentroCusto() {
    return centroCusto;
  }

  public void setCentroCusto(String centroCusto) {
    this.centroCusto = centroCusto;
  }

  // May return very long text, since the column has no practical length limit.
  public String getTagsRamal() {
    return tagsRamal;
  }

  public void setTagsRamal(String tagsRamal) {
    this.tagsRamal = tagsRamal;
  }

  // Hashes on idBilhe alone, matching equals, so two instances with the same id always share a
  // hash.
  @Override
  public int hashCode() {
    int hash = 0;
    // Integer.hashCode is the int value itself, so id 42 hashes to 42. A null id adds 0, so every
    // unsaved instance hashes to 0 until its key is assigned.
    hash += (idBilhe != null ? idBilhe.hashCode() : 0);
    return hash;
  }

  // Equality rests only on idBilhe. Column values are ignored, so two instances with the same id
  // are equal even if their other fields differ.
  @Override
  public boolean equals(Object object) {
    // TODO: Warning - this method won't work in the case the id fields are not set
    if (!(object instanceof JInfoDbBilhe)) {
      // instanceof is false for null, so equals(null) returns false here without any cast. The
      // same holds for objects of other types.
      return false;
    }
    JInfoDbBilhe other = (JInfoDbBilhe) object;
    // Trace: this id 7 and other id 7 pass to the final true. This id 7 and other id 8 fail
    // Integer.equals. This id 7 and other id null also fail, because Integer.equals(null) is
    // false. This id null and other id 7 fail on the first half.
    if ((this.idBilhe == null && other.idBilhe != null) || (this.idBilhe != null && !this.idBilhe.equals(other.idBilhe))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Only the key appears in the text, so instances with the same id print identically whatever
    // their other columns hold. A null id prints as "null".
    return "com.obroro.analytics.model.db.lcdr.JInfoDbBilhe[ idBilhe=" + idBilhe + " ]";
  }

}
