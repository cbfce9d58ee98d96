/*
 * Modal SWT dialog that lets the user type a message sender name or pick one from a list of
 * discovered senders. open builds the form, shows it and runs refresh once. refresh broadcasts a
 * discovery request and fills the list with the sorted names found. open then runs the event loop
 * until OK, Cancel or the window close disposes the shell. Choosing a list entry copies it into
 * the text field, and OK stores that text for getValue. Callers check the int returned by open (1
 * after OK) before calling getValue.
 */
package com.lansadex.openlog.spy;

import com.lansadex.openlog.receiver.OpenLogClientService;

import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * AddServerDialog prompts for a message sender name and initiates
 * a discovery of message senders.
 *
 */
public class AddServerDialog extends Dialog {

  //------------------------------------------------------------------------------------------------------------
  public static final int INITIAL_OFFSET_X = 80;
  /**
   * getDialogLocation adds these offsets to the parent shell's location, so a parent at (100, 100)
   * places the dialog at (180, 150).
   */
  public static final int INITIAL_OFFSET_Y = 50;


  /**
   * These gaps feed the FormLayout attachments, and rows use multiples of them: the name prompt
   * sits 3 * 5 = 15 pixels below the instructions.
   */
  public static final int SPACE_BETWEEN_LABEL_AND_ITEM = 5; // pixels
  public static final int SPACE_BETWEEN_ROWS = 5; // pixels

  public final static String ADDSERVER_TITLE = "Add Message Sender";
  public final static String ServerNamePrompt = "Name of message sender to add:";


  /**
   * Each call to open creates this shell and closeShell disposes it. refresh and the listeners use
   * it, so they only work while open is running its event loop.
   */
  private Shell m_Shell;
  private List m_serverNameList;
  /**
   * Whatever this field holds when OK is pressed becomes m_value. It is package-private so the
   * anonymous listeners can reach it.
   */
  Text m_serverNameText;
  private Label m_statusLabel;
  private Button m_okBtn;
  private Button m_cancelBtn;

  private Cursor m_waitCursor;
  private Cursor m_arrowCursor;


  /**
   * OK sets this to 1 and Cancel sets it to 0. Closing through the title bar leaves the previous
   * value, which is 0 on a fresh instance.
   */
  int m_result;

  /**
   * Only OK replaces this. Otherwise getValue returns the value set in the constructor.
   */
  String m_value;

  //------------------------------------------------------------------------------------------------------------
  public AddServerDialog(Shell parent) {
    super(parent);
    m_value = "";
    Display display = parent.getDisplay();
    // Both cursors are created once per instance on the parent's display and are disposed when
    // open returns.
    m_waitCursor = new Cursor(display, SWT.CURSOR_WAIT);
    m_arrowCursor = new Cursor(display, SWT.CURSOR_ARROW);
  }

  //------------------------------------------------------------------------------------------------------------
  final void refresh() {
    // The request is broadcast first. Then the method waits 1500 ms under the wait cursor so
    // senders can answer before the names are read. The sleep runs on the calling thread, which is
    // the UI thread when refresh is called from open or the Refresh button.
    OpenLogClientService.BroadcastDiscoveryMessage();

    m_statusLabel.setText("Querrying for message sender names.\r\nPlease wait ...");

    m_Shell.setCursor(m_waitCursor);
    try {
      Thread.sleep(1500);
    }
    catch (Exception exc) {
    }
    m_Shell.setCursor(m_arrowCursor);

    // names may be null, which is counted as zero. The list then receives an empty array instead
    // of null.
    String names[] = OpenLogClientService.GetDiscoveredNames(-1);

    int count = null == names ? 0 : names.length;

    if(count > 0) {
      // The sort ignores case, so "alpha", "Beta" and "gamma" stay in that order rather than
      // "Beta" coming first.
      Arrays.sort(names, new CaseInsensitiveStringComparator());
    }

    String statusMsg;

    // The status text depends on the count: 0 gives the none-found text, 1 gives the singular
    // text, and 3 gives "Discovered 3 message senders."
    if(0 == count) {
      statusMsg = "No message senders were discovered!";
    }
    else if(1 == count) {
      statusMsg = "One message sender was discoverd.";
    }
    else {
      statusMsg = new StringBuffer().append("Discovered ").append(count).append(" message senders.").toString();
    }

    m_statusLabel.setText(statusMsg);

    // setItems replaces the earlier entries, so each Refresh shows only the latest discovery
    // result.
    m_serverNameList.setItems(null == names ? new String[0] : names);
  }

  //------------------------------------------------------------------------------------------------------------
  public int open() {

    Shell parent = getParent();

    m_Shell = new Shell(parent, SWT.DIALOG_TRIM);
    m_Shell.setText(ADDSERVER_TITLE);
    // The dialog is placed relative to the parent window, not centred on the screen.
    m_Shell.setLocation(getDialogLocation(parent));

    FormLayout formLO = new FormLayout();
    formLO.marginWidth = 10;
    formLO.marginHeight = 10;
    m_Shell.setLayout(formLO);

    FormData formData;

    formData = new FormData();
    Label instructionsLabel = new Label(m_Shell, SWT.NONE);
    instructionsLabel.setText("Enter the name of a message sender,\r\nor select one from the list.");
    formData.left = new FormAttachment(0, 0);
    formData.top = new FormAttachment(0, 0);
    instructionsLabel.setLayoutData(formData);

    formData = new FormData();
    Label nameLabel = new Label(m_Shell, SWT.NONE);
    nameLabel.setText(ServerNamePrompt);
    formData.left = new FormAttachment(instructionsLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(instructionsLabel, 3 * SPACE_BETWEEN_ROWS);
    nameLabel.setLayoutData(formData);


    formData = new FormData();
    m_serverNameText = new Text(m_Shell, SWT.BORDER);
    formData.left = new FormAttachment(nameLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(nameLabel, SPACE_BETWEEN_ROWS);
    formData.width = 210;
    m_serverNameText.setLayoutData(formData);


    // SWT.SINGLE allows at most one selected name. The left and right attachments make the list
    // exactly as wide as the text field above it.
    m_serverNameList = new List(m_Shell, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.SINGLE);

    formData = new FormData();
    formData.left = new FormAttachment(m_serverNameText, 0, SWT.LEFT);
    formData.top = new FormAttachment(m_serverNameText, SPACE_BETWEEN_ROWS);
    formData.height = 150;
    formData.right = new FormAttachment(m_serverNameText, 0, SWT.RIGHT);
    m_serverNameList.setLayoutData(formData);

    // The selected name is copied into the text field. An index of -1 (nothing selected) is
    // skipped, and any exception while reading the item leaves the text unchanged.
    m_serverNameList.addListener(SWT.Selection,
      new Listener() {
        public void handleEvent(Event e) {
          String name = null;
          try {
            int itemIndex = m_serverNameList.getSelectionIndex();

            if(itemIndex >= 0) {
              name = m_serverNameList.getItem(itemIndex);
            }

          }
          catch (Exception f) {
          }

          if(null != name) {
            m_serverNameText.setText(name);
          }
        }

      });

    formData = new FormData();
    m_statusLabel = new Label(m_Shell, SWT.NONE);
    formData.left = new FormAttachment(m_serverNameList, 0, SWT.LEFT);
    formData.top = new FormAttachment(m_serverNameList, 2 * SPACE_BETWEEN_ROWS);
    m_statusLabel.setLayoutData(formData);
    // This message shows while the first refresh is running, because refresh is called only after
    // the shell is open.
    m_statusLabel.setText("Querrying for message sender names.\r\nPlease wait ...");


    m_okBtn = new Button(m_Shell, SWT.PUSH);
    // Making OK the default button lets Enter in the text field confirm the dialog.
    m_Shell.setDefaultButton(m_okBtn);
    m_okBtn.setText("OK");
    formData = new FormData();
    formData.left = new FormAttachment(m_statusLabel, 0, SWT.LEFT);
    formData.top = new FormAttachment(m_statusLabel, SPACE_BETWEEN_ROWS);
    formData.width = 60;
    m_okBtn.setLayoutData(formData);
    m_okBtn.addSelectionListener(
      new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // The text is read before closeShell because the widget can no longer be read once the
          // shell is disposed.
          m_value = m_serverNameText.getText();
          m_result = 1;

          closeShell();
        }
      });

    m_cancelBtn = new Button(m_Shell, SWT.PUSH);
    m_cancelBtn.setText("Cancel");
    formData = new FormData();
    formData.left = new FormAttachment(m_okBtn, 2 * SPACE_BETWEEN_LABEL_AND_ITEM);
    formData.top = new FormAttachment(m_okBtn, 0, SWT.TOP);
    formData.width = 60;
    m_cancelBtn.setLayoutData(formData);
    m_cancelBtn.addSelectionListener(
      new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          m_result = 0;
          closeShell();
        }
      });


    Button refreshButton = new Button(m_Shell, SWT.PUSH);
    refreshButton.setText("Refresh");
    formData = new FormData();
    formData.left = new FormAttachment(m_cancelBtn, 4 * SPACE_BETWEEN_LABEL_AND_ITEM);
    formData.top = new FormAttachment(m_cancelBtn, 0, SWT.TOP);
    formData.width = 60;
    refreshButton.setLayoutData(formData);

    refreshButton.addSelectionListener(
      new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          refresh();
        }
      });

    // The shell is packed and opened before refresh, so the dialog is already visible with the
    // waiting message during the 1500 ms discovery wait.
    m_Shell.pack();
    m_Shell.open();

    refresh();

    Display display = parent.getDisplay();

    // open does not return until the shell is disposed by OK, Cancel or the window close.
    while (!m_Shell.isDisposed()) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }

    // Any error from disposing the cursors is ignored so the result is still returned.
    try {
      m_arrowCursor.dispose();
      m_waitCursor.dispose();
    }
    catch (Throwable f) {
    }

    return m_result;
  }

  //------------------------------------------------------------------------------------------------------------
  final void closeShell() {
    m_Shell.dispose();
  }

  //------------------------------------------------------------------------------------------------------------
  public String getValue() {
    return m_value;
  }


  //------------------------------------------------------------------------------------------------------------
  private Point getDialogLocation(Shell parent) {
    // Offset this dialog from the application window's location
    Point pAppWindow = parent.getLocation();
    Point pResult = new Point(pAppWindow.x + INITIAL_OFFSET_X, pAppWindow.y + INITIAL_OFFSET_Y);
    return pResult;
  }

  //------------------------------------------------------------------------------------------------------------
  private static class CaseInsensitiveStringComparator implements Comparator {
    public int compare(Object oName1, Object oName2) {
      String name1 = (String)oName1;
      String name2 = (String)oName2;

      // The casts expect String elements, which holds here because only the discovered names array
      // is sorted with this comparator.
      return name1.compareToIgnoreCase(name2);
    }
  }
}
