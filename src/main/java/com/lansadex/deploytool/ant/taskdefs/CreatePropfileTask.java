package com.lansadex.deploytool.ant.taskdefs;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.util.platform.Platform;
import com.lansadex.deploytool.util.props.EPropInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

/**
 * Task for creation of a property file based on the extended properties of the indicated <code> IAppServerInfo
 * </code>
 * 
 */
public class CreatePropfileTask extends ADeployToolTask
{
    /** Name of the usage file */
    private static final String USAGE_FILE = "createpropfiletask.usage";

    /** Line length of the comments within the created propfile */
    private static final int MAX_COLUMNS = 80;

    /** Characters for separating property names from values in property file */
    private static final String EQUALS_CHARS = " = ";

    /** Comment characters in the property file */
    private static final String COMMENT_CHARS = Platform.LINE_SEP + "# ";

    /** Denotes whether the propfile attribute points to a file that should be overwritten */
    protected boolean m_bOverwrite = false;

    /**
     * Generates the propfile if necessary/allowable
     * 
     * @throws BuildException
     *             indicates an unrecoverable failure
     */
    public void run() throws BuildException
    {
        try {
            // execute has already rejected a null propfile. An existing file is regenerated only
            // when overwrite is set; otherwise it is left untouched and a warning is logged.
            File fPropFile = getPropfile();

            // Creates the propfile if the file does not exist or the overwrite attribute is enabled
            if (null != fPropFile && fPropFile.exists()) {
                if (isOverwrite()) {
                    createPropFile(fPropFile);
                } else {
                    log("Skipping propfile creation. File already exists.", Project.MSG_WARN);
                }
            } else {
                createPropFile(fPropFile);
            }
        } catch (DeployException de) {
            logUsage();
            // No location is passed, so this failure is reported without the task's build-file
            // position.
            throw new BuildException(de);
        }
    }

    /**
     * Creates the propfile at the specified location
     * 
     * @param fPropfile
     *            File object representing the file to be created
     * @throws DeployException
     *             Wraps errors preventing the propfile from being created
     */
    private void createPropFile(File fPropfile) throws DeployException
    {
        FileWriter foWriter = null;
        BufferedWriter boWriter = null;

        // If the info has no extended args (null), the method returns before deleting anything, so
        // an existing propfile is kept as is.
        EPropInfo[] arEProps = super.getAppServerInfo().getExtendedArgs();
        String strDescription = super.getAppServerInfo().getDescription();
        try {
            // Verifies the propinfo and the file so that there is no NPE
            if (null == arEProps || null == fPropfile) {
                return;
            }

            // Delete the file if it already exists
            if (fPropfile.exists()) {
                fPropfile.delete();
            }

            // Create the new properties file
            fPropfile.createNewFile();
            foWriter = new FileWriter(fPropfile);
            boWriter = new BufferedWriter(foWriter);

            // Write the description of the appserver info to the propfile
            boWriter.write(formatPropFileComment(strDescription));
            boWriter.write(Platform.LINE_SEP);
            boWriter.write(Platform.LINE_SEP);

            // Write the properties data to the propfile
            for (int nIndex = 0; nIndex < arEProps.length; nIndex++) {
                EPropInfo _info = arEProps[nIndex];
                // Each property is preceded by its description as wrapped comment lines. Every
                // comment line begins with a line separator, so the property line below starts on
                // its own line.
                boWriter.write(formatPropFileComment(_info.getDesc()));

                String strName = _info.getName();
                String strValue = _info.getDefaultValue();

                // With no default, the property is written commented out ("# name = "), so the
                // file loads without it until a value is filled in. A default is written live,
                // with each backslash escaped.
                if (null == strValue) {
                    // Write placeholder property
                    boWriter.write(COMMENT_CHARS + strName + EQUALS_CHARS);
                } else {
                    // Write suggested values
                    boWriter.write(Platform.LINE_SEP + strName + EQUALS_CHARS + formatPropFileValue(strValue));
                }

                boWriter.write(Platform.LINE_SEP);
            }
        } catch (IOException ioe) {
            throw new DeployException(EErrorCode.ERROR_INVALID_PROPERTIES_FILE, "Could not write properties file", ioe);
        } finally {
            // The buffered writer is closed first so its pending output is flushed into the
            // FileWriter before that is closed.
            DeployHelper.forceStreamClose(boWriter);
            DeployHelper.forceStreamClose(foWriter);
        }
    }

    /**
     * Format's the provided comment to the propfile comment format
     * 
     * @param strText
     *            Text to be outputted to the properties file
     * @return Formatted comment based on the input text
     */
    private String formatPropFileComment(String strText)
    {
        StringBuffer sbOut = new StringBuffer();
        // Delimiters are returned as tokens. Blank segments and CR tokens are dropped, a single LF
        // only separates lines, and each further consecutive LF adds an empty "# " line. For
        // example, "a\n\nb" gives "# a", "# ", "# b". strText must be non-null, or the tokenizer
        // throws.
        StringTokenizer stOut = new StringTokenizer(strText, "\r\n", true);
        boolean bNewline = false;
        while (stOut.hasMoreTokens()) {
            String strCurrToken = stOut.nextToken();

            if (strCurrToken.trim().length() > 0) {
                // Add current segment to archive
                sbOut.append(breakLine(strCurrToken));
                bNewline = false;
            } else if (0 == strCurrToken.compareTo("\n")) {
                // Find blocks of blank lines
                if (bNewline) {
                    sbOut.append(COMMENT_CHARS);
                }
                bNewline = true;
            }
        }

        return sbOut.toString();
    }

    /**
     * Format's the provided value to the propfile value format
     * 
     * @param strValue
     *            Text to be outputted to the properties file
     * @return Formatted comment based on the input text
     */
    private String formatPropFileValue(String strValue)
    {
        // A single '\' character displays as a '\\' within a properties file
        return strValue.replaceAll("\\\\", "\\\\\\\\");
    }

    /**
     * Breaks the provided line up into multiple lines with comment characters inserted as appropriate
     * 
     * @param strLine
     *            Text to be output to properties file
     * @return Formatted comment based on the input text
     */
    private String breakLine(String strLine)
    {
        StringBuffer sbOut = new StringBuffer();
        // COMMENT_CHARS holds LINE_SEP plus "# ", so the separator length cancels: 80 - (sep + 2)
        // + sep = 78 text characters. Adding "# " makes a full 80-column line.
        int nMAXLEN = MAX_COLUMNS - COMMENT_CHARS.length() + Platform.LINE_SEP.length();

        while (strLine.length() > 0) {
            if (strLine.length() > nMAXLEN) {
                // The break falls at the last tab or space within the first 78 characters. A
                // result of 0 or -1 (no whitespace, or only a leading tab) falls back to a hard
                // split at 78. The split length is therefore always positive, so the loop ends.
                int nLineBreak = lastWordBreak(strLine.substring(0, nMAXLEN));
                if (0 >= nLineBreak) {
                    // No usable whitespace is available, break at the maximum length
                    nLineBreak = nMAXLEN;
                }

                sbOut.append(COMMENT_CHARS);
                sbOut.append(strLine.substring(0, nLineBreak));

                strLine = strLine.substring(nLineBreak);
            } else {
                // No further line wrapping is needed
                sbOut.append(COMMENT_CHARS);
                sbOut.append(strLine);
                strLine = "";
            }
        }

        return sbOut.toString();
    }

    /**
     * Gets the closest previous index for a character used to break lines
     * 
     * @param strLine
     *            Text to be output to properties file
     * @return Index where the output may be broken
     */
    private int lastWordBreak(String strLine)
    {
        // A tab returns its own index, so the tab moves to the next line. A space returns index +
        // 1, so it stays at the end of the current line: "ab cd" breaks at 3 into "ab " and "cd".
        // The larger index wins, and -1 means no break point was found.
        int nClosestLineBreak = -1;

        // Breaks on TABs
        int nClosestTab = strLine.lastIndexOf('\t');
        if (nClosestTab > nClosestLineBreak) {
            nClosestLineBreak = nClosestTab;
        }

        // Breaks on SPACEs
        int nClosestSpace = strLine.lastIndexOf(' ') + 1;
        if (nClosestSpace > nClosestLineBreak) {
            nClosestLineBreak = nClosestSpace;
        }

        return nClosestLineBreak;
    }

    /**
     * Gets whether file should be overwritten
     * 
     * @return boolean indicating whether file should be overwritten
     */
    protected boolean isOverwrite()
    {
        return m_bOverwrite;
    }

    /**
     * Sets whether file should be overwritten
     * 
     * @param overwrite
     *            Whether file should be overwritten
     */
    public void setOverwrite(boolean overwrite)
    {
        m_bOverwrite = overwrite;
    }

    /**
     * This task's usage is printed first, followed by the shared usage and the list of appservers.
     */
    protected void logUsage()
    {
        logUsage(USAGE_FILE);
        super.logUsage();
    }
}
