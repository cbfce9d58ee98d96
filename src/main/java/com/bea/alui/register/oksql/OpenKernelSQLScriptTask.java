package com.bea.alui.register.oksql;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.factory.OKJDBCFactory;
import com.lansadex.openkernel.openjdbc.IOKJDBCService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.SQLExec;

/**
 * An Ant task for executing scripts against an OpenKernel database.
 */
public class OpenKernelSQLScriptTask extends SQLExec
{
    /**
     * The OpenKernel context to run the script against.
     */
    private String              context;
    /**
     * Directory containing OpenKernel settings.
     */
    private File                settingsDir;
    /**
     * The OpenKernel jdbc service 
     */
    private IOKJDBCService      service;
    /**
     * The connection of this run: SQLExec asks for it again and again and expects the same one.
     */
    private Connection          connection;
    
    /**
     * Override of base class behavior. Gets a connection using an OpenKernel
     * context.
     */
    protected Connection getConnection() throws BuildException
    {
        if (connection != null)
            return connection;
        // settingsDir and context must both be set before the connection is opened; the OpenKernel
        // settings are loaded when the connection is first requested.
        IOKContext settings = OKConfigFactory.createInstance(settingsDir.getAbsolutePath(), context);
        try
        {
            // The service is kept because runStatements asks it whether the database is Oracle, so
            // this must run before runStatements.
            service = OKJDBCFactory.getInstance(settings);
            connection = service.getDSConnection();
            return connection;
        }
        catch (SQLException e)
        {
            // Wrapping the SQLException makes Ant report a connection failure as a build failure.
            throw new BuildException(e);
        }
    }

   
    /**
     * Specifies an OpenKernel context to run the script against.
     */
    public void setContext(String context)
    {
        this.context = context;
    }

    
    public void setSettingsDir(File settingsDir)
    {
        this.settingsDir = settingsDir;
    }

    /**
     * Records that an error mode has been specified.
     * 
     */
    public void setOnerror(OnError oe) {
        super.setOnerror( oe );
        // The flag stops the Oracle path from replacing an explicit onerror with its "continue"
        // default. WHENEVER lines also come through here via setOnerrorString, so they set it too.
        onErrorSpecified = true;
    }

    /** Skippable SQLPLUS statements */
    private static final Pattern SKIPPABLES = Pattern.compile("^(set echo|spool|set verify|set scan|show errors|set termout|rem\\s?)");
    private static final Pattern COMMENTS = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL);
    /** This is for Microsoft SQL scripts */
    private static final String MSSQL_DELIMITER = "GO";
    /** This is for Oracle-style scripts (aka SQLPLUS) */
    private static final String ORACLE_DELIMITER = "/";
    
    private boolean onErrorSpecified = false;
    
    /**
     * Override of base class behavior. Runs the given SQL script.
     */ 
    protected void runStatements(Reader reader, PrintStream out) throws SQLException, IOException
    {
        // Non-Oracle scripts use the base SQLExec parsing, with statements separated by lines
        // that hold only GO.
        if (!service.isOracle())
        {
            setDelimiter(MSSQL_DELIMITER);
            SQLExec.DelimiterType rowDelimiter = new SQLExec.DelimiterType();
            rowDelimiter.setValue(SQLExec.DelimiterType.ROW);
            setDelimiterType(rowDelimiter);
            super.runStatements(reader, out);
        }
        else
        {
            // Oracle scripts keep going past failing statements unless an error mode was given
            // explicitly.
            if (! onErrorSpecified )
                this.setOnerrorString("continue");
            
            StringBuffer sql = new StringBuffer();
            String line = "";
            BufferedReader in = new BufferedReader(reader);

            while ((line = in.readLine()) != null)
            {
                // A newline goes in before every line, including skipped and delimiter lines, so
                // each executed statement starts with a line break.
                sql.append('\n');
                // Only a line holding nothing but "/" ends a statement. Semicolon-terminated
                // statements without a "/" line are sent together as one batch.
                if( line.trim().equals( ORACLE_DELIMITER ) )
                {
                    execSQL(sql.toString(), out);
                    sql.replace( 0, sql.length(), "" );
                }
                else
                    sql.append( mungeSql(line) );
            }
    
            // Any line read after the last "/", even a blank one, leaves at least a newline here.
            // The remainder is therefore executed unless the script ends exactly on a "/" line.
            if( !sql.toString().equals( "" ) )
                execSQL( sql.toString(), out );
        }
    }
    
    /**
     * Override of base class behaviour.  remove block comments from 
     * scripts before sending to the driver
     */
    protected void execSQL(String sql, PrintStream out) throws SQLException  
    {
        // Block comments are stripped from every executed statement, whichever delimiter split it.
        super.execSQL( stripComment( sql ), out );
        }

    private String stripComment( String sql )
    {
        return COMMENTS.matcher( sql ).replaceAll( "" );
    }
    
    /**
     * remove unpleasant SQLPLUS syntax that ant cannot handle.
     */
    private String mungeSql(String sql)
    {
        // The lowercased, trimmed copy is used only for matching; a kept line is returned
        // unchanged.
        String sqlLower = sql.toLowerCase().trim();
        // A WHENEVER line changes the error mode as soon as it is read and contributes no SQL. It
        // therefore governs the statements executed after it.
        if (sqlLower.startsWith("whenever"))
            handleWheneverStatement(sqlLower);
        else if (!isSkippable(sqlLower))
            return sql;

        return "";
    }

    private boolean isSkippable(String sql)
    {
        return SKIPPABLES.matcher( sql ).find();
    }  
    /**
     * Parse the given sqlplus statement and alter this task's error
     * handling accordingly.
     * 
     * @param sql
     */
    private void handleWheneverStatement(String sql)
    {
        // get rid of the trailing semicolon if present.
        sql = sql.replaceAll(";$", "");
        // Example: "whenever sqlerror exit sql.sqlcode" gives tokens "whenever", "sqlerror",
        // "exit", ...; tokens after the third are ignored.
        String[] tokens = tokenize(sql);
        if (tokens.length < 3)
            throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens.length + " is too few tokens): " + sql);
        
        // endsWith("error") accepts both "sqlerror" and "oserror". Input is already lowercased, so
        // the comparisons are lowercase.
        if (tokens[1] != null && tokens[1].endsWith("error"))
        {
            if ("exit".equals( tokens[2]) )
                setOnerrorString( "abort" );
            else if ("continue".equals(tokens[2]))
                setOnerrorString( "continue" );
            else
                throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens[2] + " isn't continue/exit): " + sql);
        }
        else
            throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens[1] + " is not a recognized error type): " + sql);
    }
    
    /**
     * This goes through setOnerror, so onErrorSpecified becomes true as well.
     */
    private void setOnerrorString( String value )
    {
        OnError oe = new OnError();
        oe.setValue( value );
        setOnerror(oe);
    }
    
    private String[] tokenize(String str)
    {
        StringTokenizer st = new StringTokenizer(str);
        
        // A blank string yields an empty array, which the caller rejects as too few tokens.
        if (!st.hasMoreElements())
            return new String[] {};

        final List list = new ArrayList();
        while (st.hasMoreTokens())
        {
            list.add(st.nextToken());
        }
        return (String[]) list.toArray(new String[] {});
    }
}
