/*
 * Starts the spy UI after resolving a configuration file path, an optional log file to open, an
 * optional help file path and an optional file for console output. It then builds a SpyUI from
 * these and runs it.
 */
package com.lansadex.openlog.spy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**************************************************************************************************
* The driver class
**************************************************************************************************/
public class SpyDriver
{
	private static final String CONFIGFILE_PROPERTY = "spy.config.file";
	private static final String OUTFILE_PROPERTY = "spy.out.file";
	private static final String HELPFILE_PROPERTY = "spy.help.file";
	
	private static final String FILE_PATH_SPY_CONFIG_XML = "./ptspy.xml";
	
	/**
	 * Sends both System.out and System.err to one file, and FileOutputStream replaces any existing
	 * content. If this fails, the stack trace goes to the unchanged streams.
	 */
	private static void setStandardOut(String filePath)
		{
		try
			{
			File outFile = new File(filePath);
			if (!outFile.exists()) outFile.createNewFile();
			OutputStream fileOutStream = new FileOutputStream(outFile);
			PrintStream filePrintStream = new PrintStream(fileOutStream);
			System.setOut(filePrintStream);
			System.setErr(filePrintStream);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}


	public static void main(String[] args)
	{
		boolean commandLineArgWasConfigFile = false;
		String sConfigFilePath = System.getProperty(CONFIGFILE_PROPERTY);

		// The first argument becomes the configuration file only when the property is unset or
		// empty and the argument ends in .xml, ignoring case.
		if ( (null == sConfigFilePath || 0 == sConfigFilePath.length()) && args.length > 0)
		{
			sConfigFilePath = args[0];
			if (null != sConfigFilePath)
			{
				String lowerPath = sConfigFilePath.toLowerCase();
				if (lowerPath.endsWith(".xml")) commandLineArgWasConfigFile = true;
				else sConfigFilePath = null;
			}
		}

		if (null == sConfigFilePath || 0 == sConfigFilePath.length()) sConfigFilePath = FILE_PATH_SPY_CONFIG_XML;
		
		String logFilePath = null;
		// A first argument not used as configuration is taken as a log file, kept only if it
		// exists. When the property supplied the configuration, even an .xml argument lands here.
		if (args.length > 0 && !commandLineArgWasConfigFile)
		{
			logFilePath = args[0];
			if (null != logFilePath)
			{
				File test = new File(logFilePath);
				if (!test.exists()) logFilePath = null;
			}
		}
		
		String outFilePath = System.getProperty(OUTFILE_PROPERTY);
		if (null != outFilePath && outFilePath.length() > 0) setStandardOut(outFilePath);
		
		final String helpFilePath = System.getProperty(HELPFILE_PROPERTY);
		final SpyUI spyUI = new SpyUI(sConfigFilePath, logFilePath, helpFilePath);
		spyUI.run();
	}
}
