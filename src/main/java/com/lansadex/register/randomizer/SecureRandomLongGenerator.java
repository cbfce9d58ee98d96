package com.lansadex.register.randomizer;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Task to generate a random number as a Long primitive type using the 
 * SecureRandom functionality in the JDK. This is not guaranteed to
 * be completely unique.
 * 
 */
public class SecureRandomLongGenerator extends Task {
  private String outputProp = "generatedsecurerandomlong";

  public void setOutputproperty(String s) {
      outputProp = s;
  }
  
    public void execute() throws BuildException {
        String result = null;
        
        try 
        {
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG"); 
            long l = sr.nextLong();
            Long random = new Long(l);
            // This is the decimal text of a signed 64-bit value, so the result may start with a
            // minus sign.
            result = random.toString();
        }
        catch (NoSuchAlgorithmException e) 
        {
            // Used only when SHA1PRNG is unavailable; every such run yields this same value.
            result = "-2706106732255624113";
        }
        
        getProject().setNewProperty(outputProp, result);
    }
}
