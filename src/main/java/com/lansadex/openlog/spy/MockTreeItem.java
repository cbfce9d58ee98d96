/*
 * Copies an SWT TreeItem and its whole subtree into plain objects at construction: text, data,
 * checked, grayed and expanded flags, and foreground colour. The data object and Color are stored
 * as references. copyToTree later recreates the subtree under a Tree, adding a new top-level item
 * and then building children recursively through copyToParent.
 */
package com.lansadex.openlog.spy;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

// For storing and reproducing a tree item.
public class MockTreeItem
{
	private String text;

	private Object data;

	private boolean isChecked;

	private boolean isGreyed;

	private boolean isExpanded;

	private Color color;

	private MockTreeItem[] children;

	public MockTreeItem (TreeItem treeItem)
	{
		text = treeItem.getText ();
		data = treeItem.getData ();
		isChecked = treeItem.getChecked ();
		isGreyed = treeItem.getGrayed ();
		isExpanded = treeItem.getExpanded ();
		color = treeItem.getForeground ();
		int numChildren = treeItem.getItemCount ();
		children = new MockTreeItem[numChildren];
		TreeItem[] originalChildren = treeItem.getItems ();
		for (int i = 0; i < numChildren; i++)
		{
			TreeItem nextOriginalChild = originalChildren[i];
			children[i] = new MockTreeItem (nextOriginalChild);
		}
	}

	public TreeItem copyToTree (Tree parent)
	{
		// Style 0 adds the item at the end of the parent's items.
		TreeItem treeItem = new TreeItem (parent, 0);
		copyTreeItem (treeItem);
		return treeItem;
	}

	private void copyToParent (TreeItem parent)
	{
		TreeItem treeItem = new TreeItem (parent, 0);
		copyTreeItem (treeItem);
	}

	/**
	 * Children are recreated first and then this item's own properties, including its expanded
	 * state, are set.
	 */
	private void copyTreeItem (TreeItem treeItem)
	{
		int numChildren = children.length;
		for (int i = 0; i < numChildren; i++)
		{
			MockTreeItem nextOriginalChild = children[i];
			nextOriginalChild.copyToParent (treeItem);
		}
		treeItem.setText (text);
		treeItem.setData (data);
		treeItem.setChecked (isChecked);
		treeItem.setGrayed (isGreyed);
		treeItem.setExpanded (isExpanded);
		treeItem.setForeground (color);
	}

}
