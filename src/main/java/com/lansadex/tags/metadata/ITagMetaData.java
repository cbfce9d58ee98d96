package com.lansadex.tags.metadata;

/**
 * A TagMetaData is a data structure for storing constant information about a 
 * tag.  Admittedly, it does not have many use cases at present.
 * The best way to think of it is as a simple struct used to store information 
 * related to the tag as an aid to developer and user.
 */
public interface ITagMetaData
   {
   /**
    * Get the name of the tag.
    * @return name of the tag
    */
   public String GetName();

   /**
    * Get the description of the tag.
    * @return description of the tag
    */
   public String GetDescription();

   /**
    * Get an example use of the tag.
    * @return example use of the tag
    */
   public String GetExample();
   }
   // ITagMetaData
