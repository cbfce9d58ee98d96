package com.lansadex.openlog.spy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**************************************************************************************************
* The main window of the log viewer: a table of log messages, either the live ones that arrive from
* the message senders named in the profile (the config file), or those of a saved log file.
**************************************************************************************************/
public class SpyUI implements FindDialog.IFindCallback
{
	/** Live messages are shown and the table follows the newest one. */
	public static final int STATE_LIVE_FOLLOWING = 0;
	/** The messages of a log file are shown. */
	public static final int STATE_FILE = 1;
	/** Live messages are shown; the table stays where it is. */
	public static final int STATE_LIVE = 2;
	/** A sorted copy of the live messages is shown while new ones keep arriving. */
	public static final int STATE_LIVE_SNAPSHOT = 3;

	private static final String TITLE = "OpenLog Spy";
	private static final String DEFAULT_HELP_RESOURCE = "openlog/spy/ptspy-help.txt";
	private static final String[] COLUMN_NAMES = {"ID", "Application", "Date", "Time", "Type", "Component", "Thread", "Location", "Message"};
	private static final int[] COLUMN_WIDTHS = {50, 110, 80, 90, 70, 120, 110, 160, 420};

	private final String m_configFilePath;
	private final String m_logFilePath;
	private final String m_helpFilePath;

	Display m_display;
	Shell m_shell;
	Table m_table;
	private Label m_statusLine;
	private String m_statusText = "";
	private MenuItem m_followItem;
	private MenuItem m_receiveItem;

	private volatile int m_state = STATE_LIVE_FOLLOWING;
	private volatile MessageSource m_messageSource;
	LiveMessageSource m_liveMessageSource;
	MessageReceiver m_messageReceiver;
	private TableUpdaterThread m_tableUpdaterThread;
	private FileReaderThread m_fileReaderThread;
	private String m_shownFilePath;
	private MessageSource m_fileSource;
	private final MessageSorting m_sorting = new MessageSorting();
	final FindState m_findState = new FindState();
	private MessageCopying m_copying;
	private ToolTip m_toolTip;

	/**
	 * @param configFilePath the profile: the message senders and the levels wanted of them
	 * @param logFilePath a saved log file to show first, or null to show live messages
	 * @param helpFilePath the text the Help menu shows, or null for the built-in one
	 */
	public SpyUI(String configFilePath, String logFilePath, String helpFilePath)
	{
		m_configFilePath = configFilePath;
		m_logFilePath = logFilePath;
		m_helpFilePath = helpFilePath;
	}

	/**
	 * Opens the window and runs its event loop until it is closed.
	 */
	public void run()
	{
		m_display = Display.getDefault();
		m_shell = new Shell(m_display);
		m_shell.setText(TITLE);
		m_shell.setData(this);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		m_shell.setLayout(layout);

		m_table = new Table(m_shell, SWT.VIRTUAL | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		m_table.setHeaderVisible(true);
		m_table.setLinesVisible(true);
		GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// A small hint keeps the table's preferred height (all its rows) from pushing the status
		// line out of the window; the table still takes all the room there is.
		tableData.heightHint = 100;
		m_table.setLayoutData(tableData);
		for (int i = 0; i < COLUMN_NAMES.length; i++)
		{
			TableColumn column = new TableColumn(m_table, SWT.LEFT);
			column.setText(COLUMN_NAMES[i]);
			column.setWidth(COLUMN_WIDTHS[i]);
			final int columnIndex = i;
			column.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event e)
				{
					sortByColumn(columnIndex);
				}
			});
		}
		m_table.addListener(SWT.SetData, new SpySetDataListener(m_table, this, m_display));

		m_statusLine = new Label(m_shell, SWT.NONE);
		m_statusLine.setText("Ready.");
		m_statusLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		m_copying = new MessageCopying(m_table, m_display);
		m_toolTip = new ToolTip(m_display, m_shell, m_table);
		Listener toolTipListener = new Listener() {
			public void handleEvent(Event e)
			{
				if (SWT.MouseHover == e.type)
					m_toolTip.open(e, getMessageSource());
				else
					m_toolTip.clear();
			}
		};
		m_table.addListener(SWT.MouseHover, toolTipListener);
		m_table.addListener(SWT.MouseMove, toolTipListener);
		m_table.addListener(SWT.KeyDown, toolTipListener);

		createMenus();

		m_liveMessageSource = new LiveMessageSource();
		m_liveMessageSource.addOutOfMemoryCallback(new LiveMessageSource.OutOfMemoryCallback() {
			public void onOutOfMemory()
			{
				m_display.asyncExec(new Runnable() {
					public void run()
					{
						setStatusLine("Out of memory: new messages are dropped until the messages are cleared.");
					}
				});
			}
		});
		m_messageReceiver = new MessageReceiver(m_liveMessageSource, m_configFilePath);
		m_tableUpdaterThread = new TableUpdaterThread(m_display, m_liveMessageSource, m_table, this);

		if (null != m_logFilePath)
			openLogFile(m_logFilePath);
		else
			showLiveMessages();
		m_tableUpdaterThread.start();

		m_shell.setSize(1100, 600);
		m_shell.open();
		m_shell.layout();
		while (!m_shell.isDisposed())
		{
			if (!m_display.readAndDispatch())
				m_display.sleep();
		}

		m_tableUpdaterThread.stopRunning();
		cancelFileReading();
		m_messageReceiver.stopListening();
		m_copying.dispose();
		m_display.dispose();
	}

	private void createMenus()
	{
		Menu bar = new Menu(m_shell, SWT.BAR);
		m_shell.setMenuBar(bar);

		Menu file = addMenu(bar, "&File");
		addItem(file, "&Open Log File...\tCtrl+O", SWT.MOD1 + 'O', new Runnable() {
			public void run()
			{
				FileDialog dialog = new FileDialog(m_shell, SWT.OPEN);
				String path = dialog.open();
				if (null != path)
					openLogFile(path);
			}
		});
		addItem(file, "&Save Messages As...\tCtrl+S", SWT.MOD1 + 'S', new Runnable() {
			public void run()
			{
				FileDialog dialog = new FileDialog(m_shell, SWT.SAVE);
				dialog.setOverwrite(true);
				String path = dialog.open();
				if (null != path)
					saveMessages(path);
			}
		});
		new MenuItem(file, SWT.SEPARATOR);
		addItem(file, "E&xit", 0, new Runnable() {
			public void run()
			{
				m_shell.close();
			}
		});

		Menu edit = addMenu(bar, "&Edit");
		addItem(edit, "&Copy Rows\tCtrl+C", SWT.MOD1 + 'C', new Runnable() {
			public void run()
			{
				copyToClipboard(false);
			}
		});
		addItem(edit, "Copy &Messages\tCtrl+M", SWT.MOD1 + 'M', new Runnable() {
			public void run()
			{
				copyToClipboard(true);
			}
		});
		addItem(edit, "Select &All\tCtrl+A", SWT.MOD1 + 'A', new Runnable() {
			public void run()
			{
				new Select(m_table, m_shell).SelectAll();
			}
		});
		new MenuItem(edit, SWT.SEPARATOR);
		addItem(edit, "&Find...\tCtrl+F", SWT.MOD1 + 'F', new Runnable() {
			public void run()
			{
				new FindDialog(m_shell, m_findState, SpyUI.this).open();
			}
		});
		addItem(edit, "Find &Next\tF3", SWT.F3, new Runnable() {
			public void run()
			{
				findNext(null);
			}
		});
		new MenuItem(edit, SWT.SEPARATOR);
		addItem(edit, "C&lear Live Messages", 0, new Runnable() {
			public void run()
			{
				clearLiveMessages();
			}
		});

		Menu view = addMenu(bar, "&View");
		addItem(view, "&Live Messages\tCtrl+L", SWT.MOD1 + 'L', new Runnable() {
			public void run()
			{
				showLiveMessages();
			}
		});
		m_followItem = new MenuItem(view, SWT.CHECK);
		m_followItem.setText("&Follow New Messages");
		m_followItem.setSelection(true);
		m_followItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				if (STATE_LIVE_FOLLOWING == m_state || STATE_LIVE == m_state)
					m_state = m_followItem.getSelection() ? STATE_LIVE_FOLLOWING : STATE_LIVE;
			}
		});
		m_receiveItem = new MenuItem(view, SWT.CHECK);
		m_receiveItem.setText("&Receive Messages");
		m_receiveItem.setSelection(true);
		m_receiveItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				if (m_receiveItem.getSelection())
					m_messageReceiver.startListening();
				else
					m_messageReceiver.stopListening();
			}
		});

		Menu filter = addMenu(bar, "F&ilter");
		addItem(filter, "&Filter Settings...", 0, new Runnable() {
			public void run()
			{
				new FilterDialog(m_shell, m_messageReceiver).open();
			}
		});

		Menu help = addMenu(bar, "&Help");
		addItem(help, "&Contents", SWT.F1, new Runnable() {
			public void run()
			{
				showHelp();
			}
		});
	}

	private Menu addMenu(Menu bar, String text)
	{
		MenuItem item = new MenuItem(bar, SWT.CASCADE);
		item.setText(text);
		Menu menu = new Menu(m_shell, SWT.DROP_DOWN);
		item.setMenu(menu);
		return menu;
	}

	private void addItem(Menu menu, String text, int accelerator, final Runnable action)
	{
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		item.setText(text);
		if (0 != accelerator)
			item.setAccelerator(accelerator);
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				action.run();
			}
		});
	}

	// ---------------------------------------------------------------------------- what callers use

	/**
	 * The source of the messages the table shows.
	 */
	public MessageSource getMessageSource()
	{
		return m_messageSource;
	}

	/**
	 * One of the STATE_ constants.
	 */
	public int getState()
	{
		return m_state;
	}

	/**
	 * Shows the status line's text followed by the given text. UI thread only.
	 */
	public void appendToStatusLine(String text)
	{
		if (!m_statusLine.isDisposed())
			m_statusLine.setText(m_statusText + text);
	}

	private void setStatusLine(String text)
	{
		m_statusText = text;
		appendToStatusLine("");
	}

	/**
	 * Selects the next message (after the selected one, or before it when searching up) that
	 * matches the find state, and says on the status line whether one was found.
	 */
	public void findNext(FindDialog fnd)
	{
		SpyLogMessage[] messages = getMessageSource().getSnapshot();
		int numMessages = Math.min(messages.length, m_table.getItemCount());
		if (numMessages < messages.length)
		{
			SpyLogMessage[] shown = new SpyLogMessage[numMessages];
			System.arraycopy(messages, 0, shown, 0, numMessages);
			messages = shown;
		}
		int position = new MessageSearching().search(messages, m_table.getSelectionIndex(), m_findState);
		if (position < 0)
		{
			setStatusLine("\"" + m_findState.getLastSearchText() + "\" was not found.");
			return;
		}
		m_table.setSelection(position);
		m_table.showSelection();
		setStatusLine("\"" + m_findState.getLastSearchText() + "\" found in message " + messages[position].GetID() + ".");
	}

	/**
	 * Called on the file reading thread when a log file has been read, or could not be.
	 */
	public void onFileReadCompletion(final boolean cancelled, final boolean truncated, final Throwable ex)
	{
		m_display.asyncExec(new Runnable() {
			public void run()
			{
				if (m_table.isDisposed() || cancelled)
					return;
				MessageSource source = getMessageSource();
				if (STATE_FILE == m_state && source != m_fileSource)
				{
					// A sort during reading copied only part of the file: show the whole file.
					m_sorting.clearSortColumn();
					source = m_fileSource;
					showSource(source, STATE_FILE);
				}
				m_table.clearAll();
				m_table.setItemCount(source.getNumMessages());
				if (null != ex)
					setStatusLine("Unable to read " + m_shownFilePath + ": " + ex.getMessage());
				else
					setStatusLine(m_shownFilePath + ": " + source.getNumMessages() + " messages" + (truncated ? " (the rest did not fit in memory)." : "."));
			}
		});
	}

	// ---------------------------------------------------------------------------- the window's actions

	/**
	 * Shows the messages of a saved log file; they are read in the background.
	 */
	public void openLogFile(String path)
	{
		cancelFileReading();
		FileReadingMessageSource source = new FileReadingMessageSource(m_display, m_table, this);
		m_shownFilePath = path;
		m_fileSource = source;
		m_sorting.clearSortColumn();
		showSource(source, STATE_FILE);
		m_shell.setText(TITLE + " - " + new File(path).getName());
		setStatusLine("Reading " + path);
		m_fileReaderThread = new FileReaderThread(this, source, path);
		m_fileReaderThread.start();
	}

	/**
	 * Shows the live messages, in arrival order.
	 */
	public void showLiveMessages()
	{
		cancelFileReading();
		m_sorting.clearSortColumn();
		showSource(m_liveMessageSource, m_followItem.getSelection() ? STATE_LIVE_FOLLOWING : STATE_LIVE);
		m_shell.setText(TITLE + " - " + new File(m_configFilePath).getName());
		setStatusLine("Live messages.");
	}

	/**
	 * Shows the messages sorted by the column; a second sort by the same column reverses the order.
	 * Sorted live messages are a copy: new ones show again with View, Live Messages.
	 */
	public void sortByColumn(int column)
	{
		SpyLogMessage[] messages = (SpyLogMessage[]) getMessageSource().getSnapshot().clone();
		m_sorting.sort(messages, column);
		int state = (STATE_FILE == m_state) ? STATE_FILE : STATE_LIVE_SNAPSHOT;
		showSource(new StaticMessageSource(messages), state);
		setStatusLine("Sorted by " + COLUMN_NAMES[column] + ".");
	}

	/**
	 * Copies the selected rows (tab-separated), or only their messages, to the clipboard.
	 */
	public void copyToClipboard(boolean messagesOnly)
	{
		try
		{
			m_copying.copyToClipboard(messagesOnly, getMessageSource());
			setStatusLine(m_table.getSelectionCount() + " rows copied.");
		}
		catch (OutOfMemoryError e)
		{
			setStatusLine("Too many rows to copy.");
		}
	}

	/**
	 * Writes the shown messages to a log file that File, Open reads back.
	 */
	public void saveMessages(String path)
	{
		SpyLogMessage[] messages = getMessageSource().getSnapshot();
		try
		{
			new MessageSerialization().serializeToFile(messages, path);
			setStatusLine(messages.length + " messages saved to " + path + ".");
		}
		catch (Exception e)
		{
			setStatusLine("Unable to save to " + path + ": " + e.getMessage());
		}
	}

	private void cancelFileReading()
	{
		FileReaderThread reader = m_fileReaderThread;
		m_fileReaderThread = null;
		if (null != reader && reader.isAlive())
		{
			try
			{
				reader.cancel();
			}
			catch (RuntimeException e)
			{
				// The reader finished meanwhile.
			}
		}
	}

	private void clearLiveMessages()
	{
		m_liveMessageSource.deleteAll();
		m_messageReceiver.resetIDCounter();
		if (m_messageSource == m_liveMessageSource)
		{
			m_table.clearAll();
			m_table.setItemCount(0);
		}
	}

	private void showSource(MessageSource source, int state)
	{
		m_messageSource = source;
		m_state = state;
		m_table.deselectAll();
		m_table.clearAll();
		m_table.setItemCount(source.getNumMessages());
	}

	private void showHelp()
	{
		String text;
		try
		{
			InputStream in = (null != m_helpFilePath) ? new FileInputStream(m_helpFilePath)
					: SpyUI.class.getClassLoader().getResourceAsStream(DEFAULT_HELP_RESOURCE);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try
			{
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					bytes.write(buffer, 0, n);
			}
			finally
			{
				in.close();
			}
			text = bytes.toString("UTF-8");
		}
		catch (Exception e)
		{
			text = "No help is available: " + e;
		}
		Shell helpShell = new Shell(m_shell, SWT.SHELL_TRIM);
		helpShell.setText(TITLE + " Help");
		helpShell.setLayout(new GridLayout(1, false));
		Text helpText = new Text(helpShell, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		helpText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		helpText.setText(text);
		helpShell.setSize(600, 500);
		helpShell.open();
	}
}
