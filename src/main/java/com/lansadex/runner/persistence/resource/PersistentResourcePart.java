/*
 * Persists one named part of a resource, defined by a URL pattern; validation annotations limit
 * the name and the pattern lengths.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IResourcePart;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

public class PersistentResourcePart extends PersistentObject implements IResourcePart
{
  protected String urlPattern;

  /**
   * The name must be non-null and no longer than MAX_LENGTH_STD_FIELD, reported as a
   * MAX_LENGTH_FIELD violation when too long.
   */
  @Override
  @IsNotNull(property = IntegrityValidationObjectProperty.NAME)
  @IsInRange(property = IntegrityValidationObjectProperty.NAME, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
  public String getName()
  {
    return super.getName();
  }

  /**
   * The pattern has no not-null rule, only a length cap of MAX_LENGTH_EXTRALONG_FIELD.
   */
  @IsInRange(property = IntegrityValidationObjectProperty.INTERNAL_URL_PATTERNS, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
  public String getUrlPattern()
  {
    return urlPattern;
  }

  public void setUrlPattern(String urlPattern)
  {
    this.urlPattern = urlPattern;
  }

}
