/*
 * Message buffer filled by a background file read that regularly pushes progress to the UI.
 * addMessage stores each message through the base class and counts it. After every 250th message
 * it runs TableUpdater on the display thread. The updater grows the table's item count and shows
 * the last read message ID in the status line. cancel sets a volatile flag that stops these
 * updates.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class FileReadingMessageSource extends LiveMessageSource {
  private volatile boolean m_readingCancelled = false;

  private Display m_display;

  private TableUpdater m_tableUpdater;

  //------------------------------------------------------------------------------------------------------------
  public FileReadingMessageSource(Display display, Table table, SpyUI spyUI) {
    super();

    m_display = display;

    m_tableUpdater = new TableUpdater(table, spyUI);
  }

  //------------------------------------------------------------------------------------------------------------
  public void cancel() {
    m_readingCancelled = true;
  }

  //------------------------------------------------------------------------------------------------------------
  public void addMessage(SpyLogMessage message) {
    super.addMessage(message);

    // syncExec blocks the reading thread until the update has run on the UI thread. After 1000
    // messages this has happened four times, at 250, 500, 750 and 1000.
    if(0 == (m_numMessages % 250)) {
      m_display.syncExec(m_tableUpdater);
    }
  }

  //------------------------------------------------------------------------------------------------------------
  private class TableUpdater implements Runnable {
    private Table m_table;
    private SpyUI m_spyUI;


    public TableUpdater(Table table, SpyUI spyUI) {
      m_table = table;
      m_spyUI = spyUI;
    }

    public void run() {

      if(m_readingCancelled) {
        return;
      }

      if(m_table.isDisposed()) {
        return;
      }

      m_table.setItemCount(m_numMessages);
      m_spyUI.appendToStatusLine(new StringBuffer().append("...   Last read message ID: ").append(getLastReceivedMessageID()).toString());
    }
  }
}
