package com.lansadex.server;

/**
 * Stand-in for the portal server's object manager API (the portal server is not available
 * here): the objects of one class.
 */
public interface IPTObjectManager
{
	/**
	 * @param _nFolderID the folder to count in, -1 for all folders
	 * @param _filter a query filter {property IDs, operators, values}; the stand-in counts all
	 *        objects of the class in the folder and does not apply it
	 * @return the number of objects
	 */
	public int QueryCount(int _nFolderID, Object[][] _filter);
}
