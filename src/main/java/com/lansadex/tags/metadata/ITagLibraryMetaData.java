package com.lansadex.tags.metadata;

/**
 * A tag library contains a number of tags.  A tag library has certain 
 * metadata attached to it, as described here.
 */
public interface ITagLibraryMetaData 
   {
   }
   // ITagLibraryMetaData
