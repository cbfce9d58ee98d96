/*
 * Ant task that builds a twelve-letter upper-case key from a SecureRandom and stores it in a
 * project property.
 */
package com.lansadex.register.randomizer;

import java.security.SecureRandom;
import java.util.Random;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Task used to generate an invitation key of twelve upper-case letters.
 *
 */
public class InvitationKeyGenerator extends Task {
    private String outputProp = "generatedinvitationkey";

    public void setOutputproperty(String s) {
        outputProp = s;
    }

    public void execute() throws BuildException {
        Random newItem = new SecureRandom();
        double val = 0;
        int letter = 0;
        char[] charArray = new char [12];
        for (int loop = 0;loop < 12; loop ++){
            val = newItem.nextDouble();
            // nextDouble is in [0,1), so the truncated product is 0 to 25 and adding 65 gives 'A'
            // to 'Z'; for example 0.5 gives 13, then 78, which is 'N'.
            letter = (int)(val * 26.0) + 65;
            charArray[loop] = (char)letter;
        }

        String charVal = new String(charArray);

        // setNewProperty leaves a property that is already defined unchanged.
        getProject().setNewProperty(outputProp, charVal);
    }
}
