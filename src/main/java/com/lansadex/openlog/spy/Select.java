/*
 * Implements row-selection commands for the log table, where each row carries a SpyLogMessage as
 * its data. SelectSameColumn adds every row whose chosen field equals the selected row's field,
 * ignoring case. SelectTo pairs the selected row with its matching trace. A function trace is
 * matched by nesting depth for the same function name, and any other row is matched to the nearest
 * opposite action trace. In SelectTo, only rows of the same application and thread are selected
 * along the way, and a failed search leaves just the starting row selected and shows a message
 * box.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class Select
  {

    /**
     * Prefixes for action trace messages; action rows are paired by these alone, with no name
     * comparison.
     */
    private static final String ENTERING = "Entering";
    private static final String LEAVING = "Leaving";
    /**
     * Compared, ignoring case, with the message type field to choose between function and action
     * pairing.
     */
    private static final String FUNCTION_TRACE = "Function";
    private static final String ACTION_TRACE = "Action";
    private static final String FUNCTION_ENTERING = "Entering Function ";
    private static final int FUNCTION_ENTERING_LEN = FUNCTION_ENTERING.length();
    /**
     * "Leaving Function " is 17 characters with its trailing space, so names in leaving traces are
     * read from index 17.
     */
    private static final String FUNCTION_LEAVING = "Leaving Function ";
    private static final int FUNCTION_LEAVING_LEN = FUNCTION_LEAVING.length();

    /**
     * Each item's data must be a SpyLogMessage, since every lookup below casts it.
     */
    private Table m_Table;
    /**
     * Parent for the message boxes shown when no match is found.
     */
    private Shell m_Shell;

    public Select(Table tbl, Shell shell)
      {
        m_Table = tbl;
        m_Shell = shell;
      }

    public void SelectAll() 
      {
        m_Table.selectAll();      
      }

    /**
     * Adds to the current selection, without clearing it, every row whose field at columnIndex
     * equals the selected row's field ignoring case; the selected row matches itself. For example,
     * with columnIndex 6 (the thread field), "Worker-1" also selects rows holding "worker-1". With
     * no selection nothing happens.
     */
    public void SelectSameColumn(int columnIndex)
      {
        // getSelectionIndex gives one selected row's index, or -1 when nothing is selected.
        int index = m_Table.getSelectionIndex();
        if (-1 != index)
          {
            TableItem ti = m_Table.getItem(index);
            SpyLogMessage slm = (SpyLogMessage) ti.getData();
            String selectStr = slm.GetFieldByIndex(columnIndex);
            for (int i = 0; i<m_Table.getItemCount(); i++)
              {
                TableItem tiCurrent = m_Table.getItem(i);
                SpyLogMessage slmCurrent = (SpyLogMessage) tiCurrent.getData();
                if ( 0 == slmCurrent.GetFieldByIndex(columnIndex).compareToIgnoreCase(selectStr)) m_Table.select(i);  
              }            
          }        
      }

    /**
     * A row whose type field is "Function" in any case is paired as a function trace, and any
     * other type goes to action pairing. Does nothing when no row is selected.
     */
    public void SelectTo()
      {
        int nFocusedRow = m_Table.getSelectionIndex();
        if (nFocusedRow >=0)
          {
            TableItem ti = m_Table.getItem(nFocusedRow);
            SpyLogMessage slm = (SpyLogMessage) ti.getData();
            if (0 == slm.GetType().compareToIgnoreCase(FUNCTION_TRACE))
              HighlightFunctionTraces(nFocusedRow, slm);
            else
              HighlightActionTraces(nFocusedRow, slm);
          }
      }

    /**
     * Selects the block between a function's entering and leaving traces in one application and
     * thread. It scans down from an entering row or up from a leaving row, tracking nesting in
     * nRecursiveCount; reaching zero ends the search and scrolls to that row. A message starting
     * with neither prefix leaves the selection untouched.
     */
    private void HighlightFunctionTraces(int nRow, SpyLogMessage slmSelectedMsg)
      {
        boolean bMatched = false;
        int nRecursiveCount = 0;
        String strValue = slmSelectedMsg.GetMessage();
        if (strValue.startsWith(FUNCTION_ENTERING))
          {
            // The prefix is 18 characters including its trailing space, so the name is read from
            // index 18. The name then ends at the first ": ", if there is one.
            String strFunction = strValue.substring(FUNCTION_ENTERING_LEN);
            int nFunctionEnd = strFunction.indexOf(": ");
            if (nFunctionEnd >= 0) strFunction = strFunction.substring(0, nFunctionEnd);
            String strApplicationId = slmSelectedMsg.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION);
            String strThreadId = slmSelectedMsg.GetThread();
            // The loop starts at nRow, so the starting row is both selected and counted, taking
            // the count to 1.
            m_Table.deselectAll();
            for (int i = nRow; i<m_Table.getItemCount(); i++)
              {
                TableItem tiCurrent = m_Table.getItem(i);
                SpyLogMessage slmCurrent = (SpyLogMessage) tiCurrent.getData();
                // Rows from other applications or threads are skipped entirely, neither selected
                // nor counted.
                if (strApplicationId.equalsIgnoreCase( slmCurrent.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION) )
                     && strThreadId.equalsIgnoreCase(slmCurrent.GetThread()))
                  {
                    m_Table.select(i);  
                    if ( slmCurrent.GetType().equalsIgnoreCase(FUNCTION_TRACE))
                      {
                        strValue = slmCurrent.GetMessage();
                        // Example: entering Foo at nRow gives 1, a nested entering Foo gives 2,
                        // the first leaving Foo drops it to 1, and the second drops it to 0 and
                        // ends the search.
                        if (strValue.startsWith(FUNCTION_ENTERING) 
                             && strValue.substring(FUNCTION_ENTERING_LEN).startsWith(strFunction)) nRecursiveCount++;
                        // Because && short-circuits, the pre-decrement runs only on a leaving
                        // trace of the same name, so other rows never change the count.
                        if (strValue.startsWith(FUNCTION_LEAVING) 
                             && strValue.substring(FUNCTION_LEAVING_LEN).startsWith(strFunction)
                             && (0 == --nRecursiveCount))
                          {
                            bMatched = true;
                            m_Table.showItem(tiCurrent); 
                            break;
                          }
                      }
                  }
              }
            // The rows selected during the scan are discarded so that only the starting row stays
            // selected.
            if (false == bMatched)
              {
                m_Table.deselectAll();
                m_Table.select(nRow);
                PopUpMessage("No matching \"Leaving Function\" found");
              }          
          }
        else if (strValue.startsWith(FUNCTION_LEAVING))
          {
            // Mirrors the entering branch: the name is cut after the leaving prefix, and the scan
            // runs upward to row 0, with leaving traces raising the count and entering traces
            // lowering it.
            String strFunction = strValue.substring(FUNCTION_LEAVING_LEN);
            int nFunctionEnd = strFunction.indexOf(": ");
            if (nFunctionEnd >= 0) strFunction = strFunction.substring(0, nFunctionEnd);
            String strApplicationId = slmSelectedMsg.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION);
            String strThreadId = slmSelectedMsg.GetThread();
            m_Table.deselectAll();
            for (int i = nRow; i>=0; i--)
              {
                TableItem tiCurrent = m_Table.getItem(i);
                SpyLogMessage slmCurrent = (SpyLogMessage) tiCurrent.getData();
                if (strApplicationId.equalsIgnoreCase( slmCurrent.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION) )
                     && strThreadId.equalsIgnoreCase(slmCurrent.GetThread()))
                  {
                    m_Table.select(i);  
                    if ( slmCurrent.GetType().equalsIgnoreCase(FUNCTION_TRACE))
                      {
                        strValue = slmCurrent.GetMessage();
                        if (strValue.startsWith(FUNCTION_LEAVING) 
                             && strValue.substring(FUNCTION_LEAVING_LEN).startsWith(strFunction)) nRecursiveCount++;
                        if (strValue.startsWith(FUNCTION_ENTERING) 
                             && strValue.substring(FUNCTION_ENTERING_LEN).startsWith(strFunction)
                             && (0 == --nRecursiveCount))
                          {
                            bMatched = true;
                            m_Table.showItem(tiCurrent);
                            break;
                          }
                      }
                  }
              }
            if (false == bMatched)  
              {  
                m_Table.deselectAll();
                m_Table.select(nRow);            
                PopUpMessage("No matching \"Entering Function\" found"); 
              } 
          }
      }

    /**
     * A message starting with "Entering" searches downward for the first Action row starting with
     * "Leaving". Any other message searches upward for the first Action row starting with
     * "Entering". There is no nesting count, so the first opposite trace ends the search.
     */
    private void HighlightActionTraces(int nRow, SpyLogMessage slmSelectedMsg)
      {
        boolean bMatched = false;
        // The starting row is selected up front because both scans begin one row past it.
        m_Table.deselectAll();
        m_Table.select(nRow);
        String strValue = slmSelectedMsg.GetMessage();
        String strApplicationId = slmSelectedMsg.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION);
        String strThreadId = slmSelectedMsg.GetThread();
        if (strValue.startsWith(ENTERING)) 
          {
            int nItemCount = m_Table.getItemCount();
            for (int i = nRow + 1; i<nItemCount; i++)
              {
                TableItem tiCurrent = m_Table.getItem(i);
                SpyLogMessage slmCurrent = (SpyLogMessage) tiCurrent.getData();
                if (strApplicationId.equalsIgnoreCase( slmCurrent.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION) )
                     && strThreadId.equalsIgnoreCase(slmCurrent.GetThread()))
                  {
                    m_Table.select(i);  
                    if ( slmCurrent.GetType().equalsIgnoreCase(ACTION_TRACE) )
                      {
                        if (slmCurrent.GetMessage().startsWith(LEAVING)) 
                          {
                            bMatched = true;
                            break;
                          }                              
                      }
                  }
              }          
          }
        else
          {
            // Starting at nRow - 1 means a selection on row 0 finds nothing and falls through to
            // the failure message.
            for (int i = nRow - 1; i>= 0; i--)
              {
                TableItem tiCurrent = m_Table.getItem(i);
                SpyLogMessage slmCurrent = (SpyLogMessage) tiCurrent.getData();
                if (strApplicationId.equalsIgnoreCase( slmCurrent.GetFieldByIndex(SpyLogMessage.FIELD_INDEX_APPLICATION) )
                     && strThreadId.equalsIgnoreCase(slmCurrent.GetThread()))
                  {
                    m_Table.select(i);  
                    if ( slmCurrent.GetType().equalsIgnoreCase(ACTION_TRACE) )
                      {
                        if (slmCurrent.GetMessage().startsWith(ENTERING)) 
                          {
                            bMatched = true;
                            break;
                          }                              
                      }
                  }
              }          
          }
        if (false == bMatched) 
          {
            m_Table.deselectAll();
            m_Table.select(nRow);
            PopUpMessage("No matching action trace found"); 
          }    
      }

    /**
     * Shows a modal box titled "ALI Spy" over m_Shell; open() blocks until the user dismisses it.
     */
    private void PopUpMessage(String msg)
      {
        MessageBox mb = new MessageBox(m_Shell);
        mb.setText("ALI Spy");
        mb.setMessage(msg); 
        mb.open();        
      }
  }
