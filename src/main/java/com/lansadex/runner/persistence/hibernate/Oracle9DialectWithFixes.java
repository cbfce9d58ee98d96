package com.lansadex.runner.persistence.hibernate;

import java.sql.Types;

import org.hibernate.dialect.Oracle9Dialect;

/**
 * An Oracle 9 dialect with its own VARCHAR column mapping.
 */
public class Oracle9DialectWithFixes extends Oracle9Dialect
{
    /**
     * VARCHAR columns longer than 4000 keep the parent dialect's mapping.
     */
    public Oracle9DialectWithFixes()
    {
        // adjusted VARCHAR mapping to nvarchar2 for lengths up to 4000
        registerColumnType( Types.VARCHAR, 4000, "nvarchar2($l)" );
    }
}
