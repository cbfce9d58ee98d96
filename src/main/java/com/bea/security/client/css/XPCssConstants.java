/*
 * Integer class ids that the user and group principal subclasses pass to setClassId.
 */
package com.bea.security.client.css;

public class XPCssConstants {
    public static final int USER = 1;
    public static final int GROUP = 2;
}
