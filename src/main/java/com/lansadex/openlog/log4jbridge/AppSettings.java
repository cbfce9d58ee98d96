package com.lansadex.openlog.log4jbridge;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.impl.util.XMLUtils;
import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogServer;
import com.lansadex.openlog.receiver.OpenLogServerComponent;

import java.util.HashSet;

/**
 * This class reads a 'filters' element of the configuration file. The element names a server and optionally
 * the name of an appender that should be bound to that server.
 */
public class AppSettings
{
  /**
   * The level array is read once and shared. Index j in m_defaultEnabled always refers to
   * levels[j], so both arrays must stay in the same order.
   */
  private static IOKLogLevel[] levels = OKLogLevels.GetLevels();
  private static int numLevels = levels.length;

  ////////////////////////////////////////////////////////////////////
  // Attributes and elements used in the configuration file
  ////////////////////////////////////////////////////////////////////
  public static final String FILTERS_ELEMENT = "filters";
  private static final String ENABLED_ATTRIBUTE = "enabled";
  private static final String SERVER_NAME_ATTRIBUTE = "server";
  public static final String APPENDER_NAME_ATTRIBUTE = "appender";
  public static final String DEFAULT_ELEMENT = "component-defaults";
  public static final String LEVEL_ELEMENT = "level";
  public static final String LEVEL_ENABLED_ATTRIBUTE = "enabled";
  public static final String LEVEL_VALUE_ATTRIBUTE = "value";
  ////////////////////////////////////////////////////////////////////


  ////////////////////////////////////////////////////////////////////
  // Member variables.
  ////////////////////////////////////////////////////////////////////
  // The name of the server/application that log messages are coming from.
  private String m_serverName;

  // Once the configuration file is read the 'server' member represents the structure of the server with its components and messages.
  // We will use this structure to create the appropriate loggers. The server should NOT have any messages added to it for this purpose.
  private OpenLogServer m_server;
  private String m_appenderName;

  // The value of the 'enabled' attribute of this 'filters' element (true when absent)
  private boolean m_enabled;
  ////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////
  // The next member variables are used to control logging in a more
  // fine-grained fashion when a 'component-defaults' element exists for this filter.
  private boolean[] m_defaultEnabled = new boolean[numLevels];  
  private HashSet m_setOfComponentNames = null;
  private boolean m_atLeastOneDefaultEnabled = false;
  ////////////////////////////////////////////////////////////////////

  /**
   * The filters node is supposed to be like this: <filters server="aSERVER" appender="anAPPENDER">.
   *
   * @param filtersElement
   * @throws Exception
   */
  public AppSettings(XPElement filtersElement) throws Exception
  {
    // Every level starts disabled. Only a 'level' child of 'component-defaults' with
    // enabled="true" turns one on.
    for (int i = 0; i < numLevels; ++i)
      m_defaultEnabled[i] = false;
    
    // A missing 'enabled' attribute means true.
    m_enabled = XMLUtils.getBooleanAtrribute(filtersElement, ENABLED_ATTRIBUTE, true);
    m_serverName = filtersElement.GetAttribute(SERVER_NAME_ATTRIBUTE);

    //The appender attribute is optional.
    try {
      // If reading the optional appender attribute throws, the appender name is null.
      // ApplicationLoggerManager then maps this element to every appender that no filters element
      // names.
      m_appenderName = filtersElement.GetAttribute(APPENDER_NAME_ATTRIBUTE);
    }
    catch(Exception e) {
      m_appenderName = null;
    }

    // This server is built from the same element with its levels disabled. It only describes the
    // components listed here. A null result makes the constructor throw, and ConfigFile then drops
    // this filters element.
    m_server = OpenLogClientService.constructDisabledServerInstance(filtersElement);
    if(null == m_server) {
      throw new Exception("ALI Logger: Error reading configuraiton file. Unable to construct server " + m_serverName);
    }
    if (m_enabled)
      System.out.println("ALI Logger: Found configuration entry for server=\"" + m_serverName + "\", appender=" + m_appenderName + " enabled=" + m_enabled);

    XPNodeList componentDefaultNodes = null;
    try { componentDefaultNodes = filtersElement.GetElementsByTagName(DEFAULT_ELEMENT); }
    catch(Exception e) { e.printStackTrace(); }
    // Only the first 'component-defaults' element is used; any later ones are ignored.
    if(null != componentDefaultNodes && componentDefaultNodes.GetLength() > 0) {
      XPNode componentDefaultNode = componentDefaultNodes.Item(0);
      if(componentDefaultNode instanceof XPElement)  {
        XPElement componentDefaultElement = (XPElement)componentDefaultNode;
        String elementName = componentDefaultElement.GetNodeName();
        if(DEFAULT_ELEMENT.equalsIgnoreCase(elementName)) {
          processComponentDefaultElement(componentDefaultElement);
        }
      }
    }
  }

  /**
   * Non-element children and elements not named 'level' are skipped. A missing 'enabled' attribute
   * counts as false. An unknown level value matches nothing. A later entry for the same level
   * overwrites an earlier one, but m_atLeastOneDefaultEnabled stays true once set.
   */
  private void processComponentDefaultElement(XPElement componentDefaultElement)
  {
    XPNodeList levelNodes = componentDefaultElement.GetChildNodes();
    int numLevelNodes = levelNodes.GetLength();
    for(int i=0;i<numLevelNodes;++i) {
      XPNode levelNode = levelNodes.Item(i);
      if(levelNode.IsElementNode() == false)
        continue;
      XPElement levelElement = (XPElement)levelNode;
      if(levelElement.GetNodeName().equalsIgnoreCase(LEVEL_ELEMENT) == false)
        continue;
      String strIsEnabled = levelElement.GetAttribute(LEVEL_ENABLED_ATTRIBUTE);
      boolean bEnabled = false;
      if(strIsEnabled != null)
        bEnabled = XPConvert.ToBoolean(strIsEnabled);
      String levelName = levelElement.GetAttribute(LEVEL_VALUE_ATTRIBUTE);
      for(int j=0;j<numLevels;++j) {
        IOKLogLevel level = levels[j];
        if(level.GetName().equalsIgnoreCase(levelName)) {
          m_defaultEnabled[j] = bEnabled;
          if(bEnabled)
            m_atLeastOneDefaultEnabled = true;
        }
      }
    }
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public String getServerName()
  {
    return m_serverName;
  }

  public String getAppenderName()
  {
    return m_appenderName;
  }

  public OpenLogServer getServer()
  {
    return m_server;
  }

  /**
   * Levels are matched by reference, so a level object not taken from OKLogLevels.GetLevels()
   * returns false.
   */
  public boolean isDefaultEnabled(IOKLogLevel level)
  {
    for(int i=0;i<numLevels;++i) {
      if(levels[i] == level)
        return m_defaultEnabled[i];
    }
    return false;
  }

  /**
   * The name set is built on the first call and cached. Components added to m_server after that
   * call are not seen.
   */
  private HashSet getComponentNames()
  {
    if(null == m_setOfComponentNames) {
      OpenLogServerComponent[] components = m_server.GetComponents();
      int numComponents = (null == components ? 0 : components.length);
      m_setOfComponentNames = new HashSet(numComponents);
      for(int i=0;i<numComponents;++i) {
        m_setOfComponentNames.add(components[i].GetName());
      }
    }
    return m_setOfComponentNames;
  }

  /**
   * A null name returns false. Matching is exact and case-sensitive.
   */
  public boolean containsComponent(String componentName)
  {
    if(null == componentName)
      return false;
    HashSet componentNames = getComponentNames();
    return componentNames.contains(componentName);
  }

  public boolean containsDefaultEnabled()
  {
    return m_atLeastOneDefaultEnabled;
  }
}
