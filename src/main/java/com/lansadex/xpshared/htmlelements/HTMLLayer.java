package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * 
 * <p>
 * This class represents the HTML <layer> element.
 * </p>
 */

public class HTMLLayer extends HTMLElement
{
  /**
   * The ID counter for layers is kept apart from the counters in other element classes.
   */
  static int iNextID = 0; 

    private static final String LAYER = "layer";
    private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<" + LAYER );
    private static final byte[] END_TAG = HTMLElement.ToByteArray("</" + LAYER + ">");
    private static final byte[] ZINDEX_ATTR = HTMLElement.ToByteArray(" z-index=\"");

  /**
   * Null means the z-index attribute is left out.
   */
  private String sZIndex;  // The z-index of the layer.

    public HTMLLayer() {
        sZIndex = null;
    }
    
    /**
     * The z-index of the layer.
     *
     */
    public String GetZIndex() {
        return sZIndex;
    }
    
    /**
     * The z-index of the layer.
     * @param s -- the new z-index value for the <layer> element 
     */
    public void SetZIndex(String s) {
        sZIndex = s;
    }
    
    @Override
    protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        // Opens "<layer" without a closing ">". The z-index is written exactly as stored.
        WriteNugget(BEGIN_TAG, sb, response);
        if (sZIndex != null) {
         WriteNugget(ZINDEX_ATTR, sb, response);
         WriteNugget(sZIndex, sb, response);
         WriteNugget("\"", sb, response);
        }
    }

    @Override
    protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
        WriteNugget(END_TAG, sb, response);
    }

    @Override
    protected boolean ProvidesClosingTag() {
        return true;
    }
   

   @Override
   String GetNextID()
   {
       // Returns layer0, layer1 and so on, and advances the shared static counter on every call.
       String s = LAYER + iNextID;
       iNextID++;
       return s;
   }
   
}
