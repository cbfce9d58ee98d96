/*
 * Adapts an IXPWebLinkDocument to IWebLinkDocument by passing the same object to DocumentWrapper
 * and returning its link string unchanged from getLink.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.IXPWebLinkDocument;

class WebLinkDocumentWrapper extends DocumentWrapper implements IWebLinkDocument {

  /**
   * Typed copy of the object given to the parent, used for the link call.
   */
  private IXPWebLinkDocument wrappedInterface;

  WebLinkDocumentWrapper(IXPWebLinkDocument wrappedInterface) {
    super(wrappedInterface);
    this.wrappedInterface = wrappedInterface;
  }

  Object getUnderlyingObject() {
    return wrappedInterface;
  }

  public String toString() {
    return wrappedInterface.toString();
  }


  public String getLink() {
    String _resultRaw = wrappedInterface.getLink();
    String _result = _resultRaw;
    return _result;
  }



}
