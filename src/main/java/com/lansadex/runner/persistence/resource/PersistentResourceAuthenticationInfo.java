/*
 * Holds the authentication settings of one resource: the required access level, whether it is a
 * login resource, whether automatic login is disabled, and a list of internal logout URL patterns.
 * It keeps a reference to its parent PersistentResource and renders these settings as text for
 * audit records.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

public class PersistentResourceAuthenticationInfo extends PersistentAuditableObject implements
    IResourceAuthenticationInfo
{
  /**
   * Level 1 is the default when the object is built with the no-argument constructor.
   */
  protected int RequiredAuthenticationLevel = 1;
  protected boolean m_bIsLoginResource = false;
  protected boolean m_bIsAutoLoginDisabled = false;
  protected List<String> internalLogoutURLPatterns = new ArrayList<String>();

  /**
   * Excluded from JAXB XML binding.
   */
  @XmlTransient
  protected PersistentResource m_parentResource;

  public PersistentResourceAuthenticationInfo()
  {
  }

  /**
   * Sets only the level and the login flag; auto-login stays not disabled and the pattern list
   * starts empty.
   */
  public PersistentResourceAuthenticationInfo(int iAuthLevel, boolean bLogin, IExperienceDefinition expDef)
  {
    RequiredAuthenticationLevel = iAuthLevel;
    m_bIsLoginResource = bLogin;
  }

  public IRunnerResource getResource()
  {
    return m_parentResource;
  }

  public void setResource(IRunnerResource _parent)
  {
    // Casts to PersistentResource, so another IRunnerResource implementation causes a
    // ClassCastException; null is stored as is.
    m_parentResource = (PersistentResource) _parent;
  }

  public int getRequiredAuthenticationLevel()
  {
    return RequiredAuthenticationLevel;
  }

  public void setRequiredAuthenticationLevel(int level)
  {
    RequiredAuthenticationLevel = level;
  }

  public boolean isLoginResource()
  {
    return m_bIsLoginResource;
  }

  public List<String> getInternalLogoutURLPatterns()
  {
    return internalLogoutURLPatterns;
  }

  public void setInternalLogoutURLPatterns(List<String> logoutURLPatterns)
  {
    internalLogoutURLPatterns = logoutURLPatterns;
  }

  @SuppressWarnings("unused")
  private boolean getIsLoginResource()
  {
    return m_bIsLoginResource;
  }

  public void setIsLoginResource(boolean loginResource)
  {
    this.m_bIsLoginResource = loginResource;
  }

  public void addInternalLogoutURLPattern(String logoutURLPattern)
  {
    // Duplicates are allowed, and removeInternalLogoutURLPattern drops only the first equal entry.
    internalLogoutURLPatterns.add(logoutURLPattern);
  }

  public void removeInternalLogoutURLPattern(String logoutURLPattern)
  {
    internalLogoutURLPatterns.remove(logoutURLPattern);
  }

  public boolean getIsAutoLoginDisabled()
  {
    return m_bIsAutoLoginDisabled;
  }

  public void setIsAutoLoginDisabled(boolean bDisabled)
  {
    this.m_bIsAutoLoginDisabled = bDisabled;
  }

  @Override
  public String getAuditProperties()
  {
    // Assigns a fresh buffer to the inherited sbAudit field on each call, so output does not build
    // up across calls.
    sbAudit = new StringBuffer();
    sbAudit.append(super.getAuditProperties());
    // Add the properties specific to this object.
    sbAudit.append("RequiredAuthenticationLevel: ");
    sbAudit.append(RequiredAuthenticationLevel);
    sbAudit.append("\n");
    sbAudit.append("m_bIsLoginResource: ");
    sbAudit.append(m_bIsLoginResource);
    sbAudit.append("\n");
    sbAudit.append("m_bIsAutoLoginDisabled: ");
    sbAudit.append(m_bIsAutoLoginDisabled);
    sbAudit.append("\n");
    // The pattern section appears only when the list is non-empty, and numbering starts at 1. With
    // two patterns, the output is "internalLogoutURLPatterns #1: ", a newline, the first pattern,
    // then the same for "#2", between start and end lines.
    if (internalLogoutURLPatterns.size() > 0)
    {
      sbAudit.append("internalLogoutURLPatterns start: ");
      sbAudit.append("\n");
      for (int i = 0; i < internalLogoutURLPatterns.size(); i++)
      {
        sbAudit.append("internalLogoutURLPatterns #");
        sbAudit.append(i + 1);
        sbAudit.append(": ");
        sbAudit.append("\n");
        sbAudit.append(internalLogoutURLPatterns.get(i));
        sbAudit.append("\n");
      }
      sbAudit.append("internalLogoutURLPatterns end.");
      sbAudit.append("\n");
    }   
    return sbAudit.toString();
  }
}
