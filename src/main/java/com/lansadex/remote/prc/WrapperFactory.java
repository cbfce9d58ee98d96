/*
 * Builds the wrapper for an XP object manager by reflection, deriving both the wrapper class name
 * and the XP interface name from the manager's runtime class name. It looks up the wrapper's
 * constructor that takes that interface and invokes it with the manager, and any reflective
 * failure becomes an unchecked RuntimeException.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.IXPObjectManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class WrapperFactory {


  /**
   * Strings used to convert XPThingManager class names
   * into ThingManagerWrapper class names
   */
  private static final String MANAGER_FIND = ".xp.XP";

  /**
   * Replaces the matched '.xp.XP', so the package segment and the prefix are dropped together.
   */
  private static final String MANAGER_REPLACE = ".";

  private static final String MANAGER_APPEND = "Wrapper";

  /**
   * Strings used to convert XPThingManager class names
   * into IXPThingManager interface names
   */
  private static final String INTERFACE_FIND = ".xp.XP";

  /**
   * Keeps the xp package and turns the XP prefix into IXP.
   */
  private static final String INTERFACE_REPLACE = ".xp.IXP";

  private static final String INTERFACE_APPEND = "";


  /**
   * Picks the wrapper by naming convention from the manager's runtime class. For example,
   * com.lansadex.remote.prc.xp.XPUserManager becomes com.lansadex.remote.prc.UserManagerWrapper,
   * built through its IXPUserManager constructor. A null manager yields null.
   */
  static IObjectManager createTypedManagerWrapper(IXPObjectManager manager) {
    if (manager == null) return null;
    // Uses the runtime class, so a subclass of an XP manager needs its own matching wrapper and
    // interface names.
    String xpManagerName = manager.getClass().getName();
    String nativeManagerName = convertXPManagerToNativeManagerName(xpManagerName);
    String xpParentInterfaceName = convertXPManagerToXPInterfaceName(xpManagerName);
    Object rv = null;
    try {
      Class nativeManagerType = Class.forName(nativeManagerName);
      Class xpParentInterfaceType = Class.forName(xpParentInterfaceName);
      // getDeclaredConstructor also finds the package-private constructors the wrappers declare,
      // which this class, in the same package, may invoke.
      Constructor nativeConstructor = nativeManagerType.getDeclaredConstructor(new Class[] {xpParentInterfaceType});
      rv = nativeConstructor.newInstance(new Object[]{manager});
    }
    catch (ClassNotFoundException cnfe) {
      // Each catch rethrows with the exception's class name and message in the text, without
      // attaching it as the cause.
      throw new RuntimeException("Error creating ObjectManager [" + cnfe.getClass().getName() + ": " + cnfe.getMessage() + "]");
    }
    catch (NoSuchMethodException nsme) {
      throw new RuntimeException("Error creating ObjectManager [" + nsme.getClass().getName() + ": " + nsme.getMessage() + "]");
    }
    catch (IllegalAccessException iae) {
      throw new RuntimeException("Error creating ObjectManager [" + iae.getClass().getName() + ": " + iae.getMessage() + "]");
    }
    catch (InvocationTargetException ite) {
      throw new RuntimeException("Error creating ObjectManager [" + ite.getClass().getName() + ": " + ite.getMessage() + "]");
    }
    catch (InstantiationException ie) {
      throw new RuntimeException("Error creating ObjectManager [" + ie.getClass().getName() + ": " + ie.getMessage() + "]");
    }
    // The built wrapper must implement IObjectManager, or this cast fails.
    return (IObjectManager) rv;
  }

  /**
   * Converts: com.lansadex.remote.prc.xp.XPInvitationManager -> com.lansadex.remote.prc.xp.IXPInvitationManager
   */
  private static String convertXPManagerToXPInterfaceName(String name) {
    StringBuffer buf = new StringBuffer(name);
    // Only the first occurrence of '.xp.XP' is replaced; a name without it is rejected.
    int tokenStart = name.indexOf(INTERFACE_FIND);
    if (tokenStart == -1) throw new RuntimeException("Class to convert is not an XP class");
    buf.replace(tokenStart, tokenStart + INTERFACE_FIND.length(), INTERFACE_REPLACE);
    buf.append(INTERFACE_APPEND);
    return buf.toString();
  }

  private static String convertXPManagerToNativeManagerName(String name) {
    StringBuffer buf = new StringBuffer(name);
    int tokenStart = name.indexOf(MANAGER_FIND);
    if (tokenStart == -1) throw new RuntimeException("Class to convert is not an XP class");
    // For example, com.blah.xp.XPFooManager becomes com.blah.FooManager and then
    // com.blah.FooManagerWrapper.
    buf.replace(tokenStart, tokenStart + MANAGER_FIND.length(), MANAGER_REPLACE);
    buf.append(MANAGER_APPEND);
    return buf.toString();
  }


  public static void main(String[] args) {
    convertXPManagerToNativeManagerName("com.blah.xp.XPFooManager");
  }

}
