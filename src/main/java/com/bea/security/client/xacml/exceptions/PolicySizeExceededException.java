/*
 * Checked exception for a XACML policy that grew past its size limit; the no-argument constructor
 * supplies a fixed message naming 4000 characters.
 */
package com.bea.security.client.xacml.exceptions;

public class PolicySizeExceededException extends Exception {
    public PolicySizeExceededException(String msg) {
        super(msg);

    }

    public PolicySizeExceededException() {

        this("Total size of a XACML policy has exceeded 4000 characters.");

    }

    private static final long serialVersionUID = (long)-54405283688872466L;
}
