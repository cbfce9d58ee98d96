package com.lansadex.tags.metadata;

/**
 * This class (and its derived classes) functions as a struct to store 
 * immediately-related tags (i.e., parents and children).  At any rate, it is 
 * impossible for a TagMetaData to have a TagMetaData member, as that would 
 * implicitly instantiate a member of itself in its constructor.
 */
public class RequiredParentTag
   extends ARelatedTag
   {
      
   /** Constructor. */ 
   public RequiredParentTag(ITagMetaData _TagData) { super(_TagData); }

   }
   // RequiredParentTag
