/*
 * Keeps the log table in step with a live message source from a daemon thread. Every 20 ms it
 * reads the message count, and when that differs from the last count seen it runs one TableUpdater
 * on the display thread through syncExec, waiting for it to finish. After stopRunning clears the
 * flag, the loop exits and one final update runs unless the table or display is already disposed.
 * What an update does depends on SpyUI's state value.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**************************************************************************************************
* This threads runs TableUpdater(s) on the SWT thread using o.e.swt.widgets.Display.syncExec().
**************************************************************************************************/
public class TableUpdaterThread extends Thread
  {
  
  	int m_nIndex = 0;
  	private LiveMessageSource m_liveMessageSource;
  	private Display m_display;
  	private Table m_table;
  	private SpyUI m_spyUI;
    private int m_numMessages;
    /**
     * Volatile so that a stopRunning call from another thread is seen by the polling loop.
     */
    private volatile boolean m_continue;

    private TableUpdater m_tableUpdater;
    
    public TableUpdaterThread(Display display, LiveMessageSource messageSource, Table table, SpyUI spyUI)
      {
      	super();

		m_continue = true;
      	setDaemon(true);
      	setName("PTSpy table updater thread");
      	m_display = display;
      	m_spyUI = spyUI;
      	m_table = table;
      	m_liveMessageSource = messageSource;
      	m_numMessages = 0;
    	
    	m_tableUpdater = new TableUpdater(m_table, m_liveMessageSource, m_spyUI);
      }
    
    public void run()
      {
		while (m_continue)
		  {
		    int numMessages = m_liveMessageSource.getNumMessages();
    		// Any change in count triggers an update, including a drop after the source is
    		// cleared; an unchanged count costs only the sleep.
    		if (numMessages != m_numMessages)
			  {
				m_numMessages = numMessages;
				// syncExec on a disposed display would throw, so the thread ends here instead.
				if (m_display.isDisposed()) return; // We're shutting down.
				m_display.syncExec(m_tableUpdater);
			  }
			try
			  {
			  	sleep(20);
			  }
			catch (Exception e)
			  {
			  	e.printStackTrace();
			  }
		  }
		if (m_table.isDisposed()) return; // We're shutting down.
		if (m_display.isDisposed()) return; // We're shutting down.
		m_display.syncExec(m_tableUpdater);
      }
      
    public void stopRunning()
      {
        m_continue = false;
      }
    
    /**********************************************************************************************
    * The actual table updater.  This runs on the SWT thread.
    **********************************************************************************************/
    private class TableUpdater
      implements Runnable
      {
      	private Table m_table;
      	private LiveMessageSource m_liveMessageSource;
      	private SpyUI m_spyUI;
    
      	public TableUpdater(Table table, LiveMessageSource liveMessageSource, SpyUI spyUI)
          {
        	m_table = table;
        	m_liveMessageSource = liveMessageSource;
        	m_spyUI = spyUI;
          }
          
        public void run()
          {
		  	if (m_table.isDisposed()) return; // We're shutting down.
			int numMessages = m_liveMessageSource.getNumMessages();
			switch (m_spyUI.getState())
			  {
				// State 0 turns redraw off, sizes the table to the message count and scrolls to
				// the last row. State 2 only resizes, state 3 only reports the last received ID in
				// the status line, and any other state does nothing.
				case 0:
				  m_table.setRedraw(false);
				  m_table.setItemCount(numMessages);
				  if (numMessages > 0)
					{
					  TableItem lastItem = m_table.getItem(numMessages - 1);
					  m_table.showItem(lastItem);
					}
				  m_table.setRedraw(true);
				  break;
				case 2:
				  m_table.setItemCount(numMessages);
				  break;			  
				case 3:
				  m_spyUI.appendToStatusLine(" Last received message ID: " +m_liveMessageSource.getLastReceivedMessageID());
				  break;
			  }
          }
      }
  }
