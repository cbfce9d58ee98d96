package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

/**
 * This is the base class for all ExpList controls.
 */
public class ExpListControl extends EditorHelperRepostControl
{
   //the ExpList control name
   public final static String STR_MVC_CLASS_NAME = "ExpList";
   //Constants to be used for posted events
   public final static int POSTTOSELF_ACTION_ADD = 30;
   public final static int POSTTOSELF_ACTION_DELETE = 31;
   public final static int POSTTOSELF_ACTION_OPENTREE = 32;
   public final static int POSTTOSELF_ACTION_MOVEROW = 33;
   public final static int POSTTOSELF_ACTION_SORTBYCOLUMN = 34;
   public final static int POSTTOSELF_ACTION_REVERSESORT = 35;
   public final static int POSTTOSELF_ACTION_MODIFYROW = 36;
   public final static int POSTTOSELF_ACTION_ADD_IPR = 37;


   
   /**
    * This should be overridden in each inheriting class to ensure that the construction of the class
    * is done so that the local constructor is employed.
    * <p>
    * Example:
    * <pre>
    * public Object Create()
    * {
    *  return (new LocalClassName());
    * }
    * </pre>
    * @return Object
    */
   public Object Create()
   {
      return new ExpListControl();
   }

   /**
    * Gets the locally stored name of this kind of view wrapper.
    * @return A String representation of the name of this view wrapper.
    */
   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
  
   /**
    * Dispatches a repost action to the matching handler on the ExpList model.
    * @param _nAction an Integer representing the action was taken on the ExpList.
    * @param _htFormData an XPHashtable containing all the form data given to this form.
    */   
   public void PerformRepostAction(int _nAction, XPHashtable _htFormData) 
   {
      // The model must be an ExpListModel; the cast fails for any other model type.
      ExpListModel myExpListModel = (ExpListModel)m_model;
      // Posted action numbers carry the list key, so each constant goes through GetUniqueInt
      // before comparing. For example, action 30 with key 12 becomes 3012. An action that matches
      // no branch is ignored.
      if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_ADD))
      {
         myExpListModel.AddRowsOnRepost(_htFormData);
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_ADD_IPR))
      {
         // This does the same row handling as a plain add. It also turns the in-place refresh
         // display on when the owner allows in-place refresh, which a plain add never does.
         myExpListModel.AddRowsOnRepost(_htFormData);
         if(m_asOwner.GetIsInPlaceRefreshEnabled())
         {
            m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
         }
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_DELETE))
      {
         myExpListModel.DeleteRowsOnRepost(_htFormData);
         if(m_asOwner.GetIsInPlaceRefreshEnabled())
         {
            m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
         }
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_REVERSESORT))
      {
         myExpListModel.ReverseCurrentSort();
         if(m_asOwner.GetIsInPlaceRefreshEnabled())
         {
            m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
         }
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_SORTBYCOLUMN))
      {
         myExpListModel.SortByColumn(_htFormData);
         if(m_asOwner.GetIsInPlaceRefreshEnabled())
         {
            m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
         }
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_MOVEROW))
      {
         // Moves and modifications never switch the in-place refresh display on.
         myExpListModel.MoveRow(_htFormData);
      }
      else if(_nAction == myExpListModel.GetUniqueInt(POSTTOSELF_ACTION_MODIFYROW))
      {
         myExpListModel.ModifyRow(_htFormData);
      }
   }

}
