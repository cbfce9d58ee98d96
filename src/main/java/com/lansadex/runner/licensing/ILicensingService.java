/*
 * Contract for licensing checks, in which three overloads each report whether a license is valid.
 */
package com.lansadex.runner.licensing;

public interface ILicensingService {
    boolean doLicenseValidityTest();
    boolean doLicenseValidityTest(String strLicenseFileBaseName);
    boolean doLicenseValidityTest(String strLicenseID, String strLicenseFileBaseName);
}
