/*
 * Pairs a class ID with an object ID; both fields are public and mutable.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPObjectIdentifier {
  public XPObjectIdentifier( int classID_, int objectID_ ) {
    this.classID=classID_;
    this.objectID=objectID_;
  }

  public int classID;
  public int objectID;
}
