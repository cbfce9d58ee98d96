/*
 * Replaces the first case-insensitive occurrence of searchstring in inputstring with replacestring
 * and stores the result in the output property, which defaults to "replacedstring". All three
 * string attributes are required.
 */
package com.lansadex.register.property;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ReplaceSubString extends Task {

    private String outputProp=  "replacedstring";
    private String inputString=null;
    private String searchString=null;
    private String replaceString=null;
     public void setOutputproperty( String s ){
        outputProp = s;
    }

    public void setInputstring( String s ){
        inputString = s;
    }
    public void setSearchstring(String s){
        searchString=s;
    }
    public void setReplaceString(String s){
        replaceString=s;
    }

    public void execute() throws BuildException {
        if(inputString == null ){
            throw new BuildException( "The inputstring attribute must be set." );
        }
        if(searchString== null ){
            throw new BuildException( "The searchstring attribute must be set." );
        }
        if(replaceString== null ){
            throw new BuildException( "The replacestring attribute must be set." );
        }
        int iStart;
        int iLength = searchString.length();
        StringBuffer inputBuffer = new StringBuffer(inputString);
        // Tries each start position from the left and stops after the first replacement. Example:
        // input "AbcAbc", search "abc", replace "x" gives "xAbc". An empty search string matches
        // at 0 and puts replaceString in front. An input shorter than the search string is left
        // unchanged.
        for (iStart=0; iStart<= inputBuffer.length()-iLength; iStart++)
        {
            if(inputBuffer.substring(iStart,iStart+iLength).equalsIgnoreCase(searchString) )
            {
                 inputBuffer.replace(iStart,iStart+iLength, replaceString);
                 break;
            }
        }
        // setNewProperty leaves an already defined property unchanged.
        project.setNewProperty(outputProp, inputBuffer.toString() );
    }
}
