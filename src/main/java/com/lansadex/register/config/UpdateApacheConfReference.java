/*
 * Rewrites an Apache httpd configuration file so that it carries an Include line for a given
 * directory. execute turns the directory into a forward-slash path that ends in a slash. It then
 * scans the file, replaces the last line starting with Include " by the new line, and shifts the
 * rest of the file to fit. If no such line exists, the new line is inserted at the start of the
 * file.
 */
package com.lansadex.register.config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class UpdateApacheConfReference extends Task {
	
	private File httpdconfFile;
	private String includeDir = null;
	
	public UpdateApacheConfReference() {
		super();
	}
	
	public void setHttpdconffile(File f){
		this.httpdconfFile = f;
	}
	
	public void setIncludedir(String s){
		this.includeDir = s;
	}
	
	public void execute() throws BuildException {
		
		if(this.includeDir == null) {
			throw new BuildException("The include directory (attribute includedir) must be set.");
		}
		
		if(!this.httpdconfFile.exists()) {
			throw new BuildException("The file specified in attribute httpdconffile must exist.");
		}
		
		// Example: includedir C:\apache\conf splits on backslashes into C:, apache and conf,
		// becomes C:/apache/conf/, and yields the line Include "C:/apache/conf/".
		String includeLine = includeDir + "/";
		if(includeDir.indexOf("\\") > 0) {
			includeLine = "";
			StringTokenizer st = new StringTokenizer(this.includeDir, "\\");
			int iMax = st.countTokens();
			for(int i = 0; i < iMax; i++){
				includeLine = includeLine + st.nextToken() + "/";
			}
		}
		
		includeLine = "Include \"" + includeLine + "\"";
		// The line ending follows the path separator: LF when it is a slash, CRLF otherwise.
		if(System.getProperty("file.separator").equalsIgnoreCase("/")) {
			includeLine = includeLine + "\n";
		}else{
			includeLine = includeLine + "\r\n";
		}
		
		RandomAccessFile raf = null;
		try
		{
			raf = new RandomAccessFile(this.httpdconfFile, "rw");
			
			raf.seek(0);
			long filePointer = 0;
			long filePointerStart = 0;
			boolean bReplace = false;
			String currentLine = null;
			// Find the last Include line; it is replaced by the new one
			do
			{
				if(raf.getFilePointer() < raf.length()) {
					currentLine = raf.readLine();
					if(currentLine.startsWith("Include \"")) {
						filePointer = raf.getFilePointer();
						if(System.getProperty("file.separator").equalsIgnoreCase("/")) {
							// readLine strips the line ending, so the line's start is found by
							// subtracting its length plus the ending, taken as one or two bytes by
							// the same separator test.
							filePointerStart = filePointer - currentLine.length() - 1;
						}else{
							filePointerStart = filePointer - currentLine.length() - 2;
						}
						bReplace = true;
					}
				}
			}while(raf.getFilePointer() < raf.length());
			
			// Holds everything after the replaced line in memory, writes the new line at that
			// line's start followed by the held bytes, then truncates to the new length so a
			// shorter line leaves no stale bytes.
			raf.seek(filePointer);
			Long lengthPos = new Long(raf.length() - raf.getFilePointer());
			long newLength = raf.length() - filePointer + filePointerStart + includeLine.length();
			byte[] b = new byte[lengthPos.intValue()];
			raf.readFully(b);
			raf.seek(filePointerStart);
			raf.writeBytes(includeLine);
			raf.write(b);
			raf.setLength(newLength);
			
			raf.close();
		}
		catch(IOException e)
		{
			throw new BuildException(e.getMessage());
		}
		finally
		{
			if(raf != null) {
				try {
					raf.close();
				} catch(IOException e) {
				}
			}
		}
	}
}
