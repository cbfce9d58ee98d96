/*
 * Exports persistent objects as a JAXB-serialized migration payload. Both export entry points
 * marshal the objects into one migration object graph marked as an UPDATE operation. They then
 * wrap that single graph in a MigrationPayload carrying a name, a description, the format version
 * and the database schema version, and write the XML either to a caller-supplied Writer or to a
 * UTF-8 file. Marshalling is delegated to an IMigrationExportMarshaller from the migration
 * services factory, after the persistence session has been closed and reopened. Failures surface
 * as RunnerException.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.appinfo.IApplicationInfo;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.IMigrationPayload;
import com.lansadex.runner.persistence.migration.objects.impl.MigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.impl.MigrationPayload;
import com.lansadex.runner.persistence.migration.proxyobjects.PersistentPageletProxy;
import com.lansadex.runner.persistence.migration.proxyobjects.PersistentResourceProxy;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;
import com.lansadex.runner.persistence.migration.validation.MigrationObjectMissingProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class MigrationExportService implements IMigrationExportService {

    /**
     * Serializes to the caller's writer without closing it, so the writer stays owned by the
     * caller.
     */
    public IMigrationPayload exportToWriter(String migrationPackageName, String migrationPackageDescription, Writer writer,
                                            List<IPersistentObject> unmarshaledObjects, List<IMigrationObjectMissingProperty> missingProperties) {
        IMigrationPayload exportPayload = marshallAndCreatePayload(migrationPackageName, migrationPackageDescription, unmarshaledObjects, missingProperties);
        this.serializeObject(exportPayload, writer);
        return exportPayload;
    }

    public IMigrationPayload exportToFile(String migrationPackageName, String migrationPackageDescription, String exportFilepath, List<IPersistentObject> unmarshaledObjects, List<IMigrationObjectMissingProperty> missingProperties) {
        IMigrationPayload exportPayload = marshallAndCreatePayload(migrationPackageName, migrationPackageDescription, unmarshaledObjects, missingProperties);
        this.serializeAndWriteToFile(exportPayload, exportFilepath);
        return exportPayload;
    }

    private IMigrationPayload marshallAndCreatePayload(String migrationPackageName, String migrationPackageDescription, List<IPersistentObject> unmarshaledObjects, List<IMigrationObjectMissingProperty> missingProperties) {
        IMigrationObjectGraph marshaledObjectGraph = marshal(unmarshaledObjects, missingProperties);

        // The payload holds a list of graphs, but an export made through this path always contains
        // exactly one graph.
        List<IMigrationObjectGraph> marshaledObjectGraphs = new LinkedList<IMigrationObjectGraph>();
        marshaledObjectGraphs.add(marshaledObjectGraph);

        return createExportPayload(migrationPackageName, migrationPackageDescription, marshaledObjectGraphs);
    }

    public IMigrationObjectGraph marshal(List<IPersistentObject> unmarshaledObjects, List<IMigrationObjectMissingProperty> missingProperties) {
        // The current session is closed and a new one opened before marshalling, so the marshaller
        // and the proxies read through a fresh session. Anything tied to the earlier session is no
        // longer usable after this call.
        getApp().getPersistenceService().getPersistenceSessionManager().closePersistenceSession();
        getApp().getPersistenceService().getPersistenceSessionManager().openPersistenceSession();

        IMigrationExportMarshaller marshaller = getApp().getMigrationServicesFactory().createMigrationExportMarshaller();
        marshaller.setUnmarshaledObjects(unmarshaledObjects, missingProperties);
        marshaller.marshalObjects();
        List<IMigrationObject> marshalledObjects = marshaller.getMarshaledObjects();

        IMigrationObjectGraph objectGraph = new MigrationObjectGraph();
        objectGraph.setMarshaledObjects(marshalledObjects);
        // Every graph produced here is tagged UPDATE, whatever objects it contains.
        objectGraph.setOperation(IMigrationObjectGraph.MIGRATION_OPERATION.UPDATE);
        return objectGraph;
    }

    public IMigrationPayload createExportPayload(String migrationPackageName, String migrationPackageDescription, List<IMigrationObjectGraph> marshaledObjects) {
        // Null name and description fall back to defaults: (null, null) yields the name "Ensemble
        // migration package" and an empty description. The format version is always "1.0".
        if (null == migrationPackageName) {
            migrationPackageName = "Ensemble migration package";
        }
        if (null == migrationPackageDescription) {
            migrationPackageDescription = "";
        }

        IMigrationPayload payload = new MigrationPayload();
        payload.setPayload(marshaledObjects);

        IApplicationInfo applicationInfo = this.getApp().getPersistenceService().getApplicationInfo();
        // The schema version is read from the application info at export time and stored in the
        // payload alongside the objects.
        String dbVersion = applicationInfo.getDatabaseSchemaVersion();

        payload.setMigrationVersion("1.0");
        payload.setMigrationPayloadName(migrationPackageName);
        payload.setMigrationPayloadDescription(migrationPackageDescription);
        payload.setEnsembleSchemaVersion(dbVersion);
        return payload;
    }

    /**
     * Writes XML text that was built elsewhere. An existing unwritable path or a directory is
     * rejected up front. A path that does not exist passes both checks and is created by
     * FileWriter, whose failures, such as a missing parent directory, are wrapped together with
     * the path. FileWriter uses the platform default charset, unlike the UTF-8 writer in
     * serializeObjectAndWriteToFile.
     */
    public void writeMigrationFile(String filepath, String xmlPayload) {
        File file = new File(filepath);
        if (file.exists() && (!file.canWrite())) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "The location specified for migration export is unwriteable: " + filepath);
        }
        if (file.isDirectory()) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "The location specified for migration export is a directory, not a file: " + filepath);
        }

        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            fw.write(xmlPayload);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "Writing to the migration export file failed: " + filepath, e);
        } finally {
            // After a successful close in the try block, closing again here has no effect. This
            // close matters when write or flush threw first.
            try {
                if (null != fw) {
                    fw.close();
                }
            } catch (Exception e1) {
                throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, e1);
            }
        }
    }

    public void serializeAndWriteToFile(IMigrationPayload exportPayload, String filepath) {
        serializeObjectAndWriteToFile(exportPayload, filepath);
    }

    /**
     * Applies the same path checks as writeMigrationFile, but encodes the JAXB output as UTF-8
     * through an OutputStreamWriter.
     */
    public void serializeObjectAndWriteToFile(Object exportPayload, String filepath) {
        File file = new File(filepath);
        if (file.exists() && (!file.canWrite())) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "The location specified for migration export is unwriteable: " + filepath);
        }
        if (file.isDirectory()) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "The location specified for migration export is a directory, not a file: " + filepath);
        }

        Writer fileWriter = null;
        try {		//store generated xml
            fileWriter = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            serializeObject(exportPayload, fileWriter);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
                "Writing to the migration export file failed: " + filepath, e);
        } finally {
            // The writer is closed here in every case, and closing an OutputStreamWriter also
            // flushes what JAXB wrote into it.
            try {
                if (null != fileWriter) {
                    fileWriter.close();
                }
            } catch (Exception e1) {
                throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, e1);
            }
        }
    }

    /**
     * Formatted output is switched on, so the XML is indented across lines. The writer is not
     * closed here.
     */
    private void serializeObject(Object exportPayload, Writer writer) {
        try {
            JAXBContext jaxbContext = getJAXBContext();
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            marshaller.marshal(exportPayload, writer);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Serializing migration object failed", e);
        }
    }

    //these are the classes we need for the jaxb
    public static JAXBContext getJAXBContext() {
        try {
            // A new context is built on every call. Besides the three listed classes, JAXB also
            // binds the classes statically referenced from them.
            return JAXBContext.newInstance(MigrationPayload.class,
                PersistentResourceProxy.class,
                PersistentPageletProxy.class);
        } catch (JAXBException e) {
            e.printStackTrace();
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, e);
        }
    }

    /**
     * Generates the XML declaration and the opening top-level migration package tag
     * with its namespace declarations
     *
     * @return String - XML text of the opening top-level tag
     */
    protected String getMigrationToplevelXMLTagOpen() {
        // Writes no newline between the declaration and the tag. The result is meant to pair with
        // getMigrationToplevelXMLTagClose.
        StringBuffer result = new StringBuffer();

        result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
        .append("<MIGRATIONPACKAGE ")
        .append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ")
        .append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ")
        .append("xmlns:PT=\"http://www.vendor.example/schemas/5.0/migration\">");

        return result.toString();
    }

    protected String getMigrationToplevelXMLTagClose() {
        return "</MIGRATIONPACKAGE>";
    }

    public IMigrationObjectMissingProperty createMissingPropertyContainer() {
        // Returns a new, empty container on each call.
        return new MigrationObjectMissingProperty();
    }

    protected IRunnerApplication getApp() {
        // Every application service this class uses is reached through this one accessor, which
        // returns ApplicationService.getInstance().
        return ApplicationService.getInstance();
    }
}
