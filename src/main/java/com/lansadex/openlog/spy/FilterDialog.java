/*
 * Shows a modal SWT dialog for choosing which message senders are enabled and which trace flags
 * each of their components logs. It uses a checkbox tree of sender nodes, component nodes and one
 * flag node per trace label. The tree is filled from the live OpenLogServer and component objects
 * and edited locally by check clicks and menu commands. Changes go back to those objects only when
 * OK or Apply walks the tree, after which the MessageReceiver is asked to save settings. Mixed
 * child states are recomputed bottom-up by markNode and markAncestors after each edit, and a
 * background thread asks the UI thread every half second to add nodes for components that newly
 * appear on enabled senders.
 */
package com.lansadex.openlog.spy;

import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogServer;
import com.lansadex.openlog.receiver.OpenLogServerComponent;
import com.lansadex.openlog.receiver.OpenLogServerGroup;

import java.io.File;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class FilterDialog extends Dialog
{
  Shell m_shell;
  /**
   * Supplies the current profile path for the title and the SaveSettings call made after apply,
   * add and remove.
   */
  MessageReceiver m_mrReceiver;
  /**
   * Check-style tree whose items each carry a FilterTreeItem as data; its type (application,
   * group, component, flag) picks every handler's branch, and its reference holds the matching
   * server, group, component or flag name.
   */
  Tree m_tree;
  Display m_display;
  /**
   * Created and started in open after the first build; stopped by Cancel, by OK and again after
   * the event loop ends, so a close through the window frame also stops it.
   */
  TreeUpdaterThread m_treeUpdaterThread;
  Menu m_contextMenu;
  /**
   * Gray used as the text color of disabled sender nodes; created in open and disposed when its
   * event loop exits, so it is valid only while the dialog is open.
   */
  Color m_disabledForeground;
  
  /**
   * Each command exists twice, once in the tree's pop-up menu and once in the Edit menu;
   * FilterMenuListener enables and disables both copies together.
   */
  MenuItem m_miAddServerContext;
  MenuItem m_miRemoveServerContext;
  MenuItem m_miClearAllContext;
  MenuItem m_miResetContext;
  MenuItem m_miEnableDebugContext;
  MenuItem m_miEnableInfoContext;
  MenuItem m_miEnableWarningContext;
  MenuItem m_miEnableErrorContext;
  MenuItem m_miEnableFatalContext;
  MenuItem m_miEnableActionContext;
  MenuItem m_miEnablePerformanceContext;
  MenuItem m_miEnableFunctionContext;
  
  MenuItem m_miAddServerMain;
  MenuItem m_miRemoveServerMain;
  MenuItem m_miClearAllMain;
  MenuItem m_miResetMain;
  MenuItem m_miEnableDebugMain;
  MenuItem m_miEnableInfoMain;
  MenuItem m_miEnableWarningMain;
  MenuItem m_miEnableErrorMain;
  MenuItem m_miEnableFatalMain;
  MenuItem m_miEnableActionMain;
  MenuItem m_miEnablePerformanceMain;
  MenuItem m_miEnableFunctionMain;
  
  private static class CONSTANTS
  {
    public static final int DIALOG_WIDTH = 360;
    public static final int DIALOG_HEIGHT = 505;
    public static final int DIALOG_SPACING = 5;
    public static final int FILTER_TREE_WIDTH = 295;
    public static final int FILTER_TREE_HEIGHT = 400;
    public static final int FILTER_BUTTON_WIDTH = 100;
    public static final int FILTER_BUTTON_HEIGHT = 25;
    public static final int FILTER_OFFSET_X = 80;
    public static final int FILTER_OFFSET_Y = 50;
    
    public static final String FILTER_TITLE = "Filter Settings";
    public static final String FILTER_TITLE_DELIMITER = "  -  ";
    public static final String TAB_TITLE_COMPONENTS = "Components";
    public static final String TAB_TITLE_PROFILES = "Profiles";
    public static final String BUTTON_TEXT_SETFILTERS = "&OK";
    public static final String BUTTON_TEXT_CANCEL = "&Cancel";
    public static final String BUTTON_TEXT_APPLY = "&Apply";
    public static final String TRACE_LABEL_DEBUG = "Debug";
    public static final String TRACE_LABEL_INFO = "Info";
    public static final String TRACE_LABEL_WARNING = "Warning";
    public static final String TRACE_LABEL_ERROR = "Error";
    public static final String TRACE_LABEL_FATAL = "Fatal";
    public static final String TRACE_LABEL_ACTION = "Action";
    public static final String TRACE_LABEL_PERFORMANCE = "Performance";
    public static final String TRACE_LABEL_FUNCTION = "Function";
    
    public static final String PROFILE_HEADER_NAME = "Name";
    public static final String PROFILE_HEADER_LOCATION = "Location";
    public static final int PROFILE_WIDTH_NAME = 80;
    public static final int PROFILE_WIDTH_LOCATION = 230;
    public static final int PROFILE_TABLE_WIDTH = 295;
    public static final int PROFILE_TABLE_HEIGHT = 400;

    public static final String SERVER_MENU_ADD = "Add Message Sender";
    public static final String SERVER_MENU_REMOVE = "Remove Message Sender";
    public static final String SERVER_MENU_RESET = "Reset Filters";
    public static final String SERVER_MENU_CLEARALL = "Clear All Filters";
    public static final String SERVER_MENU_ENABLEDEBUG = "Enable Debug";
    public static final String SERVER_MENU_ENABLEINFO = "Enable Info";
    public static final String SERVER_MENU_ENABLEWARNING = "Enable Warning";
    public static final String SERVER_MENU_ENABLEERROR = "Enable Error";
    public static final String SERVER_MENU_ENABLEFATAL = "Enable Fatal";
    public static final String SERVER_MENU_ENABLEACTION = "Enable Action";
    public static final String SERVER_MENU_ENABLEPERFORMANCE = "Enable Performance";
    public static final String SERVER_MENU_ENABLEFUNCTION = "Enable Function";
    
    
    public static final int TRACE_DEBUG = 0;
    public static final int TRACE_INFO = 1;
    public static final int TRACE_WARNING = 2;
    public static final int TRACE_ERROR = 3;
    public static final int TRACE_FATAL = 4;
    public static final int TRACE_ACTION = 5;
    public static final int TRACE_PERFORMANCE = 6;
    public static final int TRACE_FUNCTION = 7;
    public static final int TRACE_RESET = 8;
    public static final int TRACE_CLEARALL = 9;
    
    /**
     * The order of these labels fixes the order of the flag nodes under every component; the
     * strings double as the flag names passed to component IsEnabled and Enable and as the menu
     * item data EnableListener reads.
     */
    public static final String TRACE_LABELS[] = new String [] {TRACE_LABEL_DEBUG, TRACE_LABEL_INFO, TRACE_LABEL_WARNING, TRACE_LABEL_ERROR,
                                                               TRACE_LABEL_FATAL, TRACE_LABEL_ACTION, TRACE_LABEL_PERFORMANCE, TRACE_LABEL_FUNCTION };
  }
  /**
   * The three values markNode and getCheckState return: EMPTY is an unchecked box, PARTIAL a
   * grayed one, COMPLETE a checked, ungrayed one.
   */
  private class CHECKSTATES
  {
    public static final int EMPTY = 0;
    public static final int PARTIAL = 1;
    public static final int COMPLETE = 2;
  }
  
  public FilterDialog(Shell parent, MessageReceiver mrReceiver)
  {
    super(parent);
    m_mrReceiver = mrReceiver;
    m_display = parent.getDisplay();
  }
  
  private class CancelAdapter extends SelectionAdapter
  {
    Shell m_shell;
    
    public CancelAdapter(Shell shell)
    {
      m_shell = shell;
    }
    
    public void widgetSelected(SelectionEvent e)
    {
      // Ends the refresh loop after its current sleep and closes; tree edits not yet applied are
      // dropped, because nothing here writes back to the servers.
      m_treeUpdaterThread.stopThread();
      m_shell.dispose();
    }    
  }
  
  private class ApplyChangesAdapter extends SelectionAdapter
  {
    boolean m_closeDialog;
    Shell m_shell;
    
    public ApplyChangesAdapter(Shell shell, boolean closeDialog)
    {
      m_shell = shell;
      m_closeDialog = closeDialog;
    }
    
    public void widgetSelected(SelectionEvent e)
    {
      // Writes the tree back: each sender's box becomes its enabled state and each flag box under
      // its components becomes that flag's state. A failure on one sender is printed and the loop
      // moves on, so the other senders are still applied and SaveSettings still runs.
      TreeItem applicationNodes[] = getApplicationNodes();
      int numApps = applicationNodes.length;
      
      for (int i=0; i<numApps; i++)
      {
        TreeItem nextAppNode = applicationNodes[i];
        
        try
        {
          applyApplicationNodeSettings(nextAppNode);
        }
        catch (Exception exp)
        {
          exp.printStackTrace();
        }
      }
      
      m_mrReceiver.SaveSettings();
      
      // OK passes true and closes after saving; Apply passes false and keeps both the dialog and
      // its refresh thread running.
      if (m_closeDialog)
      {
        m_treeUpdaterThread.stopThread();
        m_shell.dispose();
      }
    }
    
  }
  
  private class FilterTreeAdapter extends SelectionAdapter
  {
    public void widgetSelected(SelectionEvent e)
    {
      TreeItem treeItem = (TreeItem)e.item;
      // SWT reports a checkbox toggle as a selection whose detail equals SWT.CHECK (32); other
      // selections carry a different detail and are ignored, so only check clicks reach the tree
      // logic.
      boolean itemChanged = (32 == e.detail);
      
      if (itemChanged)
      {
        try
        {
          handleTreeNodeChecked(treeItem);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    }

        
  }
  
  /**
   * Runs on the UI thread through Display.asyncExec; catching Throwable keeps an error in one
   * refresh from propagating out of the UI thread's event dispatch.
   */
  private class TreeUpdateOperation implements Runnable
  {
    public void run()
    {
      try
      {
        updateTree();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
  }
  
  private class TreeUpdaterThread extends Thread
  {
    /**
     * Declared volatile so the write made on the UI thread by stopThread is seen by this thread's
     * loop.
     */
    private volatile boolean kill;
    
    private TreeUpdaterThread()
    {
      super();
      kill = false;
    }
    
    public void stopThread()
    {
      synchronized (this)
      {
        kill = true;
      }
    }
    
    public void run()
    {
      try
      {
        // The flag is tested only once per half second, so after stopThread one more refresh can
        // still be posted; the isDisposed check in updateTree turns such a late refresh into a
        // no-op once the dialog is gone.
        while (!kill)
        {
          /*
           * Sleep for 1/2 second before updating the tree
           */
          Thread.sleep(500);
          
          TreeUpdateOperation op = new TreeUpdateOperation();          
          // Widgets may only be touched from the UI thread, so the refresh is queued there instead
          // of running here.
          m_display.asyncExec(op);
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    
    public void finalize()
    {
      kill = true;
    }
    
  }  
  
  private class AddServerListener implements Listener
  {
    public void handleEvent(Event e)
    {
      // Only a positive result with a non-empty name adds a sender. The sender is added and saved
      // at once, and the tree is rebuilt from server state, which discards any checkbox edits not
      // yet applied.
      AddServerDialog d = new AddServerDialog(m_shell);
      int nResult = d.open();
      
      if (nResult > 0)
      {
        String sNewServerName = d.getValue();
        
        if (null != sNewServerName)
        {
          if (sNewServerName.length() > 0)
          {
            OpenLogClientService.AddServer(sNewServerName);
            m_tree.removeAll();
            buildTree();
            m_mrReceiver.SaveSettings();
          }
        }
      }
    }
  }
  
  private class RemoveServerListener implements Listener
  {
    public void handleEvent(Event e)
    {
      // With nothing selected, or with a node that is not a sender, getServerFromItem throws; the
      // empty catch turns that into a null server, so the command silently does nothing.
      TreeItem selectedNode = getSelectedNode();
      OpenLogServer server = null;
      
      try
      {
        server = getServerFromItem(selectedNode);
      }
      catch (Exception ex)
      {
      }
      
      if (null != server)
      {
        String serverName = server.GetApplicationName();
        boolean bConfirmedRemove = confirmServerRemoval(serverName);
        
        if (bConfirmedRemove)
        {
          // Removal takes effect and is saved immediately, not deferred to OK; the rebuild also
          // reloads every other node from stored state, dropping unapplied edits.
          OpenLogClientService.RemoveServer(serverName);
          m_tree.removeAll();
          buildTree();
          m_mrReceiver.SaveSettings();
        }
      }

    }
    
  }
  
  private class ResetListener implements Listener
  {
    /**
     * Resets the selection's flag boxes to the defaults in the tree only; nothing reaches the
     * servers until apply. Senders and groups ask for confirmation first, while a single component
     * is reset without asking.
     */
    public void handleEvent(Event e)
    {
      try
      {
        TreeItem selectedNode = getSelectedNode();
        if (null == selectedNode)
          return;
        FilterTreeItem fti = (FilterTreeItem)selectedNode.getData();
        FilterTreeItem.Type type = fti.getType();
        String message = null;
        String title = "Confirm Filter Reset";
        
        if (FilterTreeItem.TYPE_APPLICATION == type)
        {
          OpenLogServer server = getServerFromItem(selectedNode);
          String name = server.GetApplicationName();
          message = "Are you sure you want to reset all the filters for the message sender " + name + " to their default values?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            // Leaves the sender node's own box as it was, since setAllDefaultFlagsChecked only
            // changes flag, component and group nodes.
            setAllDefaultFlagsChecked(selectedNode);
          }
            
        }
        else if (FilterTreeItem.TYPE_COMPONENT == type)
        {
          setAllComponentDefaultFlagsChecked(selectedNode);       
          // Recomputes the component from its flags, four of eight checked with the defaults and
          // therefore PARTIAL, then walks up to the sender node, where markAncestors stops.
          markAncestors(selectedNode);
        }
        else if (FilterTreeItem.TYPE_GROUP == type)
        {
          OpenLogServerGroup group = getGroupFromItem(selectedNode);
          String name = group.GetName();
          message = "Are you sure you want to reset all the filters for the group " + name + " to their default values?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            setAllDefaultFlagsChecked(selectedNode);
            markAncestors(selectedNode);
          }
            
        } 
        
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      
    }
    
  }
  
  /**
   * Unchecks every node below the selection, in the tree only; senders and groups ask first.
   */
  private class ClearAllListener implements Listener
  {
    public void handleEvent(Event e)
    {
      try
      {
        TreeItem selectedNode = getSelectedNode();
        if (null == selectedNode)
          return;
        FilterTreeItem fti = (FilterTreeItem)selectedNode.getData();
        FilterTreeItem.Type type = fti.getType();
        String message = null;
        String title = "Confirm Filter Clear";
        
        if (FilterTreeItem.TYPE_APPLICATION == type)
        {
          OpenLogServer server = getServerFromItem(selectedNode);
          String name = server.GetApplicationName();
          message = "Are you sure you want to clear all the filters for all components on the message sender " + name + "?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            recursiveSetChecked(selectedNode, false);
            // The sender is re-checked after the clear so that it stays enabled on apply, with
            // every flag of its components turned off.
            selectedNode.setChecked(true);
          }
            
        }
        else if (FilterTreeItem.TYPE_COMPONENT == type)
        {
          // A component is cleared without confirmation.
          recursiveSetChecked(selectedNode, false);          
        }
        else if (FilterTreeItem.TYPE_GROUP == type)
        {
          OpenLogServerGroup group = getGroupFromItem(selectedNode);
          String name = group.GetName();
          message = "Are you sure you want to clear all the filters for the group " + name + "?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            recursiveSetChecked(selectedNode, false);
          }
            
        } 
        
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    
  }
  
  private class EnableListener implements Listener
  {
    public void handleEvent(Event e)
    {
      try
      {
        TreeItem selectedNode = getSelectedNode();
        // The flag name comes from the data set on each Enable menu item in open, one of the
        // TRACE_LABELS strings, e.g. "Debug" for both Enable Debug items.
        String flagName = (String)e.widget.getData();

        // Only sender and group selections are handled; for a component or flag node no branch
        // matches and nothing happens, in line with the menu enabling rules.
        if (null == selectedNode)
          return;
        FilterTreeItem fti = (FilterTreeItem)selectedNode.getData();
        FilterTreeItem.Type type = fti.getType();
        String message = null;
        String title = "Confirm Enable " + flagName;
        
        if (FilterTreeItem.TYPE_APPLICATION == type)
        {
          OpenLogServer server = getServerFromItem(selectedNode);
          String name = server.GetApplicationName();
          message = "Are you sure you want to enable " + flagName + " for all components on the message sender " + name + "?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            recursiveEnableFlag(selectedNode, flagName);
          }            
        }
        else if (FilterTreeItem.TYPE_GROUP == type)
        {
          OpenLogServerGroup group = getGroupFromItem(selectedNode);
          String name = group.GetName();
          message = "Are you sure you want to enable " + flagName + " for all components in the group " + name + "?";
          boolean bConfirmed = askUser(title, message);
          
          if (bConfirmed)
          {
            recursiveEnableFlag(selectedNode, flagName);
          }            
        } 
        
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    
  }
  
  private class FilterMenuListener implements MenuListener
  {
    /**
     * Runs each time either menu opens, so enabling reflects the selection at that moment.
     */
    public void menuShown(MenuEvent e)
    {
      TreeItem selectedNode = getSelectedNode();
      enableMenuItems(selectedNode);        
    }
    
    public void menuHidden(MenuEvent e)
    {
      
    }

    /**
     * Add is always available and Remove only for a sender. Reset and Clear need a checked sender,
     * a component or a group. The Enable items need a checked sender or a group. An unchecked
     * sender has no child nodes, so those commands would have nothing to act on, and with nothing
     * or a flag selected only Add stays enabled.
     */
    private void enableMenuItems(TreeItem selectedItem)
    {
      boolean isServer = false;
      boolean isGroup = false;
      boolean isComponent = false;
      boolean isFlag = false;
      boolean isChecked = false;
      
      if (null != selectedItem)
      {
        FilterTreeItem fti = (FilterTreeItem)selectedItem.getData();
        FilterTreeItem.Type type = fti.getType();
      
        if (FilterTreeItem.TYPE_APPLICATION == type)
          isServer = true;
        else if (FilterTreeItem.TYPE_COMPONENT == type)
          isComponent = true;
        else if (FilterTreeItem.TYPE_FLAG == type)
          isFlag = true;
        else if (FilterTreeItem.TYPE_GROUP == type)
          isGroup = true;
      
        isChecked = selectedItem.getChecked();
      }
      
      // Both sets are updated because the pop-up and Edit menus each carry their own
      // FilterMenuListener, and either may be the next one shown.
      m_miAddServerContext.setEnabled(true);
      m_miRemoveServerContext.setEnabled(isServer);
      m_miClearAllContext.setEnabled( (isServer && isChecked) || isComponent || isGroup );
      m_miResetContext.setEnabled( (isServer && isChecked) || isComponent || isGroup );
      m_miEnableDebugContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableInfoContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableWarningContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableErrorContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableFatalContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableActionContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnablePerformanceContext.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableFunctionContext.setEnabled( (isServer && isChecked) || isGroup );
      
      m_miAddServerMain.setEnabled(true);
      m_miRemoveServerMain.setEnabled(isServer);
      m_miClearAllMain.setEnabled( (isServer && isChecked) || isComponent || isGroup );
      m_miResetMain.setEnabled( (isServer && isChecked) || isComponent || isGroup );
      m_miEnableDebugMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableInfoMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableWarningMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableErrorMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableFatalMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableActionMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnablePerformanceMain.setEnabled( (isServer && isChecked) || isGroup );
      m_miEnableFunctionMain.setEnabled( (isServer && isChecked) || isGroup );
    }
    
  }
  
  private static final String MENU_EDIT = "&Edit";
  /**
   * Builds the shell, menus, tree and buttons, then blocks in a local event loop until the shell
   * is disposed by OK, Cancel or the window's close box.
   */
  public void open()
  {
    Shell parent = getParent();
    m_shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    m_shell.setSize(CONSTANTS.DIALOG_WIDTH, CONSTANTS.DIALOG_HEIGHT);
    // The title shows only the last path element of the current profile, e.g. a profile at
    // profiles/dev.xml gives "Filter Settings  -  dev.xml".
    File fTemp = new File(m_mrReceiver.getCurrentProfile());
    m_shell.setText(CONSTANTS.FILTER_TITLE + CONSTANTS.FILTER_TITLE_DELIMITER + fTemp.getName());
    m_shell.setLocation(getDialogLocation(parent));
    
    Menu menuBar = new Menu(m_shell, SWT.BAR);
    m_shell.setMenuBar(menuBar);
    
    MenuItem editMenuItem = new MenuItem(menuBar, SWT.CASCADE);
    editMenuItem.setText(MENU_EDIT);

    Menu editMenu = new Menu(m_shell, SWT.DROP_DOWN);
    editMenu.addMenuListener(new FilterMenuListener());
    editMenuItem.setMenu(editMenu);
    
    RowLayout loShell = new RowLayout();
    loShell.wrap = true;
    loShell.justify = true;
    loShell.pack = true;
    loShell.spacing = CONSTANTS.DIALOG_SPACING;
    m_shell.setLayout(loShell);
    
    Composite cmpTree = new Composite(m_shell, SWT.BORDER);    
    cmpTree.setLayoutData(new RowData(340, 400));
    cmpTree.setLayout(new FillLayout());
    
    Composite cmpButtons = new Composite(m_shell, SWT.NULL);
    cmpButtons.setLayoutData(new RowData(340, 35));
    RowLayout loButtons = new RowLayout();
    loButtons.wrap = false;
    loButtons.justify = false;
    loButtons.pack = false;
    loButtons.spacing = CONSTANTS.DIALOG_SPACING;
    cmpButtons.setLayout(loButtons);
    
    // SWT.CHECK gives each item a checkbox; this dialog shows PARTIAL by setting the grayed flag
    // on such a box.
    m_tree = new Tree(cmpTree, SWT.CHECK);    
    m_tree.setBackground(getParent().getDisplay().getSystemColor(SWT.COLOR_WHITE));
    // A Color allocated with new must be disposed by its owner; that happens after the event loop
    // ends.
    m_disabledForeground = new Color(getParent().getDisplay(), 120, 120, 120);
    m_tree.setLayoutData(new RowData(295, 400));
        
    // The tree is built before the refresh thread starts, so the first refresh sees a complete
    // tree.
    buildTree();
    
    m_treeUpdaterThread = new TreeUpdaterThread();
    m_treeUpdaterThread.setPriority(Thread.MIN_PRIORITY);
    m_treeUpdaterThread.start();
    

    
    m_tree.addSelectionListener(new FilterTreeAdapter());
    
    m_contextMenu = new Menu(m_shell, SWT.POP_UP);
    m_contextMenu.addMenuListener(new FilterMenuListener());
    
    m_miAddServerContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ADD, new AddServerListener());
    m_miAddServerMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ADD, new AddServerListener());
    
    m_miRemoveServerContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_REMOVE, new RemoveServerListener());
    m_miRemoveServerMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_REMOVE, new RemoveServerListener());
    
    new MenuItem(m_contextMenu, SWT.SEPARATOR);
    new MenuItem(editMenu, SWT.SEPARATOR);
    
    
    m_miResetContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_RESET, new ResetListener());
    m_miResetMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_RESET, new ResetListener());
    
    m_miClearAllContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_CLEARALL, new ClearAllListener());
    m_miClearAllMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_CLEARALL, new ClearAllListener());
    
    new MenuItem(m_contextMenu, SWT.SEPARATOR);
    new MenuItem(editMenu, SWT.SEPARATOR);
  
    EnableListener enableListener = new EnableListener();
    
    m_miEnableDebugContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEDEBUG, enableListener);
    m_miEnableDebugMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEDEBUG, enableListener);
    // The data on each Enable item carries the flag name, which lets one EnableListener serve all
    // sixteen Enable items.
    m_miEnableDebugContext.setData(CONSTANTS.TRACE_LABEL_DEBUG);
    m_miEnableDebugMain.setData(CONSTANTS.TRACE_LABEL_DEBUG);
    
    m_miEnableInfoContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEINFO, enableListener);
    m_miEnableInfoMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEINFO, enableListener);
    m_miEnableInfoContext.setData(CONSTANTS.TRACE_LABEL_INFO);
    m_miEnableInfoMain.setData(CONSTANTS.TRACE_LABEL_INFO);
    
    m_miEnableWarningContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEWARNING, enableListener);
    m_miEnableWarningMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEWARNING, enableListener);
    m_miEnableWarningContext.setData(CONSTANTS.TRACE_LABEL_WARNING);
    m_miEnableWarningMain.setData(CONSTANTS.TRACE_LABEL_WARNING);
    
    m_miEnableErrorContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEERROR, enableListener);
    m_miEnableErrorMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEERROR, enableListener);
    m_miEnableErrorContext.setData(CONSTANTS.TRACE_LABEL_ERROR);
    m_miEnableErrorMain.setData(CONSTANTS.TRACE_LABEL_ERROR);
    
    m_miEnableFatalContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEFATAL, enableListener);
    m_miEnableFatalMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEFATAL, enableListener);
    m_miEnableFatalContext.setData(CONSTANTS.TRACE_LABEL_FATAL);
    m_miEnableFatalMain.setData(CONSTANTS.TRACE_LABEL_FATAL);
    
    m_miEnableActionContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEACTION, enableListener);
    m_miEnableActionMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEACTION, enableListener);
    m_miEnableActionContext.setData(CONSTANTS.TRACE_LABEL_ACTION);
    m_miEnableActionMain.setData(CONSTANTS.TRACE_LABEL_ACTION);
    
    m_miEnablePerformanceContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEPERFORMANCE, enableListener);
    m_miEnablePerformanceMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEPERFORMANCE, enableListener);
    m_miEnablePerformanceContext.setData(CONSTANTS.TRACE_LABEL_PERFORMANCE);
    m_miEnablePerformanceMain.setData(CONSTANTS.TRACE_LABEL_PERFORMANCE);
    
    m_miEnableFunctionContext = setMenuItem(m_contextMenu, CONSTANTS.SERVER_MENU_ENABLEFUNCTION, enableListener);
    m_miEnableFunctionMain = setMenuItem(editMenu, CONSTANTS.SERVER_MENU_ENABLEFUNCTION, enableListener);
    m_miEnableFunctionContext.setData(CONSTANTS.TRACE_LABEL_FUNCTION);
    m_miEnableFunctionMain.setData(CONSTANTS.TRACE_LABEL_FUNCTION);
    
    m_tree.setMenu(m_contextMenu);
    
    
    Button btnSetFilters = new Button(cmpButtons, SWT.PUSH);
    btnSetFilters.setText(CONSTANTS.BUTTON_TEXT_SETFILTERS);
    btnSetFilters.setLayoutData(new RowData(CONSTANTS.FILTER_BUTTON_WIDTH, CONSTANTS.FILTER_BUTTON_HEIGHT));
    boolean closeDialog = true;
    btnSetFilters.addSelectionListener(new ApplyChangesAdapter(m_shell, closeDialog));
    
    Button btnCancel = new Button(cmpButtons, SWT.PUSH);
    btnCancel.setText(CONSTANTS.BUTTON_TEXT_CANCEL);
    btnCancel.setLayoutData(new RowData(CONSTANTS.FILTER_BUTTON_WIDTH, CONSTANTS.FILTER_BUTTON_HEIGHT));
    // The button's shell is m_shell, because cmpButtons is a child of it.
    btnCancel.addSelectionListener(new CancelAdapter(btnCancel.getShell()));
    
    Button btnApply = new Button(cmpButtons, SWT.PUSH);
    btnApply.setText(CONSTANTS.BUTTON_TEXT_APPLY);
    btnApply.setLayoutData(new RowData(CONSTANTS.FILTER_BUTTON_WIDTH, CONSTANTS.FILTER_BUTTON_HEIGHT));
    closeDialog = false;
    btnApply.addSelectionListener(new ApplyChangesAdapter(m_shell, closeDialog));

    m_shell.layout();
    m_shell.open();
    Display display = parent.getDisplay();
    
    // Standard SWT modal loop: dispatch pending events, otherwise sleep until one arrives, and
    // repeat until the shell is disposed.
    while (!m_shell.isDisposed())
    {
      if (!display.readAndDispatch())
      {
        display.sleep();
      }
    }
    // Stops the refresh thread again because closing through the window frame bypasses the OK and
    // Cancel handlers; a second stopThread call only sets the flag once more.
    m_treeUpdaterThread.stopThread();
    m_disabledForeground.dispose();
  }
  
  private MenuItem setMenuItem(Menu mParent, String sText, Listener listener)
  {
    MenuItem miNew = new MenuItem(mParent, SWT.PUSH);
    miNew.setText(sText);
    miNew.addListener(SWT.Selection, listener);
    return miNew;    
  }
  
  /**
   * Refresh pass run on the UI thread. Only checked senders are examined, since unchecked sender
   * nodes have no children. It returns quietly if the tree does not exist yet or is already
   * disposed, which covers refreshes still queued after the dialog closes.
   */
  private void updateTree() throws Exception
  {
    if (null == m_tree)
      return;
    if (m_tree.isDisposed())
      return;
    
    TreeItem applicationNodes[] = m_tree.getItems();
    int numApps = null == applicationNodes ? 0 : applicationNodes.length;
    
    for (int i=0; i<numApps; i++)
    {
      TreeItem nextServerNode = applicationNodes[i];
      
      if (nextServerNode.getChecked())
      {
        updateServerNode(nextServerNode);
      }
    }
  }
  
  /**
   * Adds nodes only for components that have none yet, and only when the sender reports more
   * components than the node has children; it never removes nodes. Example: three component nodes
   * and five components means the two names not found among the node texts get new nodes. The
   * sender node itself is not re-marked.
   */
  private void updateServerNode(TreeItem serverNode) throws Exception
  {
    /*
     * Update the sub items of this node, based on
     * the server's current components.
     */
    OpenLogServer server = getServerFromItem(serverNode);
    OpenLogServerComponent components[] = server.GetComponents();
    int numComponents = null == components ? 0 : components.length;
    int numComponentNodes = serverNode.getItemCount();
    
    if (numComponentNodes < numComponents)
    {
      /*
       * There may be new components on this server.
       * Get the name of each component node and build a hashset
       * out of it
       */
      HashMap componentNodeNameSet = new HashMap(numComponentNodes);
      TreeItem componentNodes[] = serverNode.getItems();
      Object dummy = new Object();
      
      // A HashMap with one shared dummy value serves as a set of the existing node texts, so each
      // component name is looked up in constant time.
      for (int i=0; i<numComponentNodes; i++)
      {
        TreeItem nextComponentNode = componentNodes[i];
        componentNodeNameSet.put(nextComponentNode.getText(), dummy);
      }
      
      for (int i=0; i<numComponents; i++)
      {
        OpenLogServerComponent nextComponent = components[i];
        String nextComponentName = nextComponent.GetName();
        
        if (!componentNodeNameSet.containsKey(nextComponentName))
        {
          /*
           * Need to add this component node to the tree
           */
          TreeItem addedComponentNode = addComponentNodeToTree(nextComponent, serverNode);
          boolean recursive = true;
          // Recursive marking sets each new flag box from the component's stored state and then
          // the component box from those flags.
          markNode(addedComponentNode, recursive);
        }
      }
    }
  }

  /**
   * Rebuilds the whole tree from OpenLogClientService.GetServers(): enabled senders get component
   * and flag nodes, disabled ones a bare node. markTree then sets every box from stored state, so
   * checkbox edits not yet applied are lost.
   */
  private void buildTree()
  {
    m_tree.removeAll();    
    OpenLogServer servers[] = OpenLogClientService.GetServers();
    int numServers = null == servers ? 0 : servers.length;
    
    for (int i=0; i<numServers; i++)
    {
      OpenLogServer nextServer = servers[i];
      boolean addSubNodes = nextServer.IsEnabled();
      addServerNodeToTree(nextServer, addSubNodes);
    }
    
    markTree();
  }
  
  private void markTree()
  {
    TreeItem applicationNodes[] = m_tree.getItems();
    int numApps = null == applicationNodes ? 0 : applicationNodes.length;
    
    for (int i=0; i<numApps; i++)
    {
      TreeItem nextServerNode = applicationNodes[i];
      
      try
      {
        markServerNode(nextServerNode);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    
  }
  
  /**
   * Marks a sender node from the server's stored enabled flag, recursing through all of its
   * descendants.
   */
  private void markServerNode(TreeItem serverNode) throws Exception
  {
    OpenLogServer server = getServerFromItem(serverNode);
    boolean enabled = server.IsEnabled();
    boolean recursive = true;
    markServerNode(serverNode, enabled, recursive);
  }
  
  /**
   * For an enabled sender, markNode first sets every descendant from stored state; the sender is
   * then forced to checked, ungrayed and black text whatever its children hold, so a sender box
   * never shows PARTIAL. A disabled sender is shown unchecked, grayed and in the dim color, and
   * its children are left untouched.
   */
  private void markServerNode(TreeItem serverNode, boolean enabled, boolean recursive) throws Exception
  {
    if (enabled)
    {
      markNode(serverNode, recursive);
      serverNode.setChecked(true);
      serverNode.setGrayed(false);
      serverNode.setForeground(getParent().getDisplay().getSystemColor(SWT.COLOR_BLACK));
    }
    else
    {
      serverNode.setChecked(false);
      serverNode.setGrayed(true);
      serverNode.setForeground(m_disabledForeground);
    }
    
  }
  
  /**
   * Sets the node's box from its children and returns the resulting state. With recursive true
   * each child is marked first, which for flag nodes rereads the component's stored flags. With
   * false the children's current boxes are read through getCheckState, keeping unapplied edits.
   * Flag nodes are handed to markFlagNode.
   */
  private int markNode(TreeItem node, boolean recursive) throws Exception
  {        
    FilterTreeItem fti = (FilterTreeItem)node.getData();
    FilterTreeItem.Type nodeType = fti.getType();
    int thisNodeCheckState;
    
    if (FilterTreeItem.TYPE_FLAG == nodeType)
    {
      return markFlagNode(node, fti);
    }

    TreeItem childNodes[] = node.getItems();
    int numChildren = null == childNodes ? 0 : childNodes.length;
    boolean foundCheckedChild = false;
    boolean foundUncheckedChild = false;
    boolean foundGreyedChild = false;
    
    for (int i=0; i<numChildren; i++)
    {
      TreeItem nextChildNode = childNodes[i];
      int childCheckState;
      
      if (recursive)
      {
        childCheckState = markNode(nextChildNode, recursive);
      }
      else
      {
        childCheckState = getCheckState(nextChildNode);
      }
      
      switch (childCheckState)
      {
        case CHECKSTATES.EMPTY:
        {
          foundUncheckedChild = true;
          break;
        }
        case CHECKSTATES.COMPLETE:
        {
          foundCheckedChild = true;
          break;
        }
        default:
        {
          foundGreyedChild = true;
        }
      }
      
    } //for

    // Mixed or partial children give PARTIAL, e.g. a component with Fatal and Error checked and
    // six flags unchecked. All children checked gives COMPLETE. No checked child, including a node
    // without any children, gives EMPTY.
    if ( (foundCheckedChild && foundUncheckedChild) || foundGreyedChild )
    {
      node.setChecked(true);
      node.setGrayed(true);
      thisNodeCheckState = CHECKSTATES.PARTIAL;
    }
    else if (foundCheckedChild)
    {
      node.setChecked(true);
      node.setGrayed(false);
      thisNodeCheckState = CHECKSTATES.COMPLETE;
    }
    else
    {
      node.setChecked(false);
      node.setGrayed(false);
      thisNodeCheckState = CHECKSTATES.EMPTY;
    }

    return thisNodeCheckState;
  }
  
  /**
   * Takes the flag box value from the owning component's stored IsEnabled result, not from the
   * tree, and returns COMPLETE or EMPTY; the flag's parent must be a component node or
   * getComponentFromItem throws.
   */
  private int markFlagNode(TreeItem flagNode, FilterTreeItem fti) throws Exception
  {
    String flagName = (String)fti.getReference();
    TreeItem componentNode = flagNode.getParentItem();      
    OpenLogServerComponent component = getComponentFromItem(componentNode);      
    boolean flagEnabled = component.IsEnabled(flagName);
    flagNode.setChecked(flagEnabled);
    
    if (flagEnabled)
      return CHECKSTATES.COMPLETE;
    else
      return CHECKSTATES.EMPTY;
  }
  
  /**
   * Gray is tested first, so a grayed box counts as PARTIAL whether or not it is checked.
   */
  private int getCheckState(TreeItem node)
  {
    if (node.getGrayed())
      return CHECKSTATES.PARTIAL;
    else if (node.getChecked())
      return CHECKSTATES.COMPLETE;
    else
      return CHECKSTATES.EMPTY;
  }
  
  /**
   * Forces every box in the subtree to one value and removes all gray, so afterwards every node
   * below reads as COMPLETE or EMPTY.
   */
  private void recursiveSetChecked(TreeItem node, boolean checked)
  {
    node.setChecked(checked);
    node.setGrayed(false);
    TreeItem children[] = node.getItems();
    int numChildren = null == children? 0 : children.length;
    
    for (int i=0; i<numChildren; i++)
    {
      TreeItem nextChildNode = children[i];
      recursiveSetChecked(nextChildNode, checked);
    }
  }
  
  /**
   * Checks every flag node below node whose text equals flagName and leaves other flags alone.
   * Children are handled before their parent is re-marked non-recursively, so each component and
   * group sees its children's updated boxes. The sender node is not re-marked and keeps its box.
   * Example: enabling Debug on a component holding only the four defaults gives five of eight,
   * still PARTIAL.
   */
  private void recursiveEnableFlag(TreeItem node, String flagName) throws Exception
  {
    FilterTreeItem fti = (FilterTreeItem)node.getData();
    FilterTreeItem.Type nodeType = fti.getType();
    
    if (FilterTreeItem.TYPE_FLAG == nodeType)
    {
      if (flagName.equals(node.getText()))
        node.setChecked(true);
      return;
    }
    
    TreeItem childNodes[] = node.getItems();
    int numChildren = null == childNodes? 0 : childNodes.length;
    
    for (int i=0; i<numChildren; i++)
    {
      TreeItem nextChildNode = childNodes[i];
      recursiveEnableFlag(nextChildNode, flagName);
    }
    
    if (FilterTreeItem.TYPE_APPLICATION != nodeType)
    {
      boolean recursive = false;
      markNode(node, recursive);
    }
  }
  
  /**
   * Re-marks node and each ancestor above it, stopping before the sender node, each from its
   * children's current boxes so PARTIAL stays consistent after a local edit. Passing a sender node
   * changes nothing.
   */
  private void markAncestors(TreeItem node) throws Exception
  {
    FilterTreeItem fti = (FilterTreeItem)node.getData();
    FilterTreeItem.Type nodeType = fti.getType();
    
    if (FilterTreeItem.TYPE_APPLICATION == nodeType)
      return;
    
    boolean recursive = false;
    markNode(node, recursive);
    
    TreeItem parent = node.getParentItem();
    
    if (null != parent)
      markAncestors(parent);
  }
  
  /**
   * Appends a top-level node for a server with the server as its reference. Children are added
   * only when addSubnodes is true; buildTree passes the server's enabled flag, so disabled senders
   * stay childless.
   */
  private TreeItem addServerNodeToTree(OpenLogServer server, boolean addSubnodes)
  {
    TreeItem serverNode = new TreeItem(m_tree, SWT.NULL);
    String applicationName = server.GetApplicationName();
    serverNode.setText(applicationName);
    FilterTreeItem fti = new FilterTreeItem(FilterTreeItem.TYPE_APPLICATION, server);
    serverNode.setData(fti);    
    
    if (addSubnodes)
    {
      OpenLogServerGroup[] subGroups = server.GetServerRootGroup().GetServerGroups();
      OpenLogServerComponent[] components = server.GetComponents();
      addSubGroupsAndComponentsToTree(subGroups, components, serverNode);
    }
    
    return serverNode;
  }
    
  /**
   * Adds a component node, with its flag nodes, under parentNode for each component in array
   * order; a null array counts as empty.
   */
  private void addSubGroupsAndComponentsToTree(OpenLogServerGroup[] subGroups, OpenLogServerComponent[] components, TreeItem parentNode)
  {
    int numComponents = null == components ? 0 : components.length;
    
    for (int i=0; i<numComponents; i++)
    {
      OpenLogServerComponent component = components[i];
      addComponentNodeToTree(component, parentNode);
    }
    
    int numGroups = null == subGroups ? 0 : subGroups.length;
    
    for (int i=0; i<numGroups; i++)
    {
      OpenLogServerGroup group = subGroups[i];
    }
  }
  
  private void addGroupNodeToTree(OpenLogServerGroup group, TreeItem parentNode)
  {
    TreeItem groupNode = new TreeItem(m_tree, SWT.NULL);
    String groupName = group.GetName();
    groupNode.setText(groupName);
    FilterTreeItem fti = new FilterTreeItem(FilterTreeItem.TYPE_GROUP, group);
    groupNode.setData(fti);
    OpenLogServerGroup subGroups[] = group.GetServerGroups();
    OpenLogServerComponent components[] = group.GetServerComponents();
    addSubGroupsAndComponentsToTree(subGroups, components, groupNode);
  }
  
  /**
   * Adds a component node with one flag node per TRACE_LABELS entry, eight in all and in that
   * order; their boxes stay unset until a marking pass runs.
   */
  private TreeItem addComponentNodeToTree(OpenLogServerComponent component, TreeItem parentNode)
  {
    TreeItem componentNode = new TreeItem(parentNode, SWT.NULL);
    String componentName = component.GetName();
    componentNode.setText(componentName);
    FilterTreeItem fti = new FilterTreeItem(FilterTreeItem.TYPE_COMPONENT, component);
    componentNode.setData(fti);
    String flagNames[] = CONSTANTS.TRACE_LABELS;
    int numFlags = flagNames.length;
    
    for (int i=0; i<numFlags; i++)
    {
      String nextFlagName = flagNames[i];
      addFlagNodeToTree(nextFlagName, componentNode);
    }    
    
    return componentNode;
  }
  
  /**
   * The flag name is stored both as text and as reference: applyComponentNodeSettings reads the
   * reference, recursiveEnableFlag compares the text.
   */
  private void addFlagNodeToTree(String flagName, TreeItem parentNode)
  {
    TreeItem flagNode = new TreeItem(parentNode, SWT.NULL);    
    flagNode.setText(flagName);
    FilterTreeItem fti = new FilterTreeItem(FilterTreeItem.TYPE_FLAG, flagName);
    flagNode.setData(fti);
  }
  
  /**
   * The sender's box becomes its enabled state. An unchecked sender has no child nodes, so only
   * the server flag changes and its components keep their stored flags.
   */
  private void applyApplicationNodeSettings(TreeItem applicationNode) throws Exception
  {
    boolean checked = applicationNode.getChecked();
    OpenLogServer server = getServerFromItem(applicationNode);
    server.Enable(checked);
    applyGroupNodeSettings(applicationNode);
  }
  
  /**
   * Walks the children of a sender or group node, applying components directly and groups
   * recursively; any other node type only prints a message and is skipped.
   */
  private void applyGroupNodeSettings(TreeItem groupNode) throws Exception
  {
    TreeItem groupsAndComponents[] = groupNode.getItems();
    int numSubNodes = null == groupsAndComponents ? 0 : groupsAndComponents.length;
    
    for (int i=0; i<numSubNodes; i++)
    {
      TreeItem nextSubNode = groupsAndComponents[i];
      FilterTreeItem fti = (FilterTreeItem)nextSubNode.getData();
      
      if (FilterTreeItem.TYPE_COMPONENT == fti.getType())
      {
        applyComponentNodeSettings(nextSubNode);
      }
      else if (FilterTreeItem.TYPE_GROUP == fti.getType())
      {
        applyGroupNodeSettings(nextSubNode);
      }
      else
      {
        System.out.println("Internal logic error. Sub-node of a group not of type group or component");
      }
    }
  }
  
  /**
   * Passes every flag box under a component to it, one Enable call per flag, so all eight stored
   * flags match the tree afterwards, checked or not.
   */
  private void applyComponentNodeSettings(TreeItem componentNode) throws Exception
  {
    OpenLogServerComponent component = getComponentFromItem(componentNode);
    TreeItem flagNodes[] = componentNode.getItems();
    int numFlags = null == flagNodes ? 0 : flagNodes.length;
    
    for (int i=0; i<numFlags; i++)
    {
      TreeItem nextFlagNode = flagNodes[i];
      String flagName = getFlagNameFromItem(nextFlagNode);
      boolean enabled = nextFlagNode.getChecked();
      component.Enable(flagName, enabled);
    }
    
  }
  
  /**
   * Each of these lookups checks for a non-null node, FilterTreeItem data and the expected type,
   * throwing a plain Exception otherwise, before casting the reference; callers rely on these
   * throws to reject the wrong kind of selection.
   */
  private OpenLogServer getServerFromItem(TreeItem serverNode) throws Exception
  {
    if (null == serverNode)
      throw new Exception("serverNode is null");
    FilterTreeItem fti = (FilterTreeItem)serverNode.getData();
    
    if (null == fti)
      throw new Exception("fti is null");
    
    if (FilterTreeItem.TYPE_APPLICATION != fti.getType())
      throw new Exception("The type of fti is not APPLICATION");
    
    OpenLogServer server = (OpenLogServer)fti.getReference();
    return server;
  }
  
  private OpenLogServerGroup getGroupFromItem(TreeItem groupNode) throws Exception
  {
    if (null == groupNode)
      throw new Exception("groupNode is null");
    
    FilterTreeItem fti = (FilterTreeItem)groupNode.getData();
    
    if (null == fti)
      throw new Exception("fti is null");
    
    if (FilterTreeItem.TYPE_GROUP != fti.getType())
      throw new Exception("The type of fti is not GROUP");
    
    OpenLogServerGroup group = (OpenLogServerGroup)fti.getReference();
    return group;
  }

  private OpenLogServerComponent getComponentFromItem(TreeItem componentNode) throws Exception
  {
    if (null == componentNode)
      throw new Exception("componenNode is null");
    
    FilterTreeItem fti = (FilterTreeItem)componentNode.getData();
    
    if (null == fti)
      throw new Exception("fti is null");
    
    if (FilterTreeItem.TYPE_COMPONENT != fti.getType())
      throw new Exception("The type of fti is not COMPONENT");
    
    OpenLogServerComponent component = (OpenLogServerComponent)fti.getReference();
    return component;
  }
  
  private String getFlagNameFromItem(TreeItem flagNode) throws Exception
  {
    if (null == flagNode)
      throw new Exception("flagNode is null");
    
    FilterTreeItem fti = (FilterTreeItem)flagNode.getData();
    
    if (null == fti)
      throw new Exception("fti is null");
    
    if (FilterTreeItem.TYPE_FLAG != fti.getType())
      throw new Exception("The type of fti is not FLAG");
    
    String flagName = (String)fti.getReference();
    return flagName;
  }
  
  /**
   * Returns an empty array before the tree exists, so the apply loop then does nothing.
   */
  private TreeItem[] getApplicationNodes()
  {
    if (null == m_tree)
      return new TreeItem[0];
    
    return m_tree.getItems();
  }

  /**
   * Places the dialog at a fixed offset from the parent's top-left corner, e.g. a parent at (100,
   * 200) puts it at (180, 250).
   */
  private Point getDialogLocation(Shell parent)
  {    
    Point pAppWindow = parent.getLocation();
    Point pResult = new Point(pAppWindow.x + CONSTANTS.FILTER_OFFSET_X, pAppWindow.y + CONSTANTS.FILTER_OFFSET_Y);
    return pResult;
  }
  
  /**
   * Dispatches by node type; any type other than application, group or component is handled as a
   * flag.
   */
  private void handleTreeNodeChecked(TreeItem item) throws Exception
  {
    FilterTreeItem fti = (FilterTreeItem)item.getData();
    FilterTreeItem.Type type = fti.getType();
    
    if (FilterTreeItem.TYPE_APPLICATION == type)
      handleApplicationNodeChecked(item);
    else if (FilterTreeItem.TYPE_GROUP == type)
      handleGroupNodeChecked(item);
    else if (FilterTreeItem.TYPE_COMPONENT == type)
      handleComponentNodeChecked(item);
    else
      handleFlagNodeChecked(item);
  }
    
  /**
   * Checking a sender adds its component and flag nodes and marks them from stored state;
   * unchecking rebuilds the top level so the sender loses its children. Either way the server
   * itself changes only on apply.
   */
  private void handleApplicationNodeChecked(TreeItem applicationNode) throws Exception
  {
    OpenLogServer server = getServerFromItem(applicationNode);
    boolean checked = applicationNode.getChecked();
    
    if (checked)
    {
      OpenLogServerGroup[] subGroups = server.GetServerRootGroup().GetServerGroups();
      OpenLogServerComponent[] components = server.GetComponents();
      addSubGroupsAndComponentsToTree(subGroups, components, applicationNode);
      boolean recursive = true;
      markServerNode(applicationNode, checked, recursive);
    }
    else
    {
      /*
       *  Need to drop all sub-items of this server node and
       *  replace it with a single top-level node without children.
       *  
       *  First disable tree redraws so that no intermediate
       *  states will be drawn.
       */
      m_tree.setRedraw(false);
      
      /*
       * Make copies of all the top-level items that don't correspond
       * to this server.
       */
      int numServerNodes = m_tree.getItemCount();
      TreeItem serverNodes[] = m_tree.getItems();
      MockTreeItem serverNodeCopies[] = new MockTreeItem[numServerNodes];
    
      /*
       * Get a copy of the nodes represented by every top-level node
       * in the tree except for the server node we are removing.
       */
      for (int i=0; i<numServerNodes; i++)
      {
        TreeItem nextServerNode = serverNodes[i];
        MockTreeItem nextServerNodeCopy = null;
      
        if (applicationNode != nextServerNode)
          nextServerNodeCopy = new MockTreeItem(nextServerNode);
    
        // Copies stay at their original indexes, with null marking the slot of the sender being
        // unchecked, so the next loop restores the senders in their original order.
        serverNodeCopies[i] = nextServerNodeCopy;
      }
    
      /*
       * Remove all items from the tree.
       */
      m_tree.removeAll();
    
      /*
       * Copy back in every item that we just removed.
       */
      for (int i=0; i<numServerNodes; i++)
      {
        MockTreeItem nextServerNodeCopy = serverNodeCopies[i];
        
        if (null != nextServerNodeCopy)
        {
          nextServerNodeCopy.copyToTree(m_tree);
        }
        else
        {
          boolean recursive = false;
          // The unchecked sender is recreated as a bare node and shown unchecked, grayed and dim;
          // checking it again rebuilds its children from stored state.
          TreeItem copiedApplicationNode = addServerNodeToTree(server, recursive);
          markServerNode(copiedApplicationNode, checked, recursive);
        }
      }
      
      /*
       * Re-enable tree drawing.
       */
      m_tree.setRedraw(true);
    }
  }
  
  private void handleGroupNodeChecked(TreeItem item) throws Exception
  {
    /*
     * Group nodes are always set to be either checked or unchecked. Update every child node
     * with the appropriate value.
     */
    boolean checked = item.getChecked();
    item.setGrayed(false);
    recursiveSetChecked(item, checked);
    // After the subtree changes, ancestors are re-marked from the group's parent upward.
    markAncestors(item.getParentItem());
  }
  
  /**
   * A click on a component cycles through three states. SWT has already flipped the checkbox, but
   * not the gray flag, when this runs, so the pair seen here reveals the prior state: empty
   * becomes partial with default flags, partial becomes complete with every flag checked, and
   * complete becomes empty.
   */
  private void handleComponentNodeChecked(TreeItem item) throws Exception
  {
    boolean isChecked = item.getChecked();
    boolean isGrayed = item.getGrayed();
    boolean shouldBeGrayed;
    boolean shouldBeChecked;
    
    if (isGrayed && !isChecked)
    {
      shouldBeGrayed = false;
      shouldBeChecked = true;
    }
    else if (!isGrayed && !isChecked)
    {
      shouldBeGrayed = false;
      shouldBeChecked = false;
    }
    else if (!isGrayed && isChecked)
    {
      shouldBeGrayed = true;
      shouldBeChecked = true;
    }
    else
    {
      // isGrayed && isChecked
      shouldBeGrayed = false;
      // A box seen grayed and checked after the click was grayed and unchecked before; it is moved
      // to complete as well.
      shouldBeChecked = true;
    }
    
    item.setGrayed(shouldBeGrayed);
    item.setChecked(shouldBeChecked);
    
    // Partial loads the default flags; complete or empty sets all eight flags to match the
    // component box.
    if (shouldBeGrayed)
      setAllComponentDefaultFlagsChecked(item);
    else
      recursiveSetChecked(item, shouldBeChecked);
    
    markAncestors(item.getParentItem());
  }
  
  /**
   * Puts the default values into a component's flag boxes and shows the component as PARTIAL, the
   * same state markNode would derive from four of eight flags checked.
   */
  private void setAllComponentDefaultFlagsChecked(TreeItem componentNode) throws Exception
  {
    TreeItem flagNodes[] = componentNode.getItems();
    int numFlags = null == flagNodes ? 0 : flagNodes.length;
    
    for (int i=0; i<numFlags; i++)
    {
      TreeItem nextFlagNode = flagNodes[i];
      setDefaultFlagChecked(nextFlagNode);
    }
    
    componentNode.setChecked(true);
    componentNode.setGrayed(true);
  }
  
  /**
   * Recurses to every component below node; components and groups end up PARTIAL, while a sender
   * node's own box is left unchanged.
   */
  private void setAllDefaultFlagsChecked(TreeItem node) throws Exception
  {
    FilterTreeItem fti = (FilterTreeItem)node.getData();
    FilterTreeItem.Type type = fti.getType();
    
    
    if (FilterTreeItem.TYPE_FLAG == type)
    {
      setDefaultFlagChecked(node);
    }
    else if (FilterTreeItem.TYPE_COMPONENT == type)
    {
      setAllComponentDefaultFlagsChecked(node);
    }
    else
    {
      TreeItem items[] = node.getItems();
      int numItems = null == items ? 0 : items.length;
      
      for (int i=0; i<numItems; i++)
      {
        TreeItem nextItem = items[i];
        setAllDefaultFlagsChecked(nextItem);
      }
      
      if (FilterTreeItem.TYPE_GROUP == type)
      {
        node.setChecked(true);
        node.setGrayed(true);
      }
    }
  }
  
  /**
   * Fatal, Error, Warning and Action are checked; Debug, Info, Performance, Function and any other
   * name are unchecked. Only the tree box changes.
   */
  private void setDefaultFlagChecked(TreeItem flagNode) throws Exception
  {
    String flagName = getFlagNameFromItem(flagNode);
    boolean enabled = false;
    
    if (CONSTANTS.TRACE_LABEL_FATAL.equals(flagName))
    {
      enabled = true;
    }
    else if (CONSTANTS.TRACE_LABEL_ERROR.equals(flagName))
    {
      enabled = true;
    }
    else if (CONSTANTS.TRACE_LABEL_WARNING.equals(flagName))
    {
      enabled = true;
    }
    else if (CONSTANTS.TRACE_LABEL_ACTION.equals(flagName))
    {
      enabled = true;
    }
    
    flagNode.setChecked(enabled);
    
  }
  
  /**
   * The flag's component is re-marked from its flags: checking Debug on a component holding only
   * the defaults leaves it PARTIAL, while checking its last unchecked flag makes it COMPLETE.
   */
  private void handleFlagNodeChecked(TreeItem item) throws Exception
  {
    /*
     * Flag nodes do not get propagated. Mark just the parents for the
     * selected item
     */  
    markAncestors(item.getParentItem());

  }
  
  /**
   * Returns the first selected item, or null when nothing is selected; callers either return on
   * null or let the getFromItem checks reject it.
   */
  private TreeItem getSelectedNode()
  {
    TreeItem selectedItems[] = m_tree.getSelection();
    TreeItem selectedItem = null;
    int numSelectedItems = null == selectedItems ? 0 : selectedItems.length;
    
    if (numSelectedItems > 0)
      selectedItem = selectedItems[0];    
    
    return selectedItem;
  }
  
  /**
   * Blocks on a modal OK/Cancel box; only OK counts as confirmation, so closing the box also
   * declines.
   */
  private boolean askUser(String title, String message)
  {    
    MessageBox box = new MessageBox(m_shell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
    box.setText(title);
    box.setMessage(message);
    int value = box.open();
    return (SWT.OK == value);
  }
 
  private boolean confirmServerRemoval(String serverName)
  {
    String title = "Confirm Server Removal";
    String message = "Are you sure that you want to remove the server " + serverName + "?";
    return askUser(title, message);
  }
  
}
