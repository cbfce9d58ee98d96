package com.lansadex.openlog.log4jbridge;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogServer;
import com.lansadex.openlog.receiver.OpenLogServerComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;

/**
 * This class finds and maintains all loggers configured in the configuration file.
 */
public class ApplicationLoggerManager
{
  /**
   * Maps a server/component/level key to a logger ID string. It stays null when there are no
   * appenders, and then every lookup returns null.
   */
  private HashMap m_loggerIDMap;
  /**
   * IDs are handed out as "1", "2", ... in the order keys are first created.
   */
  private volatile int m_lastID = 0;

  /**
   * Builds all loggers from the settings in config order. With no appenders it returns at once,
   * and getLogger then always returns null.
   */
  public ApplicationLoggerManager(Appender[] allAppenders, AppSettings[] settings)
  {
    int numAllAppenders = (null == allAppenders ? 0 : allAppenders.length);
    if(0 == numAllAppenders)
      return;

    HashMap nameToAppenderMap = new HashMap(numAllAppenders);
    HashSet unMappedAppenderSet = new HashSet(numAllAppenders);
    for(int i=0;i<numAllAppenders;++i) {
      Appender nextAppender = allAppenders[i];
      // If two appenders share a name, the later one wins in the map, but both stay in the
      // unmapped set.
      nameToAppenderMap.put(nextAppender.getName(), nextAppender);
      unMappedAppenderSet.add(nextAppender);
    }

    IOKLogLevel[] levels = OKLogLevels.GetLevels();
    int numLevels = levels.length;

    int numSettings = settings.length;
    // This is a capacity estimate only. For example, 2 settings and 6 levels give 50*3*6 = 900.
    m_loggerIDMap = new HashMap(50*(1+numSettings)*numLevels);

    // Construct a set of Appenders, that we will map.  The user specified in the config file that these appenders should
    // be mapped.  Whatever appenders are left when we are done, will be mapped to all OpenLogServers.
    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex) {
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];

      String appenderName = nextAppSetting.getAppenderName();
      // Only appenders named by some filters element are removed. A name that matches no appender
      // removes nothing.
      if(null != appenderName && appenderName.length() > 0) {
        Appender matchingAppender = (Appender)nameToAppenderMap.get(appenderName);
        if(null != matchingAppender)
          unMappedAppenderSet.remove(matchingAppender);
      }
    }

    int numUnmappedAppenders = unMappedAppenderSet.size();
    // The leftover appenders are shared by every filters element that names no appender.
    Appender[] unMappedAppenderArray = new Appender[numUnmappedAppenders];
    Iterator unMappedAppenderIterator = unMappedAppenderSet.iterator();
    int unMappedAppenderIndex = 0;
    while(unMappedAppenderIterator.hasNext()) {
      Appender appender = (Appender)unMappedAppenderIterator.next();
      unMappedAppenderArray[unMappedAppenderIndex++] = appender;
    }


    // All Servers that are going to be used are created and added into the OpenLogClientService, if they don't exist already.
    // All levels of these servers and their components are disabled first, so that only what is
    // enabled below results in messages being logged.
    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex) {
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];
      if(nextAppSetting.isEnabled() == false)
        continue;

      String serverName = nextAppSetting.getServerName();
      OpenLogServer liveServer = OpenLogClientService.AddServer(serverName);
        
      for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
        IOKLogLevel level = levels[levelIndex];
        // This reset must come before the phases below. Otherwise levels enabled by an earlier run
        // would stay on.
        liveServer.SetDefaultEnabled(level, false);
      }

      // Set all components to disabled, so when the code below this one executes, only those components (and levels)
      // that are enabled will actually result in messages being sent to the Appender specified in this AppSettings
      OpenLogServerComponent[] existingComponents = liveServer.GetComponents();
      int numExistingComponents = (null == existingComponents ? 0 : existingComponents.length);
      for(int i=0;i<numExistingComponents;++i) {
        OpenLogServerComponent existingComponent = existingComponents[i]; 
        existingComponent.EnableAllLevels(false);
      }


    }


    ////////////////// Phase 1   ///////////////////////////////////////////////
    // Process the default components of all the 'filter'/'appender' elements.
    //////////////////////////////////////////////////////////////////////////
    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex) {
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];
      if(nextAppSetting.isEnabled() == false)
        continue;
      String serverName = nextAppSetting.getServerName();
      String appenderName = nextAppSetting.getAppenderName();

      Appender[] matchingAppenders = findMatchingAppenders(appenderName, unMappedAppenderArray, nameToAppenderMap);
      int numMatchingAppenders = (null == matchingAppenders ? 0 : matchingAppenders.length);
      // A filters element with no matching appenders is also skipped in Phases 3 and 4.
      if(0 == numMatchingAppenders) {
        System.err.println("ALI Logger: *** WARNING: Found zero matching appenders in configuration file for server=" + serverName + " appender=" + appenderName);
        continue;
      }
      
      OpenLogServer liveServer = OpenLogClientService.AddServer(serverName);
      // Logger keys use the live server's application name, not the configured attribute.
      serverName = liveServer.GetApplicationName();

      // Set all the logger IDs
      for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
        IOKLogLevel level = levels[levelIndex];
        boolean enabled = nextAppSetting.isDefaultEnabled(level);
        if(enabled == false) {
          continue;
        }
        // A null component gives a server-level key such as "app\tERROR". fetchLogger falls back
        // to it when no component logger exists.
        String componentName = null;
        String levelName = level.GetName();

        // When we first see this as an enabled logger, we add it to the hashmap
        addAppenders(serverName, componentName, levelName, matchingAppenders);
        liveServer.SetDefaultEnabled(level, true);
      }

      // Set all components to the "enabled" state specified in the Default component-defaults of the filters elements.
      OpenLogServerComponent[] existingComponents = liveServer.GetComponents();
      int numExistingComponents = (null == existingComponents ? 0 : existingComponents.length);
      for(int i=0;i<numExistingComponents;++i) {
        OpenLogServerComponent existingComponent = existingComponents[i];
        for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
          IOKLogLevel level = levels[levelIndex];
          boolean enabled = nextAppSetting.isDefaultEnabled(level);
          if(enabled)
            existingComponent.Enable(level.GetName(), true);
        }
      }
    }







    ////////////////// Phase 2   ///////////////////////////////////////////////
    // For every enabled filters element, disable the levels that its explicit components leave disabled.
    // The previous "for" loop may have enabled these levels through the component defaults.
    //////////////////////////////////////////////////////////////////////////
    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex) {
      // Phase 2 runs after all of Phase 1 and before Phase 3. So a level that one filters element
      // leaves disabled on a component, and another enables explicitly, ends up enabled.
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];
      if(nextAppSetting.isEnabled()) {
        String serverName = nextAppSetting.getServerName();
        OpenLogServer liveServer = OpenLogClientService.AddServer(serverName);
        
        OpenLogServer dummyServer = nextAppSetting.getServer();

        OpenLogServerComponent[] components = dummyServer.GetComponents();
        int numComponents = (null == components ? 0 : components.length);

        for(int componentIndex=0;componentIndex<numComponents;++componentIndex) {
          OpenLogServerComponent dummyComponent = components[componentIndex];
          String componentName = dummyComponent.GetName();
          OpenLogServerComponent liveComponent = liveServer.GetServerComponent(componentName);
          for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
            IOKLogLevel level = levels[levelIndex];
            String levelName = level.GetName();
            boolean isEnabled = dummyComponent.IsEnabled(levelName);
            if(isEnabled == false) {
              liveComponent.Enable(levelName, false);
            }
          }
        }
      }
    }








    ////////////////// Phase 3 ///////////////////////////////////////////////////
    // Process the Explicit components of all the 'filter'/'appender' elements.
    //////////////////////////////////////////////////////////////////////////////
    // A hashmap keyed by server name, with each value being a hashset of the component names for the server.
    HashMap serverToComponentMap = new HashMap(numSettings);

    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex) {
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];
      if(nextAppSetting.isEnabled() == false)
        continue;
      String serverName = nextAppSetting.getServerName();
      String appenderName = nextAppSetting.getAppenderName();
      OpenLogServer liveServer = OpenLogClientService.AddServer(serverName);
      serverName = liveServer.GetApplicationName();

      Appender[] matchingAppenders = findMatchingAppenders(appenderName, unMappedAppenderArray, nameToAppenderMap);
      int numMatchingAppenders = (null == matchingAppenders ? 0 : matchingAppenders.length);
      if(0 == numMatchingAppenders)
        continue;

      // A hashset of component names for this server.
      HashSet setOfComponents = (HashSet)serverToComponentMap.get(serverName);
      if(null == setOfComponents) {
        setOfComponents = new HashSet(50);
        serverToComponentMap.put(serverName, setOfComponents);
      }

      OpenLogServer dummyServer = nextAppSetting.getServer();

      OpenLogServerComponent[] components = dummyServer.GetComponents();
      int numComponents = (null == components ? 0 : components.length);

      for(int componentIndex=0;componentIndex<numComponents;++componentIndex) {
        OpenLogServerComponent dummyComponent = components[componentIndex];
        String componentName = dummyComponent.GetName();
        setOfComponents.add(componentName);

        OpenLogServerComponent liveComponent = liveServer.GetServerComponent(componentName);
        for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
          IOKLogLevel level = levels[levelIndex];
          String levelName = level.GetName();
          boolean isEnabled = dummyComponent.IsEnabled(levelName);
          if(isEnabled) {
            // When we first see this as an enabled logger, we add it to the hashmap
            addAppenders(serverName, componentName, levelName, matchingAppenders);
            liveComponent.Enable(levelName, true);
          }
        }
      }
    }






    ////////////////// Phase 4 ///////////////////////////////////////////////////
    // Apply the component defaults of all the 'filter'/'appender' elements to the
    // components collected in Phase 3, so it has to run after the explicit loggers
    // for all servers, components, and levels have been defined.
    //////////////////////////////////////////////////////////////////////////////
    for(int eachAppSettingsIndex=0;eachAppSettingsIndex<numSettings;++eachAppSettingsIndex)
    {
      AppSettings nextAppSetting = settings[eachAppSettingsIndex];

      // Skip settings that are disabled or have no default-enabled level.
      if(nextAppSetting.containsDefaultEnabled() == false || nextAppSetting.isEnabled() == false)
        continue;

      String serverName = nextAppSetting.getServerName();
      String appenderName = nextAppSetting.getAppenderName();
      OpenLogServer liveServer = OpenLogClientService.AddServer(serverName);
      serverName = liveServer.GetApplicationName();

      Appender[] matchingAppenders = findMatchingAppenders(appenderName, unMappedAppenderArray, nameToAppenderMap);
      int numMatchingAppenders = (null == matchingAppenders ? 0 : matchingAppenders.length);
      if(0 == numMatchingAppenders)
        continue;

      // Obtain the bunch of components and enable every default-enabled level on these components
      // provided that:
      //  a) The component is NOT explicitly specified in this filters element.
      //  b) A logger has already been created for the component and level.
      HashSet setOfComponents = (HashSet)serverToComponentMap.get(serverName);
      Iterator componentIterator = setOfComponents.iterator();
      while(componentIterator.hasNext()) {
        String componentName = (String)componentIterator.next();
        // Only this element's own components are skipped. Components listed explicitly by other
        // filters elements receive this element's defaults.
        if(nextAppSetting.containsComponent(componentName))
          continue;  // Explicitly named components have already been processed.

        OpenLogServerComponent liveComponent = liveServer.GetServerComponent(componentName);

        for(int levelIndex=0;levelIndex<numLevels;++levelIndex) {
          IOKLogLevel level = levels[levelIndex];
          String levelName = level.GetName();
          boolean enabled = nextAppSetting.isDefaultEnabled(level);
          if(!enabled)
            continue;

          liveComponent.Enable(level.GetName(), true);
          // Now add the appenders, but only if a logger already exists
          boolean createNew = false;
          // Passing createNew=false means Phase 4 never creates a component logger. Levels with no
          // component logger keep using the server-level logger from Phase 1.
          boolean loggerExists = (null != getID(serverName, componentName, levelName, createNew));
          if(loggerExists) {
            addAppenders(serverName, componentName, levelName, matchingAppenders);
          }
        }
      }
    }
  }

  /**
   * Dynamically creates a logger and associates it with the appender(s) specified in the configuration file.
   */
  private void addAppenders(String serverName,
                            String componentName,
                            String levelName, 
                            Appender[] appenders)
  {
    // With createNew=true the component-level key is always created, so the server-level fallback
    // in fetchLogger is never reached here.
    boolean createNew = true;
    Logger logger = fetchLogger(serverName, componentName, levelName, createNew);
    int numAppenders = (null == appenders ? 0 : appenders.length);
    for(int appenderIndex=0;appenderIndex<numAppenders;++appenderIndex) {
      Appender appender = appenders[appenderIndex];
      logger.addAppender(appender);
    }
  }


  //////////////////////////////////////////////////////////////////////////////////
  // Convenience method to allow us to deal with an array of appenders.
  // If no appenderName attribute is specifed for the filters element, it means
  // that the caller wants to map to all unmapped Appenders.
  /////////////////////////////////////////////////////////////////////////////////
  private Appender[] findMatchingAppenders(String appenderName, Appender[] unMappedAppenderArray, HashMap nameToAppenderMap)
  {
    Appender[] matchingAppenders;

    if(null == appenderName || 0 == appenderName.length()) {
      matchingAppenders = unMappedAppenderArray;
    }
    else {
      Appender matchingAppender = (Appender)nameToAppenderMap.get(appenderName);
      if(null == matchingAppender)
        matchingAppenders = new Appender[0];
      else {
        matchingAppenders = new Appender[1];
        matchingAppenders[0] = matchingAppender;
      }
    }

    return matchingAppenders;
  }

  /**
   * Examples: "app\tcomp\tINFO" for a component, and "app\tINFO" when the component is null.
   */
  private String getHashKey(String serverName,
                            String componentName,
                            String levelName)
  {
    String hashKey;
    if(null == componentName)
      hashKey = serverName+"\t"+levelName;
    else
      hashKey = serverName+"\t"+componentName+"\t"+levelName;
    return hashKey;
  }

  /**
   * Returns null when no appenders were configured, or when the key is absent and createNew is
   * false.
   */
  private String getID(String serverName,
                       String componentName,
                       String levelName, boolean createNew)
  {
    // No appenders were configured, so no loggers exist
    if(null == m_loggerIDMap)
      return null;

    String hashKey = getHashKey(serverName, componentName, levelName);
    String id = (String)m_loggerIDMap.get(hashKey);
    if(null == id && createNew) {
      ++m_lastID;
      id = ""+m_lastID;
      m_loggerIDMap.put(hashKey, id);
    }

    return id;
  }

  /**
   * The component key is tried first, then the server-level key. For example, an ERROR message for
   * component X with no X logger goes to the server-level ERROR logger created in Phase 1.
   */
  private MyLogger fetchLogger(String serverName,
                               String componentName,
                               String levelName, boolean createNew)
  {
    String id = getID(serverName, componentName, levelName, createNew);
    if(null == id) {
      id = getID(serverName, null, levelName, createNew);
    }
    if(null == id)
      return null;

    Logger logger = MyLogger.getLoggerByID(id);
    return (MyLogger)logger;
  }

  /**
   * Read-only lookup: it never creates an ID. It returns null when neither key exists.
   */
  public MyLogger getLogger(String serverName,
                            String componentName,
                            String levelName)
  {
    boolean createNew = false;
    return fetchLogger(serverName, componentName, levelName, createNew);
  }

}
