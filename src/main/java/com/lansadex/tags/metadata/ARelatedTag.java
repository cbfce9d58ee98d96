package com.lansadex.tags.metadata;

/**
 * This class (and its derived classes) functions as a struct to store 
 * immediately-related tags (i.e., parents and children).  At any rate, it is 
 * impossible for a TagMetaData to have a TagMetaData member, as that would 
 * implicitly instantiate a member of itself in its constructor.
 */
public abstract class ARelatedTag 
   {
   /** the tag data for the related tag */
   protected ITagMetaData m_TagData= null;
      
   /** Constructor. */ 
   public ARelatedTag(ITagMetaData _TagData) 
      {
      // The related tag is held by reference and never checked, so it may be null; callers of
      // GetTagData must allow for that.
      m_TagData = _TagData;
      }
   
   /** 
    * Self-explanatory. 
    * @return the tag data for the related tag
    */
   public ITagMetaData GetTagData() { return m_TagData; }
   
   }
// ARelatedTag
