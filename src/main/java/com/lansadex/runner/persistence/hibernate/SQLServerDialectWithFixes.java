package com.lansadex.runner.persistence.hibernate;

import java.sql.Types;

import org.hibernate.dialect.SQLServerDialect;

/**
 * A SQL Server dialect whose default VARCHAR type is nvarchar.
 */
public class SQLServerDialectWithFixes extends SQLServerDialect
{
    /**
     * The length is still passed through as $l.
     */
    public SQLServerDialectWithFixes()
    {
        // adjusted VARCHAR mapping without specifying column length
        registerColumnType(Types.VARCHAR, "nvarchar($l)");
    }
}
