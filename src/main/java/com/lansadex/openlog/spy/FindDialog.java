/*
 * SWT Find dialog for the spy message table. open fills the search text, column choice and the
 * match-case, whole-word and search-up boxes from the shared FindState. It then runs the event
 * loop until Cancel or the window close disposes the shell. Each Find click copies every control
 * back into FindState and calls SpyUI.findNext with this dialog. The dialog stays open, so the
 * user can search again. Because the FindState object outlives the dialog, the next open shows the
 * last used settings.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FindDialog extends Dialog {
    /**
     * getDialogLocation adds these to the parent's location, so a parent at (0, 0) places the
     * dialog at (80, 50).
     */
    public static final int FIND_INITIAL_OFFSET_X = 80;
    public static final int FIND_INITIAL_OFFSET_Y = 50;
    /**
     * Checkbox rows are spaced by 2 * SPACE_BETWEEN_ROWS, which is 10 pixels.
     */
    public static final int SPACE_BETWEEN_LABEL_AND_ITEM = 5; // pixels
    public static final int SPACE_BETWEEN_ROWS = 5; // pixels

    private Object result;
    public static final String FIND_TITLE = "Find";
    /**
     * open creates this shell and close disposes it.
     */
    private Shell m_Shell;
    private Text m_FindTxt;
    private Combo m_ColumnCmb;
    private Button m_MatchBtn;
    private Button m_MatchStringBtn;
    private Button m_SearchUpBtn;
    /**
     * open reads this once to seed the controls, and onFind writes every setting back before each
     * search.
     */
    private FindState m_findState;

    /**
     * Description:
     *  Callback interface used for communication from the Find Dialog
     *  with its parent.
     * 
     */
    public interface IFindCallback {
        /**
         * The dialog that requested the search is passed as the argument.
         */
        void findNext(FindDialog fnd);
    }
    private SpyUI m_spyUI;

    /**
     * No widgets exist until open runs, so selectAllText and close need open to have been called
     * first.
     */
    public FindDialog(Shell parent, FindState fnd, SpyUI spyUI) {
        // Pass the default styles here
        super (parent);
        m_findState = fnd;
        m_spyUI = spyUI;
    }
    /**
     * Selecting the whole term and taking focus lets the next keystrokes replace the previous
     * search.
     */
    public void selectAllText()
    {
        m_FindTxt.selectAll();
        m_FindTxt.setFocus();
    }
    public Object open() {
        Shell parent = getParent();
        m_Shell = new Shell(parent, SWT.DIALOG_TRIM);
        m_Shell.setText(FIND_TITLE);
        m_Shell.setLocation(getDialogLocation(parent));
        FormLayout formLO = new FormLayout();
        formLO.marginWidth = 10;
        formLO.marginHeight = 10;
        m_Shell.setLayout(formLO);
        Label findLbl = new Label(m_Shell, SWT.NONE);
        findLbl.setText("Find what:");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 0);
        formData.top = new FormAttachment(0, 0);
        findLbl.setLayoutData(formData);
        m_FindTxt = new Text(m_Shell, SWT.BORDER);
        // The field starts with the last searched text from FindState. Later typing is capped at
        // 50 characters.
        m_FindTxt.setText(m_findState.getLastSearchText());
        formData = new FormData();
        formData.left = new FormAttachment(findLbl, SPACE_BETWEEN_LABEL_AND_ITEM);
        formData.top = new FormAttachment(findLbl, 0, SWT.TOP);
        formData.width = 175;
        m_FindTxt.setLayoutData(formData);
        m_FindTxt.setTextLimit(50);
        m_FindTxt.selectAll();
        m_FindTxt.setFocus();
        Button findBtn = new Button(m_Shell, SWT.PUSH);
        // Making Find the default button means Enter in the text field runs onFind instead of
        // closing the dialog.
        m_Shell.setDefaultButton(findBtn);
        findBtn.setText("Find");
        formData = new FormData();
        formData.left = new FormAttachment(m_FindTxt, 35);
        formData.top = new FormAttachment(m_FindTxt, 0, SWT.TOP);
        formData.width = 60;
        findBtn.setLayoutData(formData);
        findBtn.addSelectionListener(
            new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    onFind();
                }
            });
        Button cancelBtn = new Button(m_Shell, SWT.PUSH);
        cancelBtn.setText("Cancel");
        formData = new FormData();
        formData.top = new FormAttachment(findBtn, SPACE_BETWEEN_ROWS);
        formData.left = new FormAttachment(findBtn, 0, SWT.LEFT);
        formData.width = 60;
        cancelBtn.setLayoutData(formData);
        cancelBtn.addSelectionListener(
            new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // Disposing the shell ends the event loop in open.
                    close();
                }
            });
        Label columnLbl = new Label(m_Shell, SWT.NONE);
        columnLbl.setText("Column:");
        formData = new FormData();
        formData.top = new FormAttachment(findLbl, 25);
        formData.left = new FormAttachment(findLbl, 0, SWT.LEFT);
        columnLbl.setLayoutData(formData);
        m_ColumnCmb = new Combo(m_Shell, SWT.DROP_DOWN | SWT.READ_ONLY);
        // The index of the chosen item is what onFind stores, so this order fixes the numbers kept
        // in FindState, for example 0 for ID and 8 for Message.
        m_ColumnCmb.setItems(new String[] { "ID", "Application", "Date", "Time", "Type", "Component", "Thread", "Location", "Message"});
        m_ColumnCmb.select(m_findState.getLastSearchColumn());
        formData = new FormData();
        formData.left = new FormAttachment(m_FindTxt, 0, SWT.LEFT);
        // The -3 offset lifts the combo three pixels above the label's top so the two look
        // aligned.
        formData.top = new FormAttachment(columnLbl, -3, SWT.TOP);
        m_ColumnCmb.setLayoutData(formData);
        // Each checkbox is fixed at 12 by 12 pixels. Its caption is a separate Label attached to
        // the checkbox's bottom edge.
        m_MatchBtn = new Button(m_Shell, SWT.CHECK);
        formData = new FormData();
        formData.top = new FormAttachment(columnLbl, 20);
        formData.left = new FormAttachment(columnLbl, 0, SWT.LEFT);
        formData.width = 12;
        formData.height = 12;
        m_MatchBtn.setLayoutData(formData);
        m_MatchBtn.setSelection(m_findState.getSearchMatchCase());
        Label matchLbl = new Label(m_Shell, SWT.NONE);
        formData = new FormData();
        formData.left = new FormAttachment(m_MatchBtn, SPACE_BETWEEN_LABEL_AND_ITEM);
        formData.bottom = new FormAttachment(m_MatchBtn, 0, SWT.BOTTOM);
        matchLbl.setLayoutData(formData);
        matchLbl.setText("Match case");
        m_MatchStringBtn = new Button(m_Shell, SWT.CHECK);
        m_MatchStringBtn.setSelection(m_findState.getSearchMatchWholeWord());
        formData = new FormData();
        formData.width = 12;
        formData.height = 12;
        // Each checkbox row is placed 2 * 5 = 10 pixels below the previous one.
        formData.top = new FormAttachment(m_MatchBtn, 2 * SPACE_BETWEEN_ROWS);
        formData.left = new FormAttachment(m_MatchBtn, 0, SWT.LEFT);
        m_MatchStringBtn.setLayoutData(formData);
        Label matchStringLbl = new Label(m_Shell, SWT.NONE);
        formData = new FormData();
        formData.left = new FormAttachment(m_MatchStringBtn, SPACE_BETWEEN_LABEL_AND_ITEM);
        formData.bottom = new FormAttachment(m_MatchStringBtn, 0, SWT.BOTTOM);
        matchStringLbl.setLayoutData(formData);
        matchStringLbl.setText("Match whole word only");
        m_SearchUpBtn = new Button(m_Shell, SWT.CHECK);
        formData = new FormData();
        formData.width = 12;
        formData.height = 12;
        formData.top = new FormAttachment(m_MatchStringBtn, 2 * SPACE_BETWEEN_ROWS);
        formData.left = new FormAttachment(m_MatchStringBtn, 0, SWT.LEFT);
        m_SearchUpBtn.setLayoutData(formData);
        m_SearchUpBtn.setSelection(m_findState.getSearchUp());
        Label searchUpLbl = new Label(m_Shell, SWT.NONE);
        formData = new FormData();
        formData.left = new FormAttachment(m_SearchUpBtn, SPACE_BETWEEN_LABEL_AND_ITEM);
        formData.bottom = new FormAttachment(m_SearchUpBtn, 0, SWT.BOTTOM);
        searchUpLbl.setLayoutData(formData);
        searchUpLbl.setText("Search up");
        // pack sizes the shell to fit its controls before it is shown.
        m_Shell.pack();
        m_Shell.open();
        Display display = parent.getDisplay();
        // open does not return while the dialog is visible, even though Find leaves it open.
        while (!m_Shell.isDisposed()) {
            if (!display.readAndDispatch()) display.sleep();
        }
        return result;
    }
    public void close() {
        m_Shell.dispose();
    }
    /**
     * This offsets the dialog from the parent window's position rather than centring it.
     */
    private Point getDialogLocation(Shell parent) {
        // Offset this dialog from the application window's location
        Point pAppWindow = parent.getLocation();
        Point pResult = new Point(pAppWindow.x + FIND_INITIAL_OFFSET_X, pAppWindow.y + FIND_INITIAL_OFFSET_Y);
        return pResult;
    }
    /**
     * Description:
     *   Initates the Find process (in the parent view)
     */
    final void onFind() {
        // Every control is saved before findNext so the search runs with the current values. The
        // same values are then restored the next time open runs.
        m_findState.setLastSearchColumn(m_ColumnCmb.getSelectionIndex());
        m_findState.setSearchMatchCase(m_MatchBtn.getSelection());
        m_findState.setSearchMatchWholeString(m_MatchStringBtn.getSelection());
        m_findState.setSearchUp(m_SearchUpBtn.getSelection());
        m_findState.setLastSearchText(m_FindTxt.getText());
        m_spyUI.findNext(this);
    }
}
