package com.lansadex.runner.externalresources;

/**
 * Reads resolve file names against the root set by Init, so Init is expected to run before any
 * read. Method names are capitalized and must be matched exactly by implementations.
 */
public interface IPTFileService
{
	/**
	 * Initialize the object. Given a directory structure, this object serves as a
	 * helper object in dealing with this file structure.
	 * @param strRootDir the root directory to be used.
	 */
	public void Init(String strRootDir);
	
	/**
	 * Return the root directory used in this object.
	 * @return the root directory
	 */
	public String GetRoot();

	/**
	 * Read a text file using the default encoding.
	 * @param strFileName the file to be read, relative to the file root.
	 * @return a String object containing the file contents.
	 */
	public String ReadTextFile(String strFileName);

	/**
	 * Read a text file, indicating an encoding to use to decode the file
	 * contents.
	 * @param strFileName the file to be read, relative to the file root.
	 * @param strEncoding the encoding of this file.
	 * @return a String object containing the file contents.
	 */
	public String ReadTextFile(String strFileName, String strEncoding);

	/**
	 * Read a binary file. This operation will return a byte array containing
	 * the bytes in the file.
	 * @param strFileName the file to be read, relative to the file root.
	 * @return a byte array containing the bytes in the file.
	 */
	public byte[] ReadBinaryFile(String strFileName);
	
}
