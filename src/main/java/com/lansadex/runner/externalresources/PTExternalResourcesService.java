package com.lansadex.runner.externalresources;

import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class PTExternalResourcesService implements IPTFileService {
	/**
	 * The platform separator, appended to the root so that root plus relative name forms a path.
	 */
	private static final String PATH_SEPARATOR = System.getProperty("file.separator");
	
	// The full path to the root directory to be used.
	private String	m_strRootDirectory;
	
	// Logger for this service.
	protected IOKLogger Logger;
	
	public PTExternalResourcesService(IOKLogService logservice)
	{
		// Messages from this service are logged under the "FileService" component.
		Logger = logservice.GetLogger(logservice.GetComponent("FileService"), this.getClass());
	}
	
    /**
     * Initialize the object. Given a directory structure, this object serves as a
     * helper object in dealing with this file structure. The root is only set
     * if the given path is an existing directory.
     * @param strRootDir the root directory to be used.
     */
    public void Init(String strRootDir) {
        File fRoot = new File(strRootDir);

        // If the path is not an existing directory, the previous root is kept. That root is null
        // if Init never succeeded.
        if (fRoot.exists() && fRoot.isDirectory()) {
            m_strRootDirectory = strRootDir;

            // On Unix, for example, "/data/files" becomes "/data/files/", so a read of "a.txt"
            // opens "/data/files/a.txt".
            if (!m_strRootDirectory.endsWith(PATH_SEPARATOR)) {
                m_strRootDirectory += PATH_SEPARATOR;
            }
        }
    }
    
    /**
     * Return the root directory used in this object.
     * @return the root directory
     */
    public String GetRoot() {
        return m_strRootDirectory;
    }

    /**
     * Read a text file. This operation will use the default encoding 
     * UTF-8 to decode the bytes in the file.
     * @param strFileName the file to be read. The file root will be
     * prepended to this path.
     * @return a String object containing the file contents, or the content
     * read so far upon error.
     */
    public String ReadTextFile(String strFileName) {
    	// UTF-8 is used here regardless of the platform's default charset.
    	return ReadTextFile(strFileName, "UTF-8");
    }

    /**
     * Read a text file, indicating an encoding to use to decode the file
     * contents.
     * @param strFileName the file to be read. The file root will be
     * prepended to this path.
     * @param strEncoding the encoding of this file.
     * @return a String object containing the file contents, or the content
     * read so far upon error.
     */
    public String ReadTextFile(String strFileName, String strEncoding) {
        StringBuffer sbFileContent = new StringBuffer();

       	// The name is joined directly after the root, which already ends in a separator.
       	strFileName = GetRoot() + strFileName;
        
        try {
        	FileInputStream stream = new FileInputStream(strFileName);
        	try {
        	
        	
        	InputStreamReader reader = new InputStreamReader(stream, strEncoding);

        	// Reads in chunks of 8 * 2048 = 16384 chars.
        	char [] arrData = new char[8 * 2048];
        	int iBytesRead = 0;

        	// Loops until read returns -1 at end of stream. Zero-length reads append nothing.
        	do {
        		iBytesRead = reader.read(arrData);
        		if (iBytesRead > 0) {
        			sbFileContent.append(arrData, 0, iBytesRead);
        		}
        	} while (iBytesRead > -1);
            
            reader.close();
        	} finally {
        		stream.close();
        	}
        } catch (Exception e) {
        	Logger.Warn(e, "Error reading file [{0}]", strFileName);
        }

        return sbFileContent.toString();
    }

    /**
     * Read a binary file. This operation will return a byte array containing
     * all of the bytes in the file.
     * @param strFileName the file to be read. The file root will be
     * prepended to this path.
     * @return a byte array containing the bytes in the file, or null if the
     * file does not exist.
     */
    public byte [] ReadBinaryFile(String strFileName) {
        byte[] arrData = null;

        strFileName = GetRoot() + strFileName;

        File fBinaryFile = new File(strFileName);

        try {
            // A missing file yields null, while an existing empty file yields a zero-length array.
            if (fBinaryFile.exists()) {
                // The array is sized from the file length at this moment.
                int iLength = (int) fBinaryFile.length();

                arrData = new byte[iLength];

                FileInputStream stream = new FileInputStream(fBinaryFile);
                try {
                int iTotalBytesRead = 0;
                int iBytesRead;
                
                // Repeats partial reads until the array is full. If the stream ends early, the
                // loop stops and the remaining bytes stay zero.
                for (iTotalBytesRead = 0; iTotalBytesRead < iLength; iTotalBytesRead += iBytesRead) {
                    iBytesRead = stream.read(arrData, iTotalBytesRead,
                                             arrData.length - iTotalBytesRead);

                    if (iBytesRead < 0) {
                        break;
                    }
                }

                } finally {
                    stream.close();
                }
            }
        } catch (Exception e) {
        	Logger.Warn(e, "Exception reading binary file [{0}]", strFileName);
        }

        return arrData;
    }

}
