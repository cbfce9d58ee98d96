package com.lansadex.register.oksql;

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
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.SQLExec;

public class OpenKernelSQLScriptTask extends SQLExec {
    private String context;
    private File settingsDir;
    private IOKJDBCService service;
    private Connection connection;

    /**
     * Besides returning the connection, this stores the service that runStatements reads to pick
     * the dialect. SQLExec asks for the connection again and again during one run and expects the
     * same one each time, so it is opened once.
     */
    @Override
    protected Connection getConnection() throws BuildException {
        if (connection != null) {
            return connection;
        }
        // settingsDir must be set before the first connection is requested, since its absolute
        // path is passed to the configuration factory.
        IOKContext settings = OKConfigFactory.createInstance(settingsDir.getAbsolutePath(), context);
        try {
            service = OKJDBCFactory.getInstance(settings);
            connection = service.getDSConnection();
            return connection;
        } catch (SQLException e) {
            throw new BuildException(e);
        }
    }
    public void setContext(String context) {
        this.context = context;
    }

    public void setSettingsDir(File settingsDir) {
        this.settingsDir = settingsDir;
    }

    @Override
    public void setOnerror(SQLExec.OnError onError) {
        super.setOnerror(onError);

        // remember that an onerror value has been set
        onErrorSpecified = true;
    }

    /**
     * A prefix match on the lowercased, trimmed line. For example, "set echo off" and "spool
     * out.log" are dropped.
     */
    private static final Pattern SKIPPABLES = Pattern.compile("^(set echo|spool|set verify|set scan|show errors|set termout|rem\\s?)");
    private static final Pattern COMMENTS = Pattern.compile("/\\*.*?\\*/", Pattern.DOTALL);
    private static final String MSSQL_DELIMITER = "GO";
    private static final String ORACLE_DELIMITER = "/";

    /**
     * Set to true by setOnerror, including the calls made through setOnerrorString. The default
     * "continue" below is therefore applied at most once per task instance and never replaces a
     * user's or a WHENEVER line's choice.
     */
    private boolean onErrorSpecified = false;

    @Override
    protected void runStatements(Reader reader, PrintStream out) throws SQLException, IOException {

        // Non-Oracle scripts go to SQLExec unchanged, with statements split at lines that hold
        // only GO.
        if (!service.isOracle()) {
            // GO is used with ROW delimiter type, so only lines that hold the delimiter on their
            // own split statements. The Oracle onerror default is not applied on this path.
            setDelimiter(MSSQL_DELIMITER);
            SQLExec.DelimiterType rowDelimiter = new SQLExec.DelimiterType();
            rowDelimiter.setValue(SQLExec.DelimiterType.ROW);
            setDelimiterType(rowDelimiter);
            super.runStatements(reader, out);
            return;
        }

        // Oracle scripts keep going past a failed statement unless onerror was given.
        if (!onErrorSpecified) {
            setOnerrorString("continue");
        }

        StringBuffer sql = new StringBuffer();
        String line = "";
        BufferedReader in = new BufferedReader(reader);

        while ((line = in.readLine()) != null) {
            // The newline goes in before the line's text so that consecutive lines stay separate.
            // A dropped line still leaves its newline behind.
            sql.append('\n');

            // The comparison is made on trimmed text, so " / " also ends a block. The delimiter
            // line itself is never sent.
            if (line.trim().equals(ORACLE_DELIMITER)) {
                execSQL(sql.toString(), out);
                // Empties the buffer so the next block starts fresh.
                sql.replace(0, sql.length(), "");
                continue;
            }

            sql.append(mungeSql(line));
        }

        // Text after the last "/" still runs. A script that ends with "/" and nothing after it
        // leaves an empty buffer, so no extra call is made.
        if (!sql.toString().equals("")) {
            execSQL(sql.toString(), out);
        }

    }

    @Override
    protected void execSQL(String sql, PrintStream out) throws SQLException {
        // Comments are removed from the whole block rather than line by line, so a comment
        // spanning several lines disappears in one pass.
        super.execSQL(stripComment(sql), out);
    }

    private String stripComment(String sql) {
        return COMMENTS.matcher(sql).replaceAll("");

    }

    /**
     * Returns the line unchanged unless it is a WHENEVER line, which is applied and then dropped,
     * or it matches SKIPPABLES, which is dropped. The tests use the lowercased, trimmed text, but
     * a kept line is returned in its original form.
     */
    private String mungeSql(String sql) {

        String sqlLower = sql.toLowerCase().trim();

        if (sqlLower.startsWith("whenever")) {
            handleWheneverStatement(sqlLower);
        } else if (!isSkippable(sqlLower)) {
            return sql;
        }

        return "";
    }

    private boolean isSkippable(String sql) {
        return SKIPPABLES.matcher(sql).find();
    }

    private void handleWheneverStatement(String sql) {

        //chop trailing semicolon
        sql = sql.replaceAll(";$", "");

        // Tokens are split on whitespace. For example, "whenever sqlerror exit failure;" gives
        // tokens[1] "sqlerror" and tokens[2] "exit", which means abort, while "whenever oserror
        // continue" means continue.
        String[] tokens = tokenize(sql);
        if (tokens.length < 3) {
            throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens.length +
                " is too few tokens): " + sql);
        }

        if (tokens[1] != null && tokens[1].endsWith("error")) {
            if ("exit".equals(tokens[2])) {
                setOnerrorString("abort");
            } else if ("continue".equals(tokens[2])) {
                setOnerrorString("continue");
            } else {
                throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens[2] +
                    " isn't continue/exit): " + sql);
            }
        } else {

            throw new BuildException("Couldn't parse SQLPLUS whenever statement (" + tokens[1] +
                " is not a recognized error type): "+ sql);
        }

    }

    /**
     * Goes through setOnerror, so onErrorSpecified becomes true as well.
     */
    private void setOnerrorString(String value) {
        SQLExec.OnError oe = new SQLExec.OnError();
        oe.setValue(value);
        setOnerror(oe);
    }

    /**
     * Returns the whitespace-separated tokens, or an empty array for blank input.
     */
    private String[] tokenize(String str) {
        StringTokenizer st = new StringTokenizer(str);
        if (!st.hasMoreElements()) {
            return new String[0];
        }

        ArrayList list = new ArrayList();

        while (st.hasMoreTokens()) {
            list.add(st.nextToken());
        }

        return (String[]) (String[]) list.toArray(new String[0]);
    }
}
