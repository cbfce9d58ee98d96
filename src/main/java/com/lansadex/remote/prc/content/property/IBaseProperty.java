package com.lansadex.remote.prc.content.property;

/** A property. */
  public interface IBaseProperty
  {
	/** Gets the property description.
	 * 
	 * @return String Property description.
	*/
   public String getDescription();
   /** Gets the property's Display name.
	* @return String Property Display Name.
	*/
   public String getDisplayName(); 
   /** Gets the property's Name.
	* @return String Property Name. 
	*/
   public String getName();
   /** Sets the property's description.
	* @param description The property description.
	*/	
   public void setDescription(String description); 
   /** Sets the property's Display Name.
	* @param displayName The property Display Name.
	*/
   public void setDisplayName(String displayName); 
   /** Sets the property's Name.
	* @param name The property Name.
	*/
   public void setName(String name); 
  }
