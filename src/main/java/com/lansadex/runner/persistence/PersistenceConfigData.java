package com.lansadex.runner.persistence;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTApplication;

import java.io.File;
import java.util.Properties;

/**
 * The Hibernate connection settings that the opendb component of the application's context
 * (PTApplication.CONFIG_SECTION_OPENDB) gives; they override hibernate.cfg.xml.
 * <p>
 * database-connection:dbtype is h2 (the default), sqlserver or oracle. url-override, when set, is
 * the JDBC URL; else it is built from dbhost, port, dbname (and oracle-sid). For h2 without a host,
 * dbname is a file path (relative to the working folder), or mem:NAME for a database in memory; the
 * built H2 URL asks for H2's LEGACY mode, in which Hibernate 3.3's H2 dialect can insert identity
 * rows.
 * encrypted-password, when set, is decrypted with PTApplication.decrypt and wins over password.
 */
public class PersistenceConfigData
{
    public static final String DBTYPE_H2 = "h2";
    public static final String DBTYPE_SQLSERVER = "sqlserver";
    public static final String DBTYPE_ORACLE = "oracle";

    protected IRunnerApplication m_app;
    protected IRunnerApplication.APPLICATION_TYPE m_appType;

    public PersistenceConfigData(IRunnerApplication app, IRunnerApplication.APPLICATION_TYPE appType)
    {
        m_app = app;
        m_appType = appType;
    }

    /**
     * The overrides, or null when the context has no opendb component (hibernate.cfg.xml then
     * stands as it is).
     */
    public Properties getOverrideHibernatePropertyConfig()
    {
        IOKComponent comp;
        try
        {
            comp = m_app.getConfigurationContext().getComponentByType(PTApplication.CONFIG_SECTION_OPENDB);
        }
        catch (OKConfigException e)
        {
            return null;
        }

        String dbType = comp.getSettingValue(PTApplication.OPENDB_TYPE, DBTYPE_H2).trim().toLowerCase();
        String host = comp.getSettingValue(PTApplication.OPENDB_HOST, "").trim();
        String port = comp.getSettingValue(PTApplication.OPENDB_PORT, "").trim();
        String dbName = comp.getSettingValue(PTApplication.OPENDB_DBNAME, "").trim();
        String url = comp.getSettingValue(PTApplication.OPENDB_JDBC_URL, "").trim();

        Properties props = new Properties();
        if (DBTYPE_SQLSERVER.equals(dbType))
        {
            props.setProperty("hibernate.dialect", "com.lansadex.runner.persistence.hibernate.SQLServerDialectWithFixes");
            if (url.length() == 0)
                url = "jdbc:sqlserver://" + host + (port.length() > 0 ? ":" + port : "") + ";databaseName=" + dbName;
        }
        else if (DBTYPE_ORACLE.equals(dbType))
        {
            props.setProperty("hibernate.dialect", "com.lansadex.runner.persistence.hibernate.Oracle9DialectWithFixes");
            if (url.length() == 0)
                url = "jdbc:oracle:thin:@" + host + ":" + (port.length() > 0 ? port : "1521") + ":"
                      + comp.getSettingValue(PTApplication.OPENDB_ORACLE_SID, dbName).trim();
        }
        else
        {
            props.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
            props.setProperty("hibernate.connection.driver_class", "org.h2.Driver");
            if (url.length() == 0)
            {
                if (host.length() > 0)
                    url = "jdbc:h2:tcp://" + host + (port.length() > 0 ? ":" + port : "") + "/" + dbName;
                else if (dbName.startsWith("mem:") || new File(dbName).isAbsolute())
                    url = "jdbc:h2:" + dbName;
                else
                    url = "jdbc:h2:./" + dbName;
                url += ";MODE=LEGACY";
            }
        }
        props.setProperty("hibernate.connection.url", url);

        String user = comp.getSettingValue(PTApplication.OPENDB_USERNAME, (String) null);
        if (null != user)
            props.setProperty("hibernate.connection.username", user);
        String encrypted = comp.getSettingValue(PTApplication.OPENDB_PASSWORD_ENC, "");
        String password = encrypted.length() > 0 ? PTApplication.decrypt(encrypted)
                                                 : comp.getSettingValue(PTApplication.OPENDB_PASSWORD, (String) null);
        if (null != password)
            props.setProperty("hibernate.connection.password", password);
        return props;
    }
}
