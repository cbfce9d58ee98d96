package com.lansadex.openlog.spy;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * SWT.SetData handler that fills virtual table rows only when they first become visible.
 */
public class SpySetDataListener implements Listener
  {
  
    // Colors.
    private static final int COLOR_BLUE = 0;
    private static final int COLOR_RED = 1;
    private static final int COLOR_DARKGRAY = 2;
    private static final int COLOR_BLACK = 3;
    private static final int COLOR_MAGENTA = 4;
    private static final int COLOR_WHITE = 5;
    private static final int COLOR_DARKGREEN = 6;
    private static final int NUM_COLORS = 7;

    private Color[] m_colors;
    private HashMap m_levelToBackgroundColorMap;
    private HashMap m_levelToForegroundColorMap;

  	private Table m_table;
    private SpyUI m_spyUI;
    
    /**
     * Both maps are keyed by the level object, and colorItem uses a pair only when both maps hold
     * the level.
     */
    private void addToColorMaps(IOKLogLevel level, Color foreground, Color background)
    {
    	m_levelToForegroundColorMap.put(level, foreground);
    	m_levelToBackgroundColorMap.put(level, background);
    }
    
  	private void initializeColors(Display display)
	{
		m_colors = new Color[NUM_COLORS];
		m_colors[COLOR_RED] = display.getSystemColor(SWT.COLOR_RED);
		m_colors[COLOR_BLUE] = display.getSystemColor(SWT.COLOR_BLUE);
		m_colors[COLOR_DARKGRAY] = display.getSystemColor(SWT.COLOR_DARK_GRAY);
		m_colors[COLOR_BLACK] = display.getSystemColor(SWT.COLOR_BLACK);
		m_colors[COLOR_MAGENTA] = display.getSystemColor(SWT.COLOR_MAGENTA);
		m_colors[COLOR_WHITE] = display.getSystemColor(SWT.COLOR_WHITE);
		m_colors[COLOR_DARKGREEN] = display.getSystemColor(SWT.COLOR_DARK_GREEN);

    	// allLevels is used only to size the two maps.
    	IOKLogLevel[] allLevels = OKLogLevels.GetLevels();
		int numLevels = allLevels.length;
		m_levelToBackgroundColorMap = new HashMap(numLevels);
		m_levelToForegroundColorMap = new HashMap(numLevels);
    	// Populate the two level-color maps.
    	addToColorMaps(OKLogLevels.ERROR, m_colors[COLOR_RED], m_colors[COLOR_WHITE]);
        // FATAL is the only level with inverted colors: white on red.
        addToColorMaps(OKLogLevels.FATAL, m_colors[COLOR_WHITE], m_colors[COLOR_RED]);
        addToColorMaps(OKLogLevels.WARN, m_colors[COLOR_MAGENTA], m_colors[COLOR_WHITE]);
        addToColorMaps(OKLogLevels.INFO, m_colors[COLOR_BLACK], m_colors[COLOR_WHITE]);
        addToColorMaps(OKLogLevels.DEBUG, m_colors[COLOR_DARKGRAY], m_colors[COLOR_WHITE]);
        addToColorMaps(OKLogLevels.PERFORMANCE, m_colors[COLOR_DARKGREEN], m_colors[COLOR_WHITE]);
        addToColorMaps(OKLogLevels.FUNCTION, m_colors[COLOR_BLACK], m_colors[COLOR_WHITE]);
        addToColorMaps(OKLogLevels.ACTION, m_colors[COLOR_BLACK], m_colors[COLOR_WHITE]);
	}
  
  	/**Create an SpySetDataListener that will fill the given table.
  	@param table the table we will fill.
  	@param spyUI the spy UI whose message source supplies the data to show in the table.*/
    public SpySetDataListener(Table table, SpyUI spyUI, Display display)
      {
        m_table = table;
        m_spyUI = spyUI;
        initializeColors(display);
      }
      
    /**The handler for messages to us.  The handleEvent() method receives
    a "setData" message in response to a user scrolling down to a row in 
    the table that we haven't loaded yet.  When the message comes in,
    we fetch the data from the message source, then inserts it into
    the table.*/
    public void handleEvent(Event event)
      {
        TableItem item  = (TableItem)event.item;
	    	
	    // The current index of the item in the table.                                              
	    int index = m_table.indexOf(item);
	    // Assign the row index as the item's associated datum.
	    item.setData(new Integer(index));
	    // Get the message source.
	    MessageSource messageSource = m_spyUI.getMessageSource();
	    // Get the message, then fill the item.
	    SpyLogMessage message = messageSource.getMessage(index);

		if (null == message) // Can happen if the table was cleared after we were notified.
			return;

		// For each field, set the item's field to the corresponding message field
		int numFields = SpyLogMessage.NUM_FIELDS;
		// Column i receives field i, so the table needs at least NUM_FIELDS columns in
		// SpyLogMessage field order.
		for (int i = 0; i < numFields; i++)
        {
            String text = message.GetFieldByIndex(i);
            item.setText( i, text );
        }
	    
	    // Color the item according to the message's log level.
		colorItem(item, message.getLevel() );     
      }
      
   /**
    * A null or unmapped level falls back to black on white. All colors are display system colors,
    * so they must not be disposed here.
    */
   private void colorItem(TableItem item, IOKLogLevel level)
   {
       Color backgroundColor = (Color) m_levelToBackgroundColorMap.get(level);
       Color forgroundColor = (Color) m_levelToForegroundColorMap.get(level);
       if (null != backgroundColor && null != forgroundColor)
       {
    	   item.setForeground(forgroundColor);
    	   item.setBackground(backgroundColor);
       }
       else
       {
           item.setForeground( m_colors[COLOR_BLACK] );
           item.setBackground( m_colors[COLOR_WHITE] );
       }
   }

}
