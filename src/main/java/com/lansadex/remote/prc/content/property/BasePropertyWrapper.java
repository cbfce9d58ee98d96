/*
 * Adapts an IXPBaseProperty to the IBaseProperty contract by forwarding every getter and setter to
 * one wrapped instance. Getters return the wrapped value unchanged, null included. Setters rethrow
 * the XP null-pointer and illegal-argument exceptions as java.lang.NullPointerException and
 * IllegalArgumentException, so IBaseProperty callers never meet XP exception types.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class BasePropertyWrapper
  implements IBaseProperty
{
  /**
   * Set once by the constructor and never reassigned. Every method dereferences it, so it must be
   * non-null.
   */
  private IXPBaseProperty wrappedInterface;
	
  public BasePropertyWrapper(IXPBaseProperty interfaceToWrap)
  {
	wrappedInterface = interfaceToWrap;
  }
  /**
   * Returns the wrapped instance itself, so code holding only the IBaseProperty can reach the IXP
   * object again.
   */
  public Object getUnderlyingObject()
  {
     return wrappedInterface;
  }
	
  public String toString()
  {
     return  wrappedInterface.toString();
  }
	

  
  public String getDescription() 
  {
	  String rawResult = wrappedInterface.getDescription();
	  String result = rawResult;
	  return result;
  }
	
  public String getDisplayName() 
  {
	  String rawResult = wrappedInterface.getDisplayName();
	  String result = rawResult;
	  return result;
  }
	
  public String getName()
  {
	  String rawResult = wrappedInterface.getName();
	  String result = rawResult;
	  return result;
  }

  public void setDescription(String description) 
  {
	try 
	{
	  String localDescription = description;

	  wrappedInterface.setDescription(localDescription);
      return;
	} 
	catch (XPNullPointerException e)
	{
	   // The XP exception is not kept as the cause; only its message carries over.
	   throw new NullPointerException(e.GetMessage());
	}
	catch (XPIllegalArgumentException e)
	{
	   throw new IllegalArgumentException(e.GetMessage());
	}
  }
	
  public void setDisplayName(String displayName) 
  {
	try 
	{
	  String localDisplayName = displayName;

	  wrappedInterface.setDisplayName(localDisplayName);
      return;
	} 
	catch (XPNullPointerException e)
	{
	   throw new NullPointerException(e.GetMessage());
	}
	catch (XPIllegalArgumentException e)
	{
	   throw new IllegalArgumentException(e.GetMessage());
	}
  }
	
  public void setName(String name) 
  {
	try 
	{
	  String localName = name;

	  wrappedInterface.setName(localName);
      return;
	} 
	catch (XPIllegalArgumentException e)
	{
	    throw new IllegalArgumentException(e.GetMessage());
	}
	catch (XPNullPointerException e)
	{
	    throw new NullPointerException(e.GetMessage());
	}
  }
}
