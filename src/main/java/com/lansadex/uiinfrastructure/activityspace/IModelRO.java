/*
 * Adds no members to IMVCObject; IView.Init receives its model through this type.
 */
package com.lansadex.uiinfrastructure.activityspace;

public abstract interface IModelRO extends IMVCObject
{
}
