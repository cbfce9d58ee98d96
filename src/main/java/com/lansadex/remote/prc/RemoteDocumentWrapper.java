package com.lansadex.remote.prc;

import com.lansadex.remote.prc.xp.IXPRemoteDocument;

class RemoteDocumentWrapper extends DocumentWrapper implements IRemoteDocument {





	//This is the interface implemented by the implementation class
	private IXPRemoteDocument wrappedInterface = null;


	
	


	
	
	RemoteDocumentWrapper(IXPRemoteDocument wrappedInterface){
		super(wrappedInterface);
		
		// Kept with the narrower type so the IXPRemoteDocument methods below need no cast. The
		// same reference is also passed to DocumentWrapper.
		this.wrappedInterface = (IXPRemoteDocument) wrappedInterface;

	}

	

	 
	/**
	 * Package-private. Returns the wrapped IXPRemoteDocument, not this wrapper.
	 */
	Object getUnderlyingObject() {
		return wrappedInterface;
	}



	
	public String toString() {
	
		return this.wrappedInterface.toString();
	}




/**
 * Returns this document's location.
 * 
 * @return The document location.
 */
	public String getLocation() {
		java.lang.String _resultRaw=wrappedInterface.getLocation();
		java.lang.String _result=(java.lang.String)_resultRaw;
		return _result;
	}






/**
 * Assigns the type of the document.
 * <p>
 * <b>EXTERNAL USE IS NOT SUPPORTED.</b>
 * 
 * @param typeNameSpace		Name space for the type of the document.
 * @param typeID		ID for the type of the document.
 */
	public void setType(String typeNameSpace, String typeID) {
		java.lang.String _typeNameSpace=(java.lang.String)typeNameSpace;
		java.lang.String _typeID=(java.lang.String)typeID;
		 wrappedInterface.setType(_typeNameSpace, _typeID);
		return;
	}
	
	
	
}
