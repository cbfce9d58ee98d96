/*
 * Persists an authorization policy attached to one runner resource: a set of rules plus an
 * optional global expression. It also writes an authorization configuration audit record after
 * each save and delete. init sets up the base object first, then each rule, the owning resource
 * and the expression, and skips all of this once HasBeenInitialized reports true. Before a save, a
 * blank name is filled from the owning resource's name. Before a delete, every non-null rule is
 * deleted first. Audit records copy the resource's id, name, owners and enabled flag, and classify
 * the acting user by role when a security session is supplied.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IAuthorizationConfigRecord;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.IRole;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import org.hibernate.CallbackException;
import org.hibernate.type.Type;

public class PersistentPolicy extends PersistentAuditableObject implements IPolicy
{

  /**
   * Starts as a LinkedHashSet, so until setRules replaces it, rules are visited in insertion order
   * by init and onPreDelete, and equal rules are stored only once.
   */
  public Set<IPolicyRule> rules = new LinkedHashSet<IPolicyRule>();

  /**
   * Read by init, onPreSave, generateAuditRecord and getAuditProperties without a null check, so
   * it must be set before any of them runs.
   */
  protected IRunnerResource owningResource;

  /**
   * Optional; init skips it when null.
   */
  public IPolicyExpression globalExpression;

  /**
   * Private no-argument constructor, reached here only through the public constructor below.
   */
  private PersistentPolicy()
  {
  }

  /**
   * Creates a new policy for the supplied resource.
   */
  public PersistentPolicy(IRunnerResource resource)
  {
    this();
    setOwningResource(resource);
  }

  @Override
  public void init(IRunnerApplication app)
  {
    // The whole body runs only while HasBeenInitialized reports false, so repeated calls do no
    // further work.
    if (!HasBeenInitialized())
    {
      // Base initialization runs before the children, which are handed the _app field rather than
      // the app argument.
      super.init(app);
      for (IPolicyRule rule : rules)
      {
        rule.init(_app);
      }
      owningResource.init(_app);

      if (null != globalExpression)
        globalExpression.init(_app);
    }
  }

  /**
   * The override exists to carry the validation rules: the name must be non-null, non-empty and
   * from 1 to MAX_LENGTH_STD_FIELD characters long.
   */
  @Override
  @IsNotNull(property = IntegrityValidationObjectProperty.NAME)
  @IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
  @IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
  public String getName()
  {
    return super.getName();
  }

  /**
   * The description has no not-null rule, only a maximum length of MAX_LENGTH_EXTRALONG_FIELD,
   * reported as a MAX_LENGTH_FIELD violation.
   */
  @Override
  @IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
  public String getDescription()
  {
    return super.getDescription();
  }

  @Override
  public boolean onPreSave(Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames,
      Type[] types) throws CallbackException
  {
    // propertyNames and currentState are parallel arrays, so replacing currentState[i] changes the
    // value stored for the property named at index i.
    for (int i = 0; i < propertyNames.length; i++)
    {
      String propertyName = propertyNames[i];
      if (PersistentObject.NAME_PROPERTY_HIBERNATE_NAME.equals(propertyName))
      {
        // case of new policy or modified policy with no name
        if (null == currentState[i] || "".equals(currentState[i]))
          currentState[i] = getOwningResource().getName();
      }
    }
    // The base hook runs after the name has been filled in, so it sees the substituted value.
    return super.onPreSave(id, currentState, previousState, propertyNames, types);
  }

  @Override
  public void save()
  {
    super.save();
  }

  public Set<IPolicyRule> getRules()
  {
    return rules;
  }

  private void setRules(Set<IPolicyRule> rules)
  {
    this.rules = rules;
  }

  public IRunnerResource getOwningResource()
  {
    return owningResource;
  }

  public void setOwningResource(IRunnerResource resource)
  {
    owningResource = resource;
  }

  /**
   * @return the globalExpression
   */
  public IPolicyExpression getGlobalExpression()
  {
    return globalExpression;
  }

  /**
   * @param globalExpression
   *          the globalExpression to set
   */
  public void setGlobalExpression(IPolicyExpression globalExpression)
  {
    this.globalExpression = globalExpression;
  }

  /**
   * Every save and delete writes a configuration audit record: action 0 for a new object (version 0),
   * 1 for a change, 2 for a delete. The acting administrator is not known here.
   */
  @Override
  public void onPostSave()
  {
      super.onPostSave();
      // The session argument is null, so generateAuditRecord takes its no-session branch and
      // records the user as the startup default.
      generateAuditRecord(version == 0 ? PTDataConstants.ACTIONTYPE_CREATION : PTDataConstants.ACTIONTYPE_CHANGE, null);
  }

  @Override
  public void onPostDelete()
  {
      super.onPostDelete();
      // With a null session and a deletion, generateAuditRecord logs a warning and stores the
      // fixed text "Policy deleted." instead of the property dump.
      generateAuditRecord(PTDataConstants.ACTIONTYPE_DELETION, null);
  }

  /**
   * Builds and saves one audit record. With a null session, the user name and type are set to a
   * fixed startup marker. Otherwise the user type is the first match among Administrators,
   * Managers, policy owner, resource owner and Auditors, checked in that order. A user who matches
   * none of them causes a RunnerException before the record is saved.
   */
  public void generateAuditRecord(int m_actionType, ISecuritySession m_isSession)
  {

    _logger.Info("Generating Authorization config audit record. action type : " + m_actionType);
    IAuthorizationConfigRecord record = persistenceService.createAuthorizationConfigRecord();
    record.setResource_id(new Long(owningResource.getId()));
    _logger.Debug("Owning Resource ID: " + record.getResource_id());
    record.setResourceName(owningResource.getName());
    _logger.Debug("Owning Resource Name: " + record.getResourceName());
    record.setOwnerName(owningResource.getOwner());
    _logger.Debug("Owning Resource owner (UUID): " + record.getOwnerName());
    record.setPolicyOwnerName(owningResource.getPolicyOwner());
    _logger.Debug("Policy Owner name: " + record.getPolicyOwnerName());
    record.setEnabledFlag(owningResource.getEnabled());
    _logger.Debug("Enabled flag: " + record.getEnabledFlag());
    // The service name is the running application's proxy server hostname, not a value taken from
    // the resource.
    record.setServiceName(ApplicationService.getInstance().getProxyServerHostname());
    _logger.Debug("Proxy Server Hostname: " + record.getServiceName());
    record.setActionType(m_actionType);
    _logger.Debug("Action Type: " + record.getActionType());
    // Only non-deletion records call getAuditProperties, which reads the owning resource's
    // authentication info.
    if (m_actionType == PTDataConstants.ACTIONTYPE_DELETION)
    {
      record.setProperties("Policy deleted.");
    } else
    {
      record.setProperties(getAuditProperties());
    }
    _logger.Debug("Properties: " + record.getProperties());

    if (m_isSession == null)
    {
      if (m_actionType == PTDataConstants.ACTIONTYPE_DELETION)
      {
        _logger.Warn("Deleting policy on resource: (0), id: (1) without a security session!", owningResource.getName(),
            owningResource.getId());
        record.setUserName("STARTUP - Default Object Creation");
        record.setUserType("STARTUP - Default Object Creation");
      } else
      {
        _logger
            .Warn("Security Session not set; this should only occur for policies generated on Runner startup.");
        record.setUserName("STARTUP - Default Object Creation");
        record.setUserType("STARTUP - Default Object Creation");
      }
    } else
    {
      record.setUserName(m_isSession.getSessionUser().getLoginName());
      String userRole = null;
      // The order matters: a user who is both an administrator and the policy owner is recorded as
      // Administrators. The owner checks compare the session user's UUID string with the owner
      // strings stored on the resource.
      if (hasRole("Administrators", m_isSession))
        userRole = "Administrators";
      else if (hasRole("Managers", m_isSession))
        userRole = "Managers";
      else if (m_isSession.getSessionUser().getUUID().getUUIDString().equals(owningResource.getPolicyOwner()))
        userRole = "Policy Owners";
      else if (m_isSession.getSessionUser().getUUID().getUUIDString().equals(owningResource.getOwner()))
        userRole = "Resource Owners";
      else if (hasRole("Auditors", m_isSession))
        userRole = "Auditors";
      else
      {
        userRole = null;
        _logger
            .Error("User does not have an acceptable role for attempting to make a change to resource (0)",
                owningResource.getId());
        // Thrown before record.save, so a rejected change leaves no audit record.
        throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "Changing resource " + owningResource.getId()
            + " requires that the user have an acceptable role.");
      }
      record.setUserType(userRole);
    }
    _logger.Debug("User Name: " + record.getUserName());
    _logger.Debug("User Type: " + record.getUserType());
    // Save the new records to the database.
    record.save();
    _logger.Info("Authorization config audit record saved.");
  }

  /**
   * This method gets executed just prior to deleting this PersistentObject from the persistent store.
   */
  @Override
  public void onPreDelete()
  {
    // remove all the Policy's rules
    for (IPolicyRule rule : rules)
    {
      // Null entries in the set are skipped rather than stopping the delete.
      if (null != rule)
      {
        rule.delete();
      }
    }
    // Rules are deleted before the base pre-delete hook runs.
    super.onPreDelete();
  }

  /**
   * Looks the role up by name within the application named "Runner Admin". When that role is not
   * found, the method returns false instead of failing.
   */
  private boolean hasRole(String roleName, ISecuritySession m_isSession)
  {
    IRole role = m_isSession.getRoleManager().findRoleByName(roleName,
        m_isSession.getApplicationManager().findApplicationByName("Runner Admin"));
    if (null == role)
      return false;
    return m_isSession.getSessionUser().hasRole(role);
  }

  @Override
  public String getAuditProperties()
  {
    // Appends one line after the base properties. For example, a required level of 2 adds
    // "RequiredAuthenticationLevel: 2" and a newline. The level comes from the owning resource's
    // authentication info, which must be non-null here.
    StringBuffer sb = new StringBuffer();
    sb.append(super.getAuditProperties());
    // Add the properties specific to this object.
    sb.append("RequiredAuthenticationLevel: ");
    sb.append(getOwningResource().getAuthenticationInfo().getRequiredAuthenticationLevel());
    sb.append("\n");
    return sb.toString();
  }
}
