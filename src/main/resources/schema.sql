CREATE TABLE procedure_engagement (
    identifiant varchar PRIMARY KEY,
    code varchar NOT NULL,
    libelle varchar NOT NULL
);

CREATE TABLE fournisseur (
    identifiant varchar PRIMARY KEY,
    code varchar NOT NULL,
    libelle varchar NOT NULL,
    date_creation_compte_efournisseur timestamp
);

CREATE TABLE connexion_efournisseur (
    fournisseur varchar NOT NULL REFERENCES fournisseur,
    date timestamp NOT NULL
);

CREATE TABLE mandat (
    identifiant varchar PRIMARY KEY,
    procedure_engagement varchar NOT NULL REFERENCES procedure_engagement,
    fournisseur varchar REFERENCES fournisseur,
    date timestamp NOT NULL,
    montant bigint NOT NULL,
    pris_en_charge boolean NOT NULL DEFAULT false,
    montant_paye bigint NOT NULL DEFAULT 0
);
