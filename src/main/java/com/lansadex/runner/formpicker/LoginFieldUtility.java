package com.lansadex.runner.formpicker;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.CredentialVaultUtility;
import com.lansadex.runner.impl.autologin.AutoLoginConfigData;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.LoginInputFieldType;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Resolves values for the fields of a generated login request and writes values the user typed in
 * manually back to the credential vault.
 */
public class LoginFieldUtility extends PTRunnerObject implements ILoginFieldUtility
{

    /** Class configuration data. */
    AutoLoginConfigData m_configData;

    public LoginFieldUtility(IRunnerApplication _app)
    {
        super(_app, "AutoLogin");
        m_configData = new AutoLoginConfigData(_app);
    }

    /**
     * Returns "" for an unknown type, for a hidden field that is not found, or for an empty
     * profile value. Returns null when the value cannot be resolved for this user: an anonymous
     * user, or a missing profile property.
     */
    public String RetrieveFieldValue(ILoginInputField _field, IProxyUserSession _userSession,
            IOKHttpResponse _okResponse, HttpServletRequest request)
    {
        String strFieldName = _field.getName();
        String strFieldValue = ""; // by default we set up empty value

        LoginInputFieldType type = _field.getType();

        /**
         * There are several field types in this type: -
         * LoginInputFieldType.CONSTANT - LoginInputFieldType.MASKED_CONSTANT -
         * LoginInputFieldType.USER_INFO - LoginInputFieldType.DEFAULT -
         * LoginInputFieldType.CRED_VAULT_... If field is known, we set the
         * value accordingly, if not we skip that field.
         **/
        if (type == LoginInputFieldType.CONSTANT)
        {
        	strFieldValue = _field.getDecryptedvalue();
        }
        else if (type == LoginInputFieldType.MASKED_CONSTANT)
        {
        	strFieldValue = _field.getDecryptedvalue();
        }
        else if (type == LoginInputFieldType.USER_INFO)
        {
            // Anonymous users have no profile attributes to read.
            if (_userSession.isAnonymous())
            {
                m_logger.Debug("Cannot retrieve userinfo settings for Anonymous user.");
                return null;
            }

            // special case for SSO and user profile
            Hashtable<String, Object[]> props = _userSession.getSecuritySession().getSessionUser().getAttributes();
            if (!props.containsKey(_field.getValue()))
            {
                m_logger.Warn("Cannot retrieve UserProfile property for field " + _field.getName() + ".");
                return null;
            }

            Object[] valueArray = props.get(_field.getValue());
            // A present key with an empty array keeps the "" default rather than returning null.
            if (valueArray != null && valueArray.length > 0)
                strFieldValue = valueArray[0].toString();
        }
        else if (type == LoginInputFieldType.DEFAULT)
        {
            // first we escape the special characters in the fieldName
            String strEscapedFieldName = Pattern.quote(strFieldName);
            // The dot before the quoted name accepts any single quote character, the name must end in
            // a quote or whitespace, and the
            // value is captured up to the next double quote. Matching is case-sensitive on "<input
            // " and "name=", and '.' does not cross newlines, so the tag must sit on one line. For
            // example, <input type="hidden" name="token" value="abc"> yields "abc". Only the first
            // match in the body is used.
            String strPattern = "<input .*name=." + strEscapedFieldName + "[\"'\\s].*value=\"?([^\"]*)\"?.*>";
            Pattern ptrn = Pattern.compile(strPattern);

            Matcher mchr = ptrn.matcher(_okResponse.GetBodyAsString());
            if (mchr.find()) // if we have located the hidden field
            {
                strFieldValue = mchr.group(1); // let us store the value for the
                // hidden field
                m_logger.Debug("Found hidden input <INPUT name=\"" + strFieldName + "\" value=\"" + strFieldValue
                        + "\"/>");
            }
        }
        else if (type.IsCredentialMapperType())
        {
            // special case for credential vault integration
            if (_userSession.isAnonymous())
            {
                m_logger.Debug("Cannot retrieve credential vault data for Anonymous user.");
                return null;
            }
            String vaultName = null;
            // The vault name comes from the field type only when a requested resource is set.
            // Otherwise the overload that takes no vault name is used.
            IRunnerResource r = GetApplication().getIntermoduleData(request).getCurrentRequestedResource();
            if (r != null)
            {
                vaultName = type.GetTypeID();
            }

            String strPropertyName = new CredentialVaultUtility()
                    .ConvertDisplayNameToPropertyName(_field.getValue());
            // An empty type ID is handled like a missing one.
            if (vaultName != null && (!vaultName.equalsIgnoreCase("")))
                strFieldValue = GetApplication().getCredentialMapperService().getCredentialValue(vaultName,
                        _userSession.getUsername(), strPropertyName);
            else
                strFieldValue = GetApplication().getCredentialMapperService().getCredentialValue(
                        _userSession.getUsername(), strPropertyName);

        }

        return strFieldValue;
    }

    @Override
    public boolean UpdateFieldValue(String _strNewValue, ILoginInputField _field, IProxyUserSession _userSession, HttpServletRequest request)
    {
        // Non-vault types are never written and return false. For vault types, true only means the
        // write call returned.
        if (_field.getType().IsCredentialMapperType())
        {
            String vaultName = null;
            IRunnerResource r = null;
            
            // Unlike RetrieveFieldValue, request may be null here. In that case the value goes
            // through the overload without a vault name.
            if(request != null){
                 r = GetApplication().getIntermoduleData(request).getCurrentRequestedResource();
            }
            
            if (r != null)
            {
                vaultName = _field.getType().GetTypeID();
            }

            String strPropertyName = new CredentialVaultUtility()
                    .ConvertDisplayNameToPropertyName(_field.getValue());
            if (vaultName != null && (!vaultName.equalsIgnoreCase("")))
                GetApplication().getCredentialMapperService().setCredentialValue(vaultName,
                        _userSession.getUsername(), strPropertyName, _strNewValue);
            else
                GetApplication().getCredentialMapperService().setCredentialValue(_userSession.getUsername(),
                        strPropertyName, _strNewValue);

            return true;
        }

        return false;
    }
}
