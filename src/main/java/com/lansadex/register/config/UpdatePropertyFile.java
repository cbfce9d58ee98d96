/*
 * Sets name=value entries in a Java properties file from an Ant build. Each nested javaprop
 * element is handled in turn: the whole file is read into mLines, the matching line is replaced or
 * a new line is appended, and the file is rewritten. A build with n entries therefore reads and
 * writes the file n times. By default, backslashes in values are doubled so that a properties
 * loader reads them back as single backslashes.
 */
package com.lansadex.register.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class UpdatePropertyFile extends Task {

    private String mFile = null;
    private boolean mbEscapeSlashes = true;
    /**
     * addConfiguredJavaProp adds to this list, so init must create it before any nested element is
     * added.
     */
    private List mJavaPropertyList = null;
    /**
     * Lines of the file for the entry being processed. readFile sets it, modifyProperty edits it
     * and writeFile saves it, so these three must run in that order.
     */
    private List mLines = null;
    
    public void setFile(String s){
        this.mFile = s;
    }
    
    public void setEscapeSlashes(boolean b){
        this.mbEscapeSlashes = b;
    }
    
    public void init(){
        mJavaPropertyList = new LinkedList();
    }
    
    public static class JavaPropElement 
    {
        private String mValue = null;
        private String mName = null;
        
        private String getName()
        {
            return mName;
        }
        
        private String getValue()
        {
            return mValue;
        }
        
        public void setValue(String s)
        {
            mValue = s;
        }
        
        public void setLocation(File location){
            setValue(location.getAbsolutePath());
        }
        
        public void setName(String s)
        {
            mName = s;
        }
    }
    
    /**
     * Ant calls this once the element's attributes are set; a missing name or value fails the
     * build before execute runs.
     */
    public void addConfiguredJavaProp(JavaPropElement element)
    {
        if((element.mName == null) || (element.mValue == null))
        {
            throw new BuildException("javaprop element must specify a name and value attribute");
        }
        this.mJavaPropertyList.add(element);
    }

    public void execute() throws BuildException
    {
        if(mFile == null)
            throw new BuildException("The file attribute must be set.");
       
        File propFile = new File(mFile);
            
        if(!propFile.exists())
            throw new BuildException("The property file " + mFile + " must exist.");
    
        Iterator i = mJavaPropertyList.iterator();
        while (i.hasNext()) 
        {
            UpdatePropertyFile.JavaPropElement antJavaPropElement = (UpdatePropertyFile.JavaPropElement)i.next();

            try
            {
                mLines = readFile(propFile);
                modifyProperty(antJavaPropElement.getName(), antJavaPropElement.getValue());
                writeFile(propFile, mLines);
            }
            catch(IOException e)
            {
                throw new BuildException(e);
            }
        }
    }
    
    /**
     * println ends each line with the platform line separator, and FileWriter uses the default
     * charset. PrintWriter does not throw on write errors, so checking checkError after close
     * turns them into an IOException.
     */
    private void writeFile(File outfile, List lines) throws IOException
    {
        PrintWriter writer = new PrintWriter(new FileWriter(outfile));
        Iterator i = lines.iterator();
        while (i.hasNext()) 
        {
            String line = (String)i.next();
            writer.println(line);
        }
        writer.close();
        if (writer.checkError())
            throw new IOException("Error writing " + outfile);
    }
    
    private List readFile(File file) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(file));
        List lines = new ArrayList(800);
        try {
            String line = in.readLine();

            while (line != null) {
              lines.add(line);
              line = in.readLine();
            }
        } finally {
            in.close();
        }
        return lines;
    }

    /**
     * Matches the first line that does not start with # and whose text before the first = equals
     * propName exactly, with no trimming, so a line written as "name = x" does not match name.
     * Only that line is replaced and later duplicates stay as they are. With no match, the entry
     * is appended at the end.
     */
    private void modifyProperty(String propName, String propValue) {

        boolean propertyFound = false;
        ListIterator i = mLines.listIterator();
        while(i.hasNext() && !propertyFound) {
            String line = (String)i.next();
            int indexEqual = line.indexOf("=");
            if(indexEqual > -1 && !line.startsWith("#")) {
                if(line.substring(0,indexEqual).equals(propName)){
                    propertyFound = true;
                    log("Replacing " + propName + " with " + propValue + " in properties file.");
                    if(mbEscapeSlashes)
                        i.set(propName + "=" + escapeSlashes(propValue));
                    else
                        i.set(propName + "=" + propValue);
                }
            }
        }
        if(!propertyFound) { 
          log("Appending " + propName + "=" + propValue + " to properties file.");
          if(mbEscapeSlashes)
            mLines.add(propName + "=" + escapeSlashes(propValue));
          else
            mLines.add(propName + "=" + propValue);
        }
    }
    
    /**
     * Doubles backslashes by splitting on them and rejoining the pieces with two. Example:
     * C:\dir\x gives the tokens C:, dir and x, joined as \\C:\\dir\\x; the leading pair is dropped
     * because the value does not start with a backslash, which leaves C:\\dir\\x. A value that
     * starts with two backslashes gets another pair in front, so \\srv\s becomes \\\\srv\\s. An
     * empty value returns an empty string.
     */
    private String escapeSlashes(String value){
        StringTokenizer valueTokens = new StringTokenizer(value,"\\");
        String newValue = new String();
        
        if(value.length() > 0) {
            while(valueTokens.hasMoreTokens()) {
                newValue = newValue + "\\\\" + valueTokens.nextToken();
            }
            
            if(!value.startsWith("\\")) {
                newValue = newValue.substring(2);
            }
            
            if(value.endsWith("\\")) {
                newValue = newValue + "\\\\";
            }
            
            if(value.startsWith("\\\\") && newValue.length() > 0){
                newValue = "\\\\" + newValue;
            }
        }
        
        return newValue;
    }

}
