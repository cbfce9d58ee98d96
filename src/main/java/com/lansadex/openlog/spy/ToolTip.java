/*
 * Shows a small on-top tool shell over a table cell, holding a label with the tooltip text for
 * that cell's message and column. open finds the row and column under the pointer, replaces any
 * tip already shown, gets the message from the MessageSource and places the shell at the cell,
 * shifted to stay near the pointer. One shared listener on the label closes the tip on mouse exit.
 * On mouse down it also selects the row and sends a Selection event to the table.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ToolTip
{

	/**
	 * Scans from column 8 down to 1 and returns the first column whose left edge is left of
	 * mouseX, or 0 if none is; e.g. with column 3 at x=120, column 4 at x=200 and mouseX 150, it
	 * returns 3.
	 */
	private int computeIndex( TableItem tableItem , int mouseX )
	{
		int column = 8 ;
		while( column > 0 )
		{
			if( mouseX > tableItem.getBounds( column ).x )
				break ;
			
			column-- ;
		}
		
		return column ;
	}
	/**
	 * Null when no tip shell has been created; clear and open both reset or replace it.
	 */
	Shell m_tipShell = null ;
	Label m_label = null ;
	LabelListener m_labelListener ;
	Table m_table ;
	Display m_display ;
	Shell m_parentShell;
	TableColumn[] m_columnArray = new TableColumn[9];
	
	
	public ToolTip( Display display , Shell shell, Table table )
	{
		m_display = display ;
		m_table = table ;
		// Requires the table to already have at least nine columns, since getColumn rejects an
		// out-of-range index.
		for( int i = 0 ; i < 9 ; ++i )
			m_columnArray[i] = m_table.getColumn(i);
		m_parentShell = shell;
		m_labelListener = new LabelListener() ;
	}
	
	public void clear()
	{
		if (null == m_tipShell) {
			return;
		}
		
		m_tipShell.dispose();
		m_tipShell = null ;
		m_label = null;
	}
	
	public void open( Event event , MessageSource messageSource )
	{
		TableItem tableItem = m_table.getItem( new Point( event.x , event.y ) ) ;
		if( null == tableItem )
			return ;
		
		int columnIndex = computeIndex( tableItem , event.x ) ;

		// columns 0, 2, 3 and 4 get no tooltip
		if (2 == columnIndex || 0 == columnIndex || 3 == columnIndex || 4 == columnIndex) {
			return ;
		}
		
		
		// Disposes the previous tip so at most one tip shell exists at a time.
		if( null != m_tipShell && ( ! m_tipShell.isDisposed() ) )
			m_tipShell.dispose() ;

		m_tipShell = new Shell( m_parentShell , SWT.ON_TOP | SWT.TOOL ) ;
		m_tipShell.setLayout( new FillLayout() ) ;
		m_label = new Label( m_tipShell , SWT.NONE ) ;
		
		m_label.setForeground( m_display.getSystemColor( SWT.COLOR_INFO_FOREGROUND ) ) ;
		m_label.setBackground( m_display.getSystemColor( SWT.COLOR_INFO_BACKGROUND));
		// Keeps the item on the label so the mouse-down handler can select that row later.
		m_label.setData( "_TABLEITEM" , tableItem ) ;
		
		
		// the row index should be attached to the table item.
		// if it's not, take it from the table.
		int rowIndex;
		// A null or non-Integer data value throws during the cast or unboxing, which sends control
		// to the fallback.
		try {	
			rowIndex = (Integer)tableItem.getData();
		}
		catch(Exception e) {
			System.out.println("retrieving row index failed");
			rowIndex = m_table.indexOf(tableItem);
		}
		  
		if( 0 > rowIndex ) 
			return ;
		
		SpyLogMessage msg = messageSource.getMessage(rowIndex);
		
		if (null == msg) {
			return ;
		}
		
		String text = msg.GetToolTipByIndex(columnIndex);
			
		m_label.setText( text );
		if (null == msg) {
			return ;
		}
		m_label.addListener( SWT.MouseExit , m_labelListener ) ;
		m_label.addListener( SWT.MouseDown , m_labelListener ) ;

		// The size is taken after the text is set, so the shell fits the label.
		Point size = m_tipShell.computeSize( SWT.DEFAULT , SWT.DEFAULT ) ;

		Rectangle cellRect = tableItem.getBounds( columnIndex ) ;
		
		// If the tip would end more than 10 px left of the pointer, it is moved so the pointer
		// sits 10 px inside its right edge; e.g. cell x 100, width 80, pointer 250 gives x 180.
		if( cellRect.x + size.x - 10 < event.x )
			cellRect.x = event.x - size.x + 10 ;
		
		if( cellRect.x < 10 )
			cellRect.x = 10 ;
		
		// The tip is a separate shell, so table coordinates are converted to display coordinates.
		Point pt = m_table.toDisplay( cellRect.x  , cellRect.y ) ;
		m_tipShell.setBounds( pt.x , pt.y , size.x , size.y ) ;

		m_tipShell.setVisible( true ) ;

	}
	
	private class LabelListener implements Listener
	{

		public void handleEvent( Event event )
		{
			switch ( event.type )
			{
				case SWT.MouseExit:
				{
					m_tipShell.dispose() ;
					m_label = null ;					
				}
				break;
				
				case SWT.MouseDown :
				{
					// The item is set on the event so Selection listeners see which row was
					// chosen.
					Event newEvent = new Event();
					newEvent.item = (TableItem) m_label.getData( "_TABLEITEM" ) ;

					m_table.setSelection( new TableItem[] { ( TableItem ) newEvent.item } );
					m_table.notifyListeners( SWT.Selection , newEvent );
					m_tipShell.dispose() ;
					m_label = null ;
				}
				break ;				
			}			
		}		
	}
}
