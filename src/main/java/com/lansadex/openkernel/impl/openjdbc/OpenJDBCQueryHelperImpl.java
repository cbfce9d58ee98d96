/*
 * Builds an in-memory catalog of SQL text keyed by query id, from a built-in string array and from
 * rows of the PTEXTDBQUERIES table for one package. The constructor stores the inputs and picks
 * the database type. init then fills the catalog in three layers: ANSI array rows first, then
 * array rows for the configured type replace them, then externalized table rows replace entries
 * flagged "T". GetQuery reads from the catalog and can prefix a comment naming the key and the
 * layer that supplied the text, so init must run before any lookup succeeds.
 */
package com.lansadex.openkernel.impl.openjdbc;

import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.exceptions.OKDBException;
import com.lansadex.openkernel.exceptions.OKException;
import com.lansadex.openkernel.exceptions.OKSQLException;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.util.OpenCode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class OpenJDBCQueryHelperImpl
{
    /**
     * Raw map from query key to QueryElement, so values are cast back on read; a later put for the
     * same key replaces the earlier entry, which is how each override layer takes effect.
     */
    private Map qTbl = new HashMap();
    private final String packageName;
    /**
     * Each row holds four cells indexed by the *_COL constants: enable flag "T" or "F", type
     * "ANSI", "MSSQL" or "ORCL", query key, and query text.
     */
    private final String[][] ptQueries;
    /**
     * Either "ORCL" or "MSSQL"; it selects which typed array rows override ANSI ones and is also
     * bound as DBTYPE in the table query.
     */
    private final String overrideQueryType;

    /**
     * Ordering by key, then page, makes the pages of one query arrive together with page 0 first;
     * the page-joining step in init depends on this order.
     */
    private static final String GET_PTEXTDBQUERIES = "SELECT QUERYNAME, QUERYSTRING, PAGENUM FROM PTEXTDBQUERIES " +
            "WHERE PACKAGENAME = ? AND DBTYPE = ? ORDER BY queryName, PAGENUM";
    private static final int MAX_PTEXTDBQUERIES_ROWS = 5000;
    private static final int MAX_PTEXTDBQUERIES_ROW_LEN = 1333;

    public static final int EXT_ENABLE_COL = 0;
    public static final int TYPE_COL = 1;
    public static final int KEY_COL = 2;
    public static final int TEXT_COL = 3;

    private IOKLogger logger = null;

    /**
     * One catalog entry; bIsExternalized stays false except for entries built from PTEXTDBQUERIES
     * rows.
     */
    static class QueryElement
    {
        private String externalizable;
        private String overrideQueryType;
        private String queryKey;
        private String queryText;
        private boolean bIsExternalized;
        private QueryElement(String externalizable, String overrideQueryType, String queryKey, String queryText)
        {
            this.externalizable = externalizable;
            this.overrideQueryType = overrideQueryType;
            this.queryKey = queryKey;
            this.queryText = queryText;
            this.bIsExternalized = false;
        }

        private String GetExternalizable()
        {
            return externalizable;
        }

        private String GetQueryKey()
        {
            return queryKey;
        }

        private String GetQueryText()
        {
            return queryText;
        }

        /**
         * Returns the text it stored; init uses it to append a page's text to the entry already
         * held in qTbl.
         */
        public String SetQueryText(String txt)
        {
           queryText = txt;
           return txt;
        }

        private String GetQueryType()
        {
            return overrideQueryType;
        }

        private void SetExternalized()
        {
            bIsExternalized = true;
        }

        private boolean IsExternalized()
        {
            return bIsExternalized;
        }
    }

    public OpenJDBCQueryHelperImpl(IOKLogService logService, boolean isOracle,
        String[][] ptQueries, String packageName)
    {
        super();

        // Package name scopes the table query and every log message, so null or empty is rejected
        // at once; ptQueries is stored as is and only validated in init.
        if ( packageName == null || packageName.equals("") )
            throw new OKException("non-null, non-empty package name required");

        this.ptQueries = ptQueries;
        this.packageName = packageName;

        overrideQueryType = isOracle ? "ORCL": "MSSQL";

        // logService must be non-null here, since the logger is fetched immediately and every
        // later method logs through it.
        logger = logService.GetLogger( logService.GetComponent("OpenKernel.Database"), this.getClass() );
    }

    public void init(Connection conn)
    {
        Object dupCheck;

        try
        {
            // On a bad row init logs and returns before anything is cataloged, so every later
            // GetQuery throws "not found".
            validatePTQueries(ptQueries);
        }
        catch (OKConfigException ex)
        {
            logger.Error(ex, "Exception validating PTEXTDBQUERIES table data");
            return;
        }

        /*
        *  Set the ANSI SQL Queries
        */
        for (int i = 0; i < ptQueries.length; i++)
        {
            if (ptQueries[i][TYPE_COL].equals("ANSI"))
            {
                QueryElement qe = new QueryElement(ptQueries[i][EXT_ENABLE_COL],
                    "ANSI", ptQueries[i][KEY_COL], ptQueries[i][TEXT_COL]);
                // Map.put returns the replaced value, so a non-null dupCheck means two ANSI rows
                // share a key; that condition is what the Assert receives.
                dupCheck = qTbl.put(qe.GetQueryKey(), qe);
                OpenCode.Assert((dupCheck == null),
                    "Query HelperImpl: duplicate query key used: " + qe.GetQueryKey());
                 logger.Debug("Cataloged ANSI query '{0}' in package '{1}'.",
                     qe.GetQueryText(), packageName);
            }
        }
         /*
          *  override with database-specific text, if any */

        for (int k = 0; k < ptQueries.length; k++ )
        {
            //override any ANSI sql with database specific
            if (ptQueries[k][TYPE_COL].equals(overrideQueryType))
            {
                QueryElement qe = new QueryElement(ptQueries[k][EXT_ENABLE_COL], overrideQueryType,
                        ptQueries[k][KEY_COL], ptQueries[k][TEXT_COL]);
                // No duplicate check in this layer: a matching-type row replaces the ANSI entry
                // with the same key or adds a new key, rows of the other type are skipped, and
                // among same-type rows sharing a key the later one wins.
                qTbl.put(qe.GetQueryKey(), qe);
                logger.Debug("Cataloged DB-specific Query '{0}' in package '{1}'.'",
                    qe.GetQueryText(), packageName);
            }
        }

        /*
         *  now, additionally override with externalized text, if any
         */

        String lastKey = null;
        // lastKey remembers the key of the latest page-0 row so that later pages can be checked
        // against it.
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
             pstmt = conn.prepareStatement(GET_PTEXTDBQUERIES);
             pstmt.setString(1, packageName);
             pstmt.setString(2, overrideQueryType);

             rs=pstmt.executeQuery();
        }
        catch (SQLException ex)
        {
             // Not a fatal error - supply a stack trace
             logger.Error(ex, "Exception querying PTEXTDBQUERIES");
             // Close failures are ignored, and returning here leaves the catalog holding only the
             // array-derived entries.
             try
             {
                 if (pstmt != null) pstmt.close();
                 if (rs != null) rs.close();
             }
             catch (SQLException e3)
             {
                 // Cannot cleanup: NOOP
             }
             return;
        }

        try // for result set rs
        {
           int pageno;
           String key;

           while ( rs.next() )
           {
              key = rs.getString(1);
              String queryString = rs.getString(2);
              pageno = rs.getInt(3);

              // Accepted lengths run from 7 to 1333 characters; for example a 6-character row or a
              // 1400-character row is logged and skipped.
              if (queryString.length() <= 6)
              {
                  logger.Error("Query in package: '{0}' with key: '{1}' in PTEXTDBQUERIES has invalid length: " +
                      queryString.length(), packageName, key);
                  continue;
              }
              else if (queryString.length() > MAX_PTEXTDBQUERIES_ROW_LEN)
              {
                  logger.Error("Query in package: '{0}' with key: '{1}' in PTEXTDBQUERIES has invalid length: " +
                      queryString.length(), packageName, key);
                  continue;
              }
              // A table row can only replace a key already cataloged from the array; unknown keys
              // are warned about and skipped.
              QueryElement oqe = (QueryElement) qTbl.get(key);
              if (oqe == null)
              {
                  logger.Warn("Database query in package: '{0}' with key: '{1}' exists in PTEXTDBQUERIES but not " +
                          "cataloged in memory version.  Query ignored.", packageName, key);
                  continue; /*  not cached in hashtable: never mind */
              }
              // A continuation page is joined only when the previous page-0 row had the same key
              // and was accepted as externalized; for example rows (Q1,0,"SELECT a "),(Q1,1,"FROM
              // t") yield "SELECT a FROM t".
              if (pageno > 0) // part of multi row query: paste this chunk onto existing in hashtable
               {
                  if (!key.equals(lastKey) || !oqe.IsExternalized()) // sanity check - make sure page sequencing consistent
                  {
                      logger.Error("PTEXTDBQUERIES row with key: '" + key + "' and page number: " +
                          pageno + " either does not match key of prior row, or database page sequence number incorrect.");
                      continue;
                  }
                  else
                  {
                      logger.Debug("Cataloged externalized query page: " + pageno +
                          ", key: '" + key + "', package: " + packageName);

                      QueryElement qe = (QueryElement) qTbl.get(key);
                      String queryText = qe.GetQueryText();
                      queryText += queryString;
                      qe.SetQueryText(queryText);
                  }
               }
               else // pageno == 0 ==> single row query
               {
                   // lastKey is set before the flag check, so a page-0 row rejected as
                   // non-externalizable still makes its later pages fail the IsExternalized test
                   // and be skipped.
                   lastKey = key;
                   if (oqe.GetExternalizable().equals("T")) /* flagged as externalizable */
                   {
                      // The flag comes from the array-derived entry; the new entry carries the
                      // configured database type and is marked externalized, which switches its
                      // header tag to EXT.
                      QueryElement qe = new QueryElement("T", overrideQueryType, key, queryString);
                      qe.SetExternalized();
                      qTbl.put(key, qe);
                      logger.Debug("Cataloged externalized query with id: '{0}' in package: '{1}' from PTEXTDBQUERIES.",
                        qe.GetQueryKey(), packageName );
                   }
                   else
                   {
                      logger.Warn("Query with id: '{0}' in package: '{1}' exists in PTEXTDBQUERI" +
                              "ES, but not flagged as externalizable.   Non-externalized version used.",oqe.GetQueryKey(), packageName);
                   }
               }
           }
        }
        catch (SQLException ex)
        {
             // Should not happen
             logger.Error(ex, "Exception processing rows from PTEXTDBQUERIES");
        }
        finally
        {
          // Both rs and pstmt are non-null here, because a failure before executeQuery returned
          // already in the earlier catch.
          try { rs.close(); pstmt.close(); } catch (SQLException ignore) {};
        }
    }

    /**
     * Checks rows in order and throws on the first bad one: flag must be "T" or "F", type one of
     * the three known values, and both key and text non-empty.
     */
    private void validatePTQueries(Object[][] ptq) throws OKConfigException
    {
        for (int i = 0; i < ptq.length; i++)
        {
            String externalType = (String)ptq[i][EXT_ENABLE_COL];
            String key = (String)ptq[i][KEY_COL];
            if (!(externalType.equals("T") || externalType.equals("F")))
                throw new OKConfigException("DB query in package: '" + packageName +
                   "' id: '" + key + "' has invalid externalizationenable/disable flag");
            String overrideType = (String)ptq[i][TYPE_COL];
            if (!((overrideType.equals("MSSQL") || overrideType.equals("ORCL")) || overrideType.equals("ANSI")))
                throw new OKConfigException("DB query in package: '" + packageName +
                   "', id: '" + key + " has invalid query type");
            if (key.equals(""))
                throw new OKConfigException("DB query in package: '" + packageName +
                   ", query text: '" + ptq[i][TEXT_COL] + "' has null query key");
            String queryText = (String)ptq[i][TEXT_COL];
            if (queryText.equals(""))
                throw new OKConfigException("DB query in package: '" + packageName +
                   "', id: '" + ptq[i][KEY_COL] + "' has null query text");

        }
    }

    /**
     * Returns the cataloged query text for the given id, optionally
     * prefixed with a comment naming the query and its origin.
     *
     * @param id - unique key of the cataloged query
     * @param omitHeader - true to return the query text without the origin comment
     * @return - query text requested
     * @throws OKSQLException
     */
    public String GetQuery(String  id, boolean omitHeader) throws OKSQLException
    {
        // An id missing from the catalog, including every id when init stopped early, raises
        // OKDBException.
        QueryElement qe = (QueryElement) qTbl.get(id);
        if (qe == null)
           throw new OKDBException("Query in package: " + packageName + " with id: '" + id + "' not found");

        // Debug logging happens only for externalized entries and is guarded so the message string
        // is built only when debug is on.
        if (qe.IsExternalized())
           if (logger.IsDebugEnabled())
               logger.Debug("Fetch externalized query: '" + qe.GetQueryText() +
                  "' with key: '" + qe.GetQueryKey() + "' from package: " + packageName);
        if (omitHeader)
            return qe.GetQueryText(); // for use in inlining queries
        else
            return PrependQueryOriginComment(qe);
    }

    // helper to trace returned query text, prepending id comment
    private static String PrependQueryOriginComment(QueryElement qe)
    {
        StringBuffer prefix = new StringBuffer();
        prefix.append("/* ").append(qe.GetQueryKey()).append(":");

        if (qe.IsExternalized())
            prefix.append("EXT */ ");
        else if (qe.GetQueryType().equals("ANSI"))
            prefix.append("ANSI */ ");
        else if (qe.GetQueryType().equals("ORCL"))
            prefix.append("DB-ORA */ ");
        else
            prefix.append("DB-MS */ ");

        prefix.append(qe.GetQueryText());
        return prefix.toString();
    }
}// end class
