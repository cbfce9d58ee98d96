/*
 * Describes a capability as a security resource with one key, optionally chained under a parent
 * resource; a sentinel stands for "no parent", is turned into null when the parent is handed out,
 * and takes part in equality.
 */
package com.bea.security.client.css.resource;

import weblogic.security.service.ResourceBase;
import weblogic.security.spi.Resource;

public class CapabilityResource extends ResourceBase
{

  private static final long serialVersionUID = 9219624598929435933L;
  private static final String KEYS[] = { "capability" };

  public CapabilityResource(String capability)
  {
    parent = NO_PARENT;
    init(new String[] { capability }, 0);
  }

  public CapabilityResource(String application, Resource parent)
  {
    super();
    this.parent = parent == null ? NO_PARENT : parent;
    // The seed is 0 without a parent and the parent's ID otherwise, so the same capability under
    // different parents gives init a different seed.
    long seed = this.parent == NO_PARENT ? 0 : parent.getID();
    init(new String[] { application }, seed);
  }

  @Override
  public String[] getKeys()
  {
    return KEYS;
  }

  @Override
  protected Resource makeParent()
  {
    return parent == NO_PARENT ? null : parent;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!super.equals(obj))
      return false;

    CapabilityResource other = (CapabilityResource) obj;
    Resource otherParent = other.parent;

    return parent == otherParent
        || (parent != NO_PARENT && otherParent != NO_PARENT && parent.equals(otherParent));
  }

  @Override
  public String getType()
  {
    return "<capability>";
  }

  public String getCapabilityName()
  {
    return length > 0 ? values[0] : null;
  }

}
