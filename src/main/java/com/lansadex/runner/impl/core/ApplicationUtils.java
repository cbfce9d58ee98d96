package com.lansadex.runner.impl.core;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.util.UUID;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Util class for useful operations, most of these are related to retrieving and manipulating values from config file parameters
 */
public class ApplicationUtils extends PTRunnerObject {

    public ApplicationUtils(IRunnerApplication application) {
        super(application, "PTApplication");
    }

    /**
     * Returns the configured value unchanged. Only null is rejected, so an empty string passes
     * through.
     */
    public String getAdminUserPwdFromSecService(String confFileValuePassword, String confFileValueAuthProvider) {
        String powerSSPasswordEncrypted = null;

        // the password is taken as-is from the config value
        powerSSPasswordEncrypted = confFileValuePassword;

        if (powerSSPasswordEncrypted == null) {
            m_logger.Error("Ensemble was unable to parse the ALUI Security connection principal configuration: " +
                   "The ALUI Security LDAP principal/credential field has errors. Please either correct these " +
                   "settings or disable the automatic parsing of the ALUI security connection principal in the " +
                   "Configuration Manager");
            // Null is reported as CONFIG_ERROR with the same text used for a failed principal
            // parse.
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Ensemble was unable to parse the " +
                   "ALUI Security connection principal configuration: The ALUI Security LDAP principal/credential " +
                   "field has errors. Please either correct these settings or disable the automatic parsing of the " +
                   "ALUI security connection principal in the Configuration Manager");
        }

        return powerSSPasswordEncrypted;
    }

    /**
     * Given the plaintext uid from lansadex.remote.security.connection.principal, this function returns the equivalent FDN to use with the local
     * Security Service. That is, if lansadex.remote.security.connection.principal is "uid=superuser" and "ALI" or "LDAP" is used for
     * lansadex.remote.security.auth.provider.name, the session user retrieved with superuser's credentials will typically be "superuser@[defaultpartition]"
     * @param confFileValuePrincipal from lansadex.remote.security.connection.principal in config.properties
     * @param confFileValueAuthProvider from lansadex.remote.security.auth.provider.name in config.properties
     * @return UID parsed from the conf file setting lansadex.remote.security.connection.principal
     */
    public String getAdminUserUserNameFromSecService(String confFileValuePrincipal, String confFileValueAuthProvider) {
        String powerSSUsername = null;

        this.m_logger.Action("Ensemble is trying to parse the ALUI Security connection principal: " +
          confFileValuePrincipal + ", the Authentication provider is: " + confFileValueAuthProvider);

        // parse the user name only if both config values are present
        if ((confFileValueAuthProvider != null) && (confFileValuePrincipal != null))
        {
          powerSSUsername = getAdminUserUserName(confFileValuePrincipal, confFileValueAuthProvider);
        }

        if (powerSSUsername == null)
        {
            m_logger.Error("Ensemble was unable to parse the ALUI Security connection principal configuration: " +
              "The ALUI Security LDAP principal/credential field has errors. Please either correct these " +
              "settings or disable the automatic parsing of the ALUI security connection principal in the " +
              "Configuration Manager");
            // Every failure, whether a missing input or a principal that does not parse, surfaces
            // as CONFIG_ERROR.
            throw new RunnerException(RunnerErrorCode.CONFIG_ERROR, "Ensemble was unable to parse the " +
                   "ALUI Security connection principal configuration: The ALUI Security LDAP principal/credential " +
                   "field has errors. Please either correct these settings or disable the automatic parsing of the " +
                   "ALUI security connection principal in the Configuration Manager");
        }

        return powerSSUsername;
    }

    /**
     * Parses the admin user name from the principal, depending on the authentication provider:
     * "ALI", "LDAP", "0" and "1" are treated as LDAP names, anything else as an AD name.
     * @param _principal from lansadex.remote.security.connection.principal in config.properties
     * @param _authProvider from lansadex.remote.security.auth.provider.name in config.properties
     * @return the admin user name or null if unavailable
     */
    public String getAdminUserUserName(String _principal, String _authProvider) {

        String userName = null;


        if ((_principal == null) || (_principal.equalsIgnoreCase("")))
        {
            this.GetLogger().Error("ApplicationUtils::getAdminUserUserName(): " +
                     "principal is null or empty");
        }
        else
        {
            if ((_authProvider == null) || (_authProvider.equalsIgnoreCase("")))
            {
                this.GetLogger().Error("ApplicationUtils::getAdminUserUserName(): " +
                  "authProvider is null or empty");
            }
            else
            {
                // Comparison ignores case. "0" and "1" are grouped with ALI and LDAP, and every
                // other value takes the AD path.
                if ((_authProvider.equalsIgnoreCase("ALI")) ||
                    (_authProvider.equalsIgnoreCase("LDAP")) ||
                    (_authProvider.equalsIgnoreCase("0")) ||
                    (_authProvider.equalsIgnoreCase("1")))
                {
                    this.GetLogger().Debug("ApplicationUtils::getAdminUserUserName(): " +
                           "authProvider is ALI or LDAP");

                    // The order matters, because the first attribute found in the principal
                    // supplies the name.
                    ArrayList<String> ldapAttrs = new ArrayList<String>();
                    ldapAttrs.add("uid");
                    ldapAttrs.add("uniqueIdentifier");
                    ldapAttrs.add("uuid");
                    ldapAttrs.add("cn");
                    ldapAttrs.add("employeeId");
                    ldapAttrs.add("employeeNumber");

                    userName = getLDAPAdminUserUserName(_principal, ldapAttrs);
                }
                else
                {
                    this.GetLogger().Debug("ApplicationUtils::getAdminUserUserName(): " +
                      "authProvider is AD, returning principal: " + _principal);
                    // For example "CORP\admin" gives "admin".
                    userName = getADAdminUserUserName(_principal);
                }

            }
        }

        return userName;
    }

    /**
     * Returns the value of the first of the given LDAP properties found in the principal.
     * @param _principal the LDAP principal name
     * @param _listOfProperties the LDAP properties to look for, in order
     * @return the admin user name or null if unavailable
     */
    public String getLDAPAdminUserUserName(String _principal, List<String> _listOfProperties)
    {        
        String uname = null;
        
        if ((_principal == null) || (_principal.equalsIgnoreCase("")))
        {
            this.GetLogger().Error("ApplicationUtils::getLDAPAdminUserUserName(): " +
                     "principal is null or empty");
        }
        else
        {
            if ((_listOfProperties == null) || (_listOfProperties.isEmpty()))
            {
                this.GetLogger().Error("ApplicationUtils::getLDAPAdminUserUserName(): " +
                "LDAP prop list is null or empty");
            }
            else
            {
                Iterator<String> i = _listOfProperties.iterator();

                // Stops at the first property that yields a value. Later properties are not
                // checked.
                while (i.hasNext() && (uname == null))
                {
                    String property = (String)i.next();

                    this.GetLogger().Debug("ApplicationUtils::getLDAPAdminUserUserName(): " +
                        "checking for LDAP property: " + property);

                    uname = doGetLDAPAdminUserUserName(_principal, property);

                    if (uname != null)
                    {
                        this.GetLogger().Debug("ApplicationUtils::getLDAPAdminUserUserName(): " +
                        "LDAP property " + property + " found: " + uname);
                    }
                    else
                    {
                        this.GetLogger().Debug("ApplicationUtils::getLDAPAdminUserUserName(): " +
                        "no LDAP property " + property + " found");
                    }
                }

                this.GetLogger().Debug("ApplicationUtils::getLDAPAdminUserUserName(): " +
                    "Admin username found: " + uname);
            }
        }       

        return uname;

    }
    
    /**
     * Returns the Admin user name from the full AD principal name.
     * For example DOMAIN\admin returns admin
     * MAKE SURE TO DBLCHK FOR NULL
     * @return the admin user name or null if unavailable
     */
    public String getADAdminUserUserName(String _principal)
    {
        if ((_principal == null) || (_principal.equalsIgnoreCase("")))
        {
            this.GetLogger().Error("ApplicationUtils::getADAdminUserUserName(): " +
                     "principal is null or empty");
            return null;
        }

        final String delim = "\\";

        // an AD principal without the \ delimiter is returned unchanged
        int idx = _principal.lastIndexOf(delim);

        if ( idx == -1)
            return _principal;
        else
            return _principal.subSequence(idx + delim.length(), _principal.length()).toString().trim();
    }
        
    /**
     * Returns the value of the given property from the full LDAP principal name.
     * For example uid=admin,ou=People,dc=example,dc=com returns admin for uid
     * MAKE SURE TO DBLCHK FOR NULL
     * @return the admin user name or null if unavailable
     */
    private String doGetLDAPAdminUserUserName(String _principal, String _property)
    {
        // The separator between components is "," and the separator between name and value is "=".
        return doGetLDAPPropertyValue(_principal, _property, ",", "=");
    }
    
    /**
     * Returns the specified property value in an LDAP name.
     * For example uid=admin,ou=People,dc=example,dc=com return admin for uid
     * MAKE SURE TO DBLCHK FOR NULL
     * @return the property value or null if unavailable
     */
    private String doGetLDAPPropertyValue(String _principal, String _property, String propDelim, String valueDelim)
    {
                
        // A case-insensitive substring search over the whole principal, so "uid" also matches
        // inside "uuid=x" and gives "x".
        int propertyindex = _principal.toLowerCase().indexOf(_property.toLowerCase());
        String uname = null;

        if (propertyindex != -1)
        {
            // this is the case where the string contains the property that is
            // searched for
            int beginIndex = propertyindex;
            // The search for the comma starts at the match, so only that component is taken.
            int endIndex = _principal.toLowerCase().indexOf(
                    propDelim.toLowerCase(), beginIndex);

            String prop = null;

            // no delimiter after it means the property is the last one in the
            // string
            if (endIndex != -1) {
                // For example "uid=admin,ou=People" with "uid" gives the component "uid=admin",
                // and the value after "=" is "admin".
                prop = _principal.subSequence(beginIndex, endIndex).toString()
                        .trim();
            } else {
                prop = _principal.subSequence(beginIndex, _principal.length())
                        .toString().trim();
            }

            if (prop != null) {

                // get the value e.g. foo of value foo in a=foo

                int valueIndex = prop.toLowerCase().indexOf(valueDelim);

                // A component with no "=" gives null.
                if (valueIndex != -1) {
                    uname = prop.subSequence(valueIndex + valueDelim.length(),
                            prop.length()).toString().trim();
                }
            }
        }

        return uname;
    }
    
    /**
     * retrieves the user id from the given _securitySession in a persistent manner
     * @param _securitySession  the given session
     * @return                          the user id or null if something could not be retrieved
     */
    public String getUserID(ISecuritySession  securitySession)
    {
        // Returns null for a missing session, a missing user, or an ID that works out to an empty
        // string.
        if (securitySession == null || securitySession.getSessionUser() == null)
            return null;                    
                    
        String userID = null;
        
        Object[] objectid = securitySession.getSessionUser().getAttributeValue("objectid");
        // Without an objectid attribute the user's UUID string is used, and a null UUID returns
        // null.
        if (objectid == null)
        {
            UUID uuid = securitySession.getSessionUser().getUUID();
            if (uuid == null)
                return null;
            userID = securitySession.getSessionUser().getUUID().getUUIDString(); 
        }
        else
        {
            StringBuffer objectidSb = new StringBuffer();            
            
            // Non-null parts are joined with no separator, so {"12", null, "3"} gives "123".
            for (Object o : objectid)
            {
                if (o != null)
                    objectidSb.append(o.toString());
            }          

            userID = objectidSb.toString(); 
        }
            
        if (userID == null)
        return null; 
        
        // An objectid made only of null entries gives "", which becomes null here.
        if  (userID.equalsIgnoreCase("")){
            return null;
        } else {
            return userID;
        }
        
    }
}
