package com.lansadex.openlog.spy;

/**
 * Pairs a filter-tree node's kind with the object it stands for. The reference is stored as given,
 * without checks.
 */
public class FilterTreeItem {

  private Type m_type;
  private Object m_reference;

  //------------------------------------------------------------------------------------------------------------
  /**
   * Create a new tree item object of the given type, referring to the given object.
   */
  public FilterTreeItem(Type type, Object reference) {
    m_type = type;
    m_reference = reference;
  }

  //------------------------------------------------------------------------------------------------------------
  public Type getType() {
    return m_type;
  }

  //------------------------------------------------------------------------------------------------------------
  public Object getReference() {
    return m_reference;
  }

  //------------------------------------------------------------------------------------------------------------

  public static final Type TYPE_APPLICATION = new TypeImpl();
  /**
   * TypeImpl is private, so these four constants are the only TypeImpl instances. Types are told
   * apart by identity (==).
   */
  public static final Type TYPE_GROUP = new TypeImpl();
  public static final Type TYPE_COMPONENT = new TypeImpl();
  public static final Type TYPE_FLAG = new TypeImpl();


  //------------------------------------------------------------------------------------------------------------
  /**
   * Used for identifying the type of filter represented by this tree item.
   */
  public interface Type {
  }

  //------------------------------------------------------------------------------------------------------------
  /**
   * Implementation of Type.
   */
  private static class TypeImpl implements Type {

  }
}
