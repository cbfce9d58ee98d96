package com.lansadex.remote.prc;

/**
 * 'Well known' datasource identifiers.
 */
public final class DatasourceIDs 
{
  /**
   * With the class final, this keeps it a holder of constants only.
   */
  private DatasourceIDs() {}; // prevent instantiation

/** The datasource identifier for the WWW datasource. */
  public static final int WWW = 104;
}
