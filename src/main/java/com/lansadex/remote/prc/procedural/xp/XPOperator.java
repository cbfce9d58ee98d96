/*
 * Enumerates the query comparison operators as constants that store themselves in a static table
 * when built, and maps a numeric operator code back to its constant.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPOperator
{
  private XPOperator(String name, int code)
  {
    this.name=name;
    this.code=code;
    operators[classCount] = this;
    classCount++;
  }

  public int toInteger() {
    return code;
  }

  /**
   * Returns null for a code with no operator, such as 0x0B or 0x0C, which lie in the gap below
   * In's 0x0D.
   */
  public static XPOperator parse(int opID) {
    for (int i = 0; i < operators.length; i++) {
      if ((operators[i].code == opID))
        return operators[i];
    }
    
    return null;
  }
  
  private int code;
  private String name;
  
  public String toString() {
    return name;
  }
  
  /**
   * Sized to the eleven constants below and declared before them so the constructor can store into
   * it.
   */
  private static XPOperator[] operators = new XPOperator[11];
  private static int classCount = 0;

  public static XPOperator In = new XPOperator("in", 0x0d);
  public static XPOperator Equals = new XPOperator("equals", 0x01); 
  public static XPOperator NotEquals = new XPOperator("notequals", 0x02); 
  public static XPOperator LessThan = new XPOperator("lessthan", 0x03); 
  public static XPOperator GreaterThan = new XPOperator("greaterthan", 0x04); 
  public static XPOperator LessThanOrEquals = new XPOperator("lessthanorequals", 0x05); 
  public static XPOperator GreaterThanOrEquals = new XPOperator("greaterthanorequals", 0x06); 
  public static XPOperator Contains = new XPOperator("contains", 0x07); 
  public static XPOperator DoesNotContain = new XPOperator("doesnotcontain", 0x08); 
  public static XPOperator IsEmpty = new XPOperator("isempty", 0x09); 
  public static XPOperator IsNotEmpty = new XPOperator("isnotempty", 0x0A); 

}
