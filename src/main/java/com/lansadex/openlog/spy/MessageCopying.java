/*
 * Copies the selected table rows to the system clipboard as text, one line per row.
 * copyToClipboard reads the table's selected indices and looks up each message in the given source
 * by that index. For each row it appends either the message text alone or all nine fields
 * separated by tabs. dispose releases the clipboard created in the constructor.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class MessageCopying 
{
	public static String newline = System.getProperty("line.separator");
	private Table m_Table;
	private Clipboard m_clipboard;
	
	public MessageCopying(Table tbl, Display disp)
	{
		m_Table = tbl;
		m_clipboard = new Clipboard(disp);
	}
	public void copyToClipboard(boolean bColumn, MessageSource source) throws OutOfMemoryError
    {
        try {
            int[] selections = m_Table.getSelectionIndices();
            TextTransfer textTransfer = TextTransfer.getInstance();

            String clip = null;
            int nSel = (null==selections) ? 0 : selections.length;
            //
            // Allocate string-buffer of reasonable size.
            // 
            int sizeHint = 1024 * ( ( nSel > 2048) ? 2048 : nSel );
            // The capacity hint is 1024 chars per selected row, capped at 2048 rows; e.g. 3
            // selected rows give 3072.
            StringBuffer sb = new StringBuffer( sizeHint );
            int n = 0;
            while( n < nSel )
            {
                int nIndex = selections[ n ];
                SpyLogMessage slm = source.getMessage( nIndex );
                appendClipboardString( slm, bColumn, sb );
                sb.append( newline );
                n++;
            }
            clip = sb.toString();
            
            //
            // Only continue if we have a valid clipboard string.
            //
            if( (null == clip) || (0 == clip.length()) )
            {
                // An empty selection yields an empty string, so the clipboard is left unchanged.
                return;
            }
            m_clipboard.setContents( new Object[] { clip }, new Transfer[] { textTransfer } );
        } catch( OutOfMemoryError ee )
        {
            // Out-of-memory errors are passed on to the caller, while any other failure is only
            // printed.
            throw ee;
        }
        catch(Throwable tt)
        {
            tt.printStackTrace();
        }
    }

	public void dispose()
	{
		try
		{
			m_clipboard.dispose();
		}
		catch(Throwable tt)
		{
			// ignore
		}
		
	}
	private void appendClipboardString( SpyLogMessage slm, boolean fromColumn, StringBuffer sb )
    {
        if( fromColumn )
        {
            //
            // Add only the message column to the clipboard
            //
            sb.append( slm.GetMessage() );
        }
        else
        {
            //
            // Add the entire row to the clipboard, tab-separated
            //
            sb.append( slm.GetFieldByIndex( 0 ) );
            int n = 1;
            // Fields 0 through 8 are written, giving nine tab-separated columns per row.
            int len = 9;
            while( n < len )
            {
                sb.append( '\t' );
                sb.append( slm.GetFieldByIndex( n ) );
                n++;
            }
        }
    }

}
