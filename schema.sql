-- PostgreSQL schema for the tables read and written by the protdb package (PAM_* tables).

CREATE TABLE PAM_PROTEIN_SOURCE (
    SOURCE_ID   TEXT NOT NULL,
    FULLNAME    TEXT
    -- no key: ProteinDB.addProtein inserts the source again for every protein
);

CREATE TABLE PAM_PROTEIN (
    SOURCE_ID           TEXT    NOT NULL,
    PROTEIN_ID          INTEGER NOT NULL,
    DESCRIPT            TEXT,
    KEYWORDS            TEXT,
    GENE_NAME           TEXT,
    FUNCTION            TEXT,
    EC_NUMBER           TEXT,
    PSEUDOGENE          TEXT,       -- 'YES' / 'NO'
    PSEUDOGENE_NUMBER   TEXT,
    ANNOTATION_STATUS   TEXT,
    ANNOTATION_COMMENTS TEXT,
    ANNOTATION_NOTE     TEXT,
    STATUS_COMMENTS     TEXT,
    GENE_OF_INTEREST    TEXT,       -- 'YES' / 'NO'
    LAST_CHANGED        TIMESTAMP,
    ENCODING            TEXT,
    RESIDUES            TEXT,
    PRIMARY KEY (SOURCE_ID, PROTEIN_ID)
);

CREATE TABLE PAM_PROTEIN_REF (
    SOURCE_ID    TEXT    NOT NULL,
    PROTEIN_NAME TEXT    NOT NULL,
    PROTEIN_ID   INTEGER,
    DATA_SET     TEXT,
    LOCUS_TAG    TEXT,
    -- a second insert of the same reference must fail so addProteinRef updates instead
    PRIMARY KEY (SOURCE_ID, PROTEIN_NAME)
);

CREATE TABLE PAM_PROTEIN_FEATURE (
    SOURCE_ID       TEXT    NOT NULL,
    PROTEIN_ID      INTEGER NOT NULL,
    SKILL_NAME      TEXT,           -- NULL for features carried by the input protein
    PARAM_ID        INTEGER,
    FEATURE_TYPE    TEXT,
    START_POSN      INTEGER,
    START_UNCERTAIN BOOLEAN,
    BEFORE_START    BOOLEAN,
    END_POSN        INTEGER,
    END_UNCERTAIN   BOOLEAN,
    AFTER_END       BOOLEAN,
    DESCRIPTION     TEXT
    -- no key: always inserted, several rows per protein and skill
);

CREATE TABLE PAM_VALUED_FEATURE (
    SOURCE_ID       TEXT    NOT NULL,
    PROTEIN_ID      INTEGER NOT NULL,
    SKILL_NAME      TEXT,
    PARAM_ID        INTEGER,
    FEATURE_TYPE    TEXT,
    START_POSN      INTEGER,
    START_UNCERTAIN BOOLEAN,
    BEFORE_START    BOOLEAN,
    END_POSN        INTEGER,
    END_UNCERTAIN   BOOLEAN,
    AFTER_END       BOOLEAN,
    DESCRIPTION     TEXT,
    SCORE           DOUBLE PRECISION,
    EXPECTATION     DOUBLE PRECISION
    -- no key: always inserted, several rows per protein and skill
);

CREATE TABLE PAM_LOCALISATION (
    SOURCE_ID    TEXT    NOT NULL,
    PROTEIN_ID   INTEGER NOT NULL,
    SKILL_NAME   TEXT,
    PARAM_ID     INTEGER,
    PREDICTION   TEXT,
    PSE_CATEGORY TEXT,              -- NULL unless PREDICTION is 'PSE'
    -- addPrediction inserts only when no row exists for (SOURCE_ID, PROTEIN_ID)
    PRIMARY KEY (SOURCE_ID, PROTEIN_ID)
);

CREATE TABLE PAM_METHOD_META (
    SKILL_NAME       TEXT NOT NULL,
    METHOD_NAME      TEXT NOT NULL,
    DB_NAME          TEXT,
    METHOD_REFERENCE TEXT,
    PRIMARY KEY (SKILL_NAME, METHOD_NAME)
);

CREATE TABLE PAM_SKILL_META (
    SKILL_NAME  TEXT NOT NULL,
    INIT_PARAMS TEXT,
    CLASSNAME   TEXT,
    PRIMARY KEY (SKILL_NAME)
);

CREATE TABLE PAM_PROTEIN_LIST (
    SOURCE_ID  TEXT    NOT NULL,
    PROTEIN_ID INTEGER NOT NULL,
    LIST_NAME  TEXT    NOT NULL,
    USER_NAME  TEXT    NOT NULL,
    PRIMARY KEY (SOURCE_ID, PROTEIN_ID, LIST_NAME, USER_NAME)
);
