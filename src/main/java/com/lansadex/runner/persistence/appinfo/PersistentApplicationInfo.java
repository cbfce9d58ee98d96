/*
 * Stores and reads named application properties, such as the database schema version, as
 * name/value rows in the persistence layer. Reading looks a row up by name with an HQL query on
 * the application's persistence service. Writing reuses that lookup and either updates the row it
 * finds or creates, initializes and names a new one, then saves it. The persistence service is
 * fetched from the application once, in the constructor, so the application must already provide
 * it when this object is built.
 */
package com.lansadex.runner.persistence.appinfo;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.List;

public class PersistentApplicationInfo implements IApplicationInfo {

    protected IRunnerApplication _app;
    protected IPersistenceService service;
    protected String _databaseSchemaVersion;

    public PersistentApplicationInfo(IRunnerApplication app) {
        _app = app;
        this.service = app.getPersistenceService();
    }

    public void setDatabaseSchemaVersion(final String databaseSchemaVersion) {
        // The "schema_version" key is shared with getDatabaseSchemaVersion; renaming it in one
        // place only would leave the stored row unreachable.
        saveInfoRow("schema_version", databaseSchemaVersion);
    }

    public String getDatabaseSchemaVersion() {
        final IApplicationInfoRow info = getInfoRow("schema_version");
        if (null == info) {
            // A database with no such row yet yields null rather than an error.
            return null;
        } else {
            return info.getValue();
        }
    }

    protected void saveInfoRow(final String propertyName, final String value) {
        // Looking the row up first keeps one row per name: an existing row is overwritten in place
        // instead of a second row being added.
        PersistentApplicationInfoRow info = getInfoRow(propertyName);
        if (null == info) {
            info = new PersistentApplicationInfoRow();
            // A new row is bound to the application before its name and value are set and it is
            // saved.
            info.init(_app);
            info.setName(propertyName);
        }
        info.setValue(value);
        info.save();
    }

    protected PersistentApplicationInfoRow getInfoRow(final String propertyName) {
        final IHQLPersistenceQuery q = this.service.getPersistenceSessionManager().createHQLPersistenceQuery();
        q.setQuery("from com.lansadex.runner.persistence.appinfo.PersistentApplicationInfoRow");
        q.addSearchPropertyEquals(RunnerSearchProperty.NAME, propertyName);
        final List<PersistentApplicationInfoRow> results = q.getResultList();
        // More than one row for a name breaks the one-row-per-name rule and is reported as an
        // unexpected schema error; zero rows gives null and exactly one is returned.
        if (results.size() > 1) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA,
                    "The expected application property [" + propertyName + "] was not found in the underlying database. Instead, found ["
                            + results.size() + "] results");
        } else if (0 == results.size()) {
            return null;
        } else {
            return results.get(0);
        }
    }

}
