package com.lansadex.tags.constants;

import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * A set of variable scopes.
 *
 */
public class Scope
{
  /** The tag level scope. */
  public static final Scope TAG = new Scope("tag");

  /** The portlet request level scope. */
  public static final Scope PORTLET_REQUEST = new Scope("portlet request");
  
  /** The HTTP request level scope. */
  public static final Scope HTTP_REQUEST = new Scope("http request");
  
  /** The session level scope. */
  public static final Scope SESSION = new Scope("session");
  
  /** The application level scope. */
  public static final Scope APPLICATION = new Scope("application");	

  /** The scope search hierarchy, from most specific to least specific. */
  private static final Scope[] SCOPE_SEARCH_ORDER = { TAG, 
                                                      PORTLET_REQUEST, 
                                                      HTTP_REQUEST,
                                                      SESSION,
                                                      APPLICATION };
	
 /**
	 * Constructor.
   *
   * @param _strName The name of this scope.
   */
	private Scope(String _strName)
  {
		m_strName = _strName;
	}

  /////////////////////////////////////////////////
  // BEGIN STATIC METHODS
  /////////////////////////////////////////////////

  /**
   * Looks up a scope by its name, ignoring case.
   * @return The matching scope, or null if none matches.
   */
  public static Scope GetScope(String _strName)
  {
    for ( int index = 0; index < SCOPE_SEARCH_ORDER.length; index++ )
    {
      // Scope names are distinct, so the first match is the only one.
      if ( 0 == XPStringUtility.CompareIgnoreCase(_strName, SCOPE_SEARCH_ORDER[index].m_strName) )
      {
        return SCOPE_SEARCH_ORDER[index];
      }
    }
    
    // Returns null rather than a default scope. AttributeType.ValidateTypeSafety relies on this
    // null to reject invalid scope names.
    return null;
  }

  /////////////////////////////////////////////////
  // END STATIC METHODS
  /////////////////////////////////////////////////

  /////////////////////////////////////////////////
  // BEGIN PUBLIC METHODS
  /////////////////////////////////////////////////

  /**
   * Returns a string representation of this scope.
   */
  public String toString()
  {
    return m_strName;
  }


  /**
   * Get the scope search order.
   * @return A list of all scope searched from most specific to least specific.
   */
  public static Scope[] GetScopeSearchOrder() 
  {
    // This returns the internal array itself. A caller writing into it changes the search order
    // for every later lookup, including GetScope.
    return SCOPE_SEARCH_ORDER;
  }	
  
  /////////////////////////////////////////////////
  // END PUBLIC METHODS
  /////////////////////////////////////////////////

  /////////////////////////////////////////////////
  // BEGIN MEMBER DATA
  /////////////////////////////////////////////////

  /** The name of this scope. */
  private String m_strName;

  /////////////////////////////////////////////////
  // END MEMBER DATA
  /////////////////////////////////////////////////

}
