package com.lansadex.uiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read-only model for an editor.
 */
public interface IEditorModelRO extends IModelRO
{
	/**
	 * Return the type of this editor.
	 * @return integer of type
	 */
    public int GetEditorType();
    
    /**
     * Returns true if this editor is in a read only state.
     * Returns false otherwise.
     * @return boolean
     */
    public boolean GetIsEditorReadOnly();

    /**
     * Whether the editor's Apply button is enabled.
     */
    public boolean GetEnableApplyButton();

    /**
     * Whether the left navigation is hidden.
     */
    public boolean GetHideLeftNav();
}
