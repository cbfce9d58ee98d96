package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.appinfo.IApplicationInfo;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.IMigrationPayload;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Turns a migration XML document into a flat list of IMigrationObjects, after checking that the
 * package matches this system's versions.
 */
public class MigrationImportDeserializer implements IMigrationImportDeserializer
{
	/**
	 * This is the entry point into this class's public api. Pass in an
	 * InputStream and this method will perform all business logic operations
	 * needed to prepare the data for execution into the database.
	 * @param inStream
	 * @return
	 */
	public List<IMigrationObject> runDeserialization(InputStream inStream)
	{
		// The root element must unmarshal to an IMigrationPayload; otherwise this cast throws
		// ClassCastException.
		IMigrationPayload payload = (IMigrationPayload) this.deserialize(inStream);
		return processMigrationPayload(payload);
	}

	/**
	 * This is the entry point into this class's public api. Pass in a file and
	 * this method will perform all business logic operations needed to prepare
	 * the data for execution into the database.
	 * @param filepath
	 * @return
	 */
	public List<IMigrationObject> runDeserialization(String filepath)
	{
		IMigrationPayload payload = readFromFileAndDeserialize(filepath);
		return processMigrationPayload(payload);
	}

	protected Object readMigrationFile(String filepath)
	{
		File file = new File(filepath);
		
		// The checks run in this order so the message names the first problem found. A missing
		// path is reported as missing, not as unreadable.
		if (!file.exists())
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "The location specified for migration import does not exist: "
				+ filepath);
		
		if (!file.canRead())
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "The location specified for migration import exists but cannot be read: "
				+ filepath);
		
		if (file.isDirectory())
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "The location specified for migration import is a directory, not a file: "
				+ filepath);
		
		try
		{
			// deserialize closes this stream after a successful unmarshal; otherwise it is closed here.
			try (FileInputStream fis = new FileInputStream(file))
			{
				return deserialize(fis);
			}
		}
		catch (Exception e)
		{
			// A FILE_MALFORMED RunnerException from deserialize is also caught here. It is
			// rewrapped as the cause of an UNEXPECTED_PERSISTENCE_OPERATION error.
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "There is a problem opening the file: " + filepath, e);
		}
	}

	public IMigrationPayload readFromFileAndDeserialize(String filepath)
	{
		IMigrationPayload payload = (IMigrationPayload)readMigrationFile(filepath);
		return payload;
	}

	/**
	 * This method unpacks the actual marshalled objects out of the payload
	 * 
	 * Each payload carries a ensembleSchemaVersion. If the version is
	 * different than the version of this system, this method will throw a
	 * RunnerException with an errorCode of
	 * RunnerErrorCode.UNEXPECTED_DB_SCHEMA.
	 * 
	 * @param payload
	 *            The object that's been unmarshalled from XML.
	 * @param performVersionCheck
	 *            true (the default) to perform a version check (current Ensemble
	 *            version must match the Ensemble version that created this
	 *            migration package) or false to just busy obliviously trying to
	 *            import the content (and sometimes failing in interesting and
	 *            sometimes dangerous ways)
	 * @return A list of objects, all marshalling objects
	 */
	public List<IMigrationObjectGraph> readImportPayload(IMigrationPayload payload, boolean performVersionCheck)
	{
		if (null == payload)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);

		if (performVersionCheck)
		{
			String payloadEnsembleSchemaVersion = payload.getEnsembleSchemaVersion();
			IPersistenceService persistenceService = ApplicationService.getInstance().getPersistenceService();
			IApplicationInfo applicationInfo = persistenceService.getApplicationInfo();
			String currentSystemSchemaVersion = applicationInfo.getDatabaseSchemaVersion();

			// This is an exact string match. A payload with no schema version fails it.
			if (!currentSystemSchemaVersion.equals(payloadEnsembleSchemaVersion))
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA, "The schema version of the migration package (" + payloadEnsembleSchemaVersion
					+ ") does not match this system's schema version (" + currentSystemSchemaVersion + ").");

			String payloadMigrationToolVersion = payload.getMigrationVersion();
			// "1.0" is the only accepted engine version. The literal is compared first, so a
			// missing payload version is reported as a mismatch.
			if (!"1.0".equals(payloadMigrationToolVersion))
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_DB_SCHEMA,
					"The version of the migration engine that created this migration package (" + payloadMigrationToolVersion
						+ ") does not match the version of this system's migration engine (" + "1.0" + ").");

		}
		// With the check off, the graphs are returned as-is, whatever versions the payload
		// carries.
		return payload.getPayload();
	}

	/**
	 * This method converts the list of IMigrationObjectGraphs into a list of
	 * IMigrationObjects. Does some book-keeping, but from this point forward,
	 * the object graph is no longer important
	 * 
	 * @param marshalledObjectsSet
	 * @return
	 */
	public List<IMigrationObject> processMigrationGraphOperations(List<IMigrationObjectGraph> marshalledObjectsSet)
	{
		if (null == marshalledObjectsSet)
			throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT);

		// Objects are flattened in graph order, then in each graph's own order, and that order is
		// kept.
		List<IMigrationObject> marshalledObjects = new LinkedList<IMigrationObject>();

		for (IMigrationObjectGraph graph : marshalledObjectsSet)
		{
			// for this version we only do update
			if (IMigrationObjectGraph.MIGRATION_OPERATION.UPDATE != graph.getOperation())
				throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,
					"For this version of Ensemble, we do not allow any operations except for UPDATE operations");

			for (IMigrationObject marshalledObject : graph.getMarshaledObjects())
				marshalledObjects.add(marshalledObject);
		}

		return marshalledObjects;
	}

	protected IRunnerApplication getApp()
	{
		return ApplicationService.getInstance();
	}

	// ---------------------------------------------------------------------------------
	// Private helper methods
	// ---------------------------------------------------------------------------------

	private List<IMigrationObject> processMigrationPayload(IMigrationPayload payload)
	{
		// Both runDeserialization entry points always enforce the version check.
		List<IMigrationObjectGraph> marshalledObjectsSet = readImportPayload(payload, true);
		List<IMigrationObject> migrationObjects = processMigrationGraphOperations(marshalledObjectsSet);
		return migrationObjects;
	}

	private Object deserialize(InputStream inStream)
	{
		try
		{
			// This uses the same JAXB context as export, so import binds the same classes.
			JAXBContext jaxbContext = MigrationExportService.getJAXBContext();
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			// read through a reader without DTD or external entity support
			XMLInputFactory inputFactory = XMLInputFactory.newFactory();
			// The reader does not process DTDs or resolve external entities named in the file.
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = inputFactory.createXMLStreamReader(inStream);
			Object object = unmarshaller.unmarshal(reader);
			// The caller's stream is closed here too, including the one passed to
			// runDeserialization(InputStream).
			inStream.close();
			return object;
		}
		catch (UnmarshalException e)
		{
			// Parse and binding errors in the file content map to FILE_MALFORMED. Anything else
			// falls through to the generic catch below.
			throw new RunnerException(RunnerErrorCode.FILE_MALFORMED, "Unexpected error reading from uploaded file", e);
		}
		catch (XMLStreamException e)
		{
			throw new RunnerException(RunnerErrorCode.FILE_MALFORMED, "Unexpected error reading from uploaded file", e);
		}
		catch (Exception e)
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "There is a problem unmarshalling object", e);
		}
	}
}
