package com.lansadex.tags.tasks;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.tags.ITagState;
import com.lansadex.tags.constants.Scope;

/**
 * This class does specific tasks relating to the ITagState object.  To start 
 * this will probably be debug mode management.
 */
public class TagStateTasks
   {
   private static OpenLogger log = 
      OpenLogService.GetLogger(OpenLogService.GetComponent("Tags"),
         "com.lansadex.tags.tasks.TagStateTasks");

   // constants --------------------------------------------------------------
   protected static final String DEBUG_MODE_KEY = "bDebug";

   // operations ------------------------------------------------------------
   /**
    * returns the state of master headers (debug) from the state
    * @param _state the tag state to be interrogated for the debug mode
    * switch.
    * @return the current state of the debug/master headers switch.
    */
   public static boolean GetIsDebugMode(ITagState _state)
      {
      try
         {
         Object oDebug =
            _state.GetSharedVariable(DEBUG_MODE_KEY, Scope.PORTLET_REQUEST);

         // An unset flag means debug is off; any stored value is converted with
         // XPConvert.ToBoolean.
         if ( null==oDebug ) { return false; }
         else { return XPConvert.ToBoolean(oDebug); }

         }
         // try
      catch (Exception e)
         {
         // do minimal damage recovery by ignoring state
         log.Warn(e, "Unable to properly get debug mode variable from portlet request scope.");
         // Any exception, such as from a null state, reads as debug off instead of stopping tag
         // processing.
         return false;
         }
         // catch
      }
      // GetIsDebugMode()

   /**
    * Sets the debug mode.
    * @param _bDebug the value to set for the debug mode switch.
    */
   public static void SetIsDebugMode
      (
      boolean _bDebug,
      ITagState _state
      )
      {
      // Written in portlet-request scope under the key GetIsDebugMode reads. A null state throws
      // here, unlike in GetIsDebugMode.
      _state.SetSharedVariable
         (DEBUG_MODE_KEY, new Boolean(_bDebug), Scope.PORTLET_REQUEST, false);
      }
      // SetIsDebugMode

   }
   // TagStateTasks
