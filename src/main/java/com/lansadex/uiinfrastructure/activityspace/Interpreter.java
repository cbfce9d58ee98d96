/*
 * Declares the activity space package's own interpreter type, which adds nothing to the base
 * interpreter it extends.
 */
package com.lansadex.uiinfrastructure.activityspace;

public class Interpreter extends com.lansadex.uiinfrastructure.interpreter.Interpreter
{

	
}
