/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lansadex.runner.credentialmapper.vendorspecific;

public class PTEDKAccess
{
}
