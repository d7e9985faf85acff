CREATE TABLE IF NOT EXISTS analytics_params (
    param_name text PRIMARY KEY,
    value text,
    numvalue integer
);

CREATE TABLE IF NOT EXISTS userconfig (
    username text PRIMARY KEY,
    creation_date timestamp,
    extension text,
    sites text,
    sites_name text,
    active boolean,
    balance double precision,
    last_balance_check timestamp,
    isramalcard boolean,
    block boolean
);

CREATE TABLE IF NOT EXISTS history (
    id_history serial PRIMARY KEY,
    username text NOT NULL,
    previous_balance double precision,
    credit double precision,
    situation text,
    chargedate timestamp,
    chargedby text
);

CREATE TABLE IF NOT EXISTS sites (
    id_site serial PRIMARY KEY,
    site varchar(50)
);

CREATE TABLE IF NOT EXISTS centrais (
    id_central serial PRIMARY KEY,
    central varchar(50),
    possui_licenca smallint,
    tipo_bilhete varchar(50),
    id_site integer REFERENCES sites (id_site)
);

CREATE TABLE IF NOT EXISTS inputs (
    id_input serial PRIMARY KEY,
    tipo integer,
    estado integer,
    alarmado integer,
    status_envio integer,
    ao_iniciar integer,
    email_alarme text,
    id_central integer REFERENCES centrais (id_central)
);

CREATE TABLE IF NOT EXISTS configuracoesinputs (
    id_configuracao serial PRIMARY KEY,
    ip varchar(30),
    porta integer,
    login varchar(50),
    senha varchar(256),
    arquivo varchar(50),
    agendamento smallint,
    dia_semana varchar(10),
    dia_especifico timestamp,
    hora varchar(1000),
    delete_arquivo boolean,
    recortar_digitos integer,
    categoria_checkin smallint,
    semi_priv_checkin smallint,
    categoria_checkout smallint,
    semi_priv_checkout smallint,
    tipo_central smallint,
    id_timezone varchar(50),
    intervalo integer,
    tipo_conexao smallint,
    verificacao_ip_remoto boolean,
    id_input integer REFERENCES inputs (id_input)
);

CREATE TABLE IF NOT EXISTS bilhe (
    id_bilhe serial PRIMARY KEY,
    ramal varchar(5),
    data timestamp,
    hora timestamp,
    tempoc timestamp,
    rota varchar(20),
    linha varchar(5),
    nrdisc varchar(30),
    transf varchar(5),
    tipo varchar(1),
    atrib varchar(1),
    arg varchar(5),
    site varchar(50),
    custo double precision,
    impulso integer,
    degrau varchar(20),
    metodo varchar(1),
    seglig integer,
    local varchar(50),
    operadora varchar(2),
    nrsemoperadora varchar(30),
    temporing integer,
    ddd varchar(3),
    imposto double precision,
    nrrealdiscado varchar(30),
    assinante varchar(160),
    tags_assinante text,
    rotaoperadora varchar(128),
    operadora_anterior varchar(150),
    operadora_atual varchar(150),
    protocolo varchar(30),
    qualidade_voip varchar(10),
    atraso_ocasionado varchar(10),
    rastreador_ssrc varchar(30),
    nome_usuario varchar(30),
    email_usuario varchar(60),
    tempo_atendimento varchar(10),
    tempo_espera varchar(10),
    tempo_processamento integer,
    situacao_processamento integer,
    exibicao_ramal varchar(255),
    area varchar(50),
    departamento varchar(50),
    setor varchar(50),
    centro_custo varchar(50),
    tags_ramal text,
    id_site integer
);
