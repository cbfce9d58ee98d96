package com.lansadex.deploytool.util.props;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Simple helper library for dealing with properties files.
 * The main thing here is loadPropertiesFile() - given an array of
 * EPropInfo objects, it will populate the properties with the defaults, then
 * open the file and read into the properties, which effectively overwrites
 * the defaults with the read values.
 */
public class PropHelper {

	/**
	 * Open a properties file, set the defaults, then load the file. Without
     * defaults, the properties file can just be read directly into a
     * Properties object:
     * 
     * Properties propsOut = new Properties();
     * p.load(fisPropsFile);
     * 
     * This function adds defaults on top of that, and makes sure all necessary
     * parameters are at least defaulted to something.
     * 
	 * @param fPropsFile The file to open
	 * @param arExpectedProps Expected properties
	 * @return The loaded properties.
	 */
	public static Properties loadPropertiesFile(File fPropsFile,
		EPropInfo[] arExpectedProps) throws DeployException {

		Properties propsOut = null;

		//null array is dangerous, but not a big deal for method
		if (null != arExpectedProps) {

			// The defaults form the fallback layer of the Properties object, not its own entries.
			// getProperty falls back to them, and values loaded from the file shadow them.
			propsOut = new Properties(getDefaultProperties(arExpectedProps));

		} else {

			propsOut = new Properties();
		}

		// A missing file is not an error. The result then holds only the defaults, or nothing if
		// arExpectedProps was null.
		if (fPropsFile.exists()) {

			FileInputStream fisPropsFile = null;

			try {

				fisPropsFile = new FileInputStream(fPropsFile);
				propsOut.load(fisPropsFile);

			} catch (Exception e) {

				// Any failure while opening or parsing becomes this error code, and the cause is
				// not kept.
				throw new DeployException(EErrorCode.ERROR_INVALID_PROPERTIES_FILE);

			} finally {

				try {

					// Errors while closing are swallowed, so they never replace the result or the
					// exception already thrown.
					DeployHelper.forceStreamClose(fisPropsFile);

				} catch (Exception e2) {}
			}
		}
		return propsOut;
	}

	/**
	 * Get a properties file populated with the defaults from the EPropInfo
     * array
     * 
	 * @param arPropInfos EPropInfo array.
	 * @return Properties object with defaults from the program.
	 */
	public static Properties getDefaultProperties(EPropInfo[] arPropInfos) {

		Properties propsOut = new Properties();

		// arPropInfos must not be null here, and each entry must not be null.
		for (int nIndex = 0; nIndex < arPropInfos.length; nIndex++) {

			EPropInfo info = arPropInfos[nIndex];
			if (null != info.getDefaultValue()) {

				propsOut.put(info.getName(), info.getDefaultValue());
			}
		}

		return propsOut;
	}

    /**
     * Get a properties file populated with descriptions from the EPropInfo
     * array
     * 
     * @param arPropInfos EPropInfo array.
     * @return Properties object with descriptions from the program.
     */
    public static Properties getPropertyDescriptions(EPropInfo[] arPropInfos) {

        Properties propsOut = new Properties();

        for (int nIndex = 0; nIndex < arPropInfos.length; nIndex++) {

            EPropInfo info = arPropInfos[nIndex];

            // Properties.put throws NullPointerException for a null name or description, so every
            // entry needs both.
            propsOut.put(info.getName(), info.getDesc());
        }

        return propsOut;
    }
}
