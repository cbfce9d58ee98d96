package com.lansadex.runner.validation;

import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NMessageSets;
import com.lansadex.runner.i18n.IMessage;

/**
 * What is wrong with a property. Each violation is a message of the ADMINUI set (the property's
 * name is its argument); the English text here serves when no localized string is found.
 */
public enum IntegrityValidationObjectPropertyViolation implements IMessage
{
    AUTHENTICATION_INFO_LOGIN_RESOURCE_LOGOUT_URL_PATTERNS(100, "{0}: a login resource cannot have logout URL patterns."),
    CANNOT_DELETE_OBJECT(101, "{0}: this object is in use and cannot be deleted."),
    CANNOT_UNPUBLISH_A_RULE(102, "{0}: an expression used by a rule cannot be unpublished."),
    COMPLEX_EXPRESSION_NOT_EMPTY(103, "{0}: the expression still has sub-expressions."),
    CYCLICAL_RULE(104, "{0}: the expression would contain itself."),
    ENV_RULE_SET_NOT_EMPTY(105, "{0}: the environment conditions must be empty."),
    EXTERNAL_URL_DUPLICATE(106, "{0}: the external URL is already used by another resource."),
    EXTERNAL_URL_DUPLICATE_IN_RESOURCE(107, "{0}: the external URL appears twice in this resource."),
    EXTERNAL_URL_PREFIXES_LOGIN_RESOURCE_LIMIT(108, "{0}: a login resource has exactly one external URL."),
    EXTERNAL_URL_TRANSPARENT_PREFIXES_INFO(109, "{0}: a relative external URL is mapped on every proxy host."),
    ILLEGAL_ABSOLUTE_URL(110, "{0}: not an absolute URL."),
    ILLEGAL_URL(111, "{0}: not a valid URL."),
    ILLEGAL_VALUE_FIELD(112, "{0}: the value is not allowed."),
    MANDATORY_COLLECTION_VALUES(113, "{0}: the list must not hold empty values."),
    MANDATORY_FIELD(114, "{0} is required."),
    MAX_LENGTH_FIELD(115, "{0} is too long."),
    MIN_LENGTH_COLLECTION(116, "{0} must have at least one entry."),
    NON_UNIQUE_FIELD(117, "{0}: the values must be unique."),
    NULL_COLLECTION(118, "{0}: the list must not hold empty entries."),
    OBJECT_NAME_DUPLICATE(119, "{0}: the name is already used."),
    POLICY_RULE_INTERNAL_INTEGRITY(120, "{0}: the policy rule is not complete."),
    PROXY_REMOTE_HEADER_AUTHORIZATION(121, "{0}: the Authorization header cannot be passed through."),
    RANGE_FIELD_CHAR(122, "{0}: the length is out of range."),
    RESOURCE_CLIPPER_STANPATH_EMPTY(123, "{0}: the clipping path is empty."),
    RESOURCE_ROLE_REQUIRED(124, "{0}: a role is required."),
    ROLE_NAME_DUPLICATE(125, "{0}: the role name is already used."),
    VALUE_CONSTRAINT(126, "{0}: the value does not meet its constraint.");

    private final int m_nMessageID;
    private final String m_strDefaultText;

    IntegrityValidationObjectPropertyViolation(int nMessageID, String strDefaultText)
    {
        m_nMessageID = nMessageID;
        m_strDefaultText = strDefaultText;
    }

    public int getMessageID()
    {
        return m_nMessageID;
    }

    public II18NMessageSets getMessageSet()
    {
        return I18NMessageSets.ADMINUI;
    }

    /** The English text, with {0} for the property. */
    public String getDefaultText()
    {
        return m_strDefaultText;
    }
}
