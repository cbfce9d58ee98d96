/*
 * Registers the startup tasks as typesafe-enum constants, each pairing one task instance with a
 * 1-based ordinal. The ordinals come from a static counter that is pre-incremented as each
 * constant initializes in textual order, so declaration order fixes them. LIST supplies the run
 * order, which here matches the declaration order. Every task object is created once, when this
 * class loads. LoadVersionHelper, for one, reads its ID back from its own constant.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.uiinfrastructure.application.notification.IStartupTask;

public class PTStartupTasks
{
	/**
	 * The counter must stay above the constants, because static initializers run top to bottom. As
	 * it stands, INITBASE gets 1 and CHECKDBVER gets 15.
	 */
	private static int m_nextOrdinal = 0;
	
	private int m_ordinal = 0;
	private IStartupTask m_task;
	
	/**
	 * The constructor is private, so the constants below are the only instances that can exist.
	 */
	private PTStartupTasks(IStartupTask task, int ordinal)
	{
		m_ordinal = ordinal;
		m_task = task;
	}
	
	public IStartupTask getTask()
	{
		return m_task;
	}
	
	public int getOrdinal()
	{
		return m_ordinal;
	}
	
	// Ordinals start at 1.
	public static final PTStartupTasks INITBASE = new PTStartupTasks(
			new InitPortalObjects(), ++m_nextOrdinal);
	
	public static final PTStartupTasks DEVKIT = new PTStartupTasks(
			new CheckDevKit(), 
			++m_nextOrdinal);

	public static final PTStartupTasks INITPATHS = new PTStartupTasks(
			new InitializePaths(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITAPPLICATION = new PTStartupTasks(
			new InitializeApplication(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITAPPWARMUP = new PTStartupTasks(
			new InitializeAppWarmUpHelper(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITIMGSERVER = new PTStartupTasks(
			new InitializeImageServerHelper(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITCONFIG = new PTStartupTasks(
			new InitializeConfigHelper(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITRESOURCE = new PTStartupTasks(
			new InitializeResourceManager(),
			++m_nextOrdinal);

	public static final PTStartupTasks LOADVERSION = new PTStartupTasks(
			new LoadVersionHelper(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITAS = new PTStartupTasks(
			new InitializeActivitySpaces(),
			++m_nextOrdinal);	

	public static final PTStartupTasks INITVARPACKS = new PTStartupTasks(
			new InitializeVarPacks(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITIMGSERVERII = new PTStartupTasks(
			new InitializeImageServerHelperPartII(),
			++m_nextOrdinal);

	public static final PTStartupTasks INITOBJECTS = new PTStartupTasks(
			new InitializeObjects(),
			++m_nextOrdinal);

	public static final PTStartupTasks LOADCUSTOMLOADS = new PTStartupTasks(
			new LoadCustomLoads(),
			++m_nextOrdinal);

	public static final PTStartupTasks CHECKDBVER = new PTStartupTasks(
			new CheckDBVersion(),
			++m_nextOrdinal);

	// LIST contains the main list of init methods to run.
	public static final PTStartupTasks[] LIST = new PTStartupTasks[]
	{	
		PTStartupTasks.INITBASE,
		PTStartupTasks.DEVKIT,
		PTStartupTasks.INITPATHS,
		PTStartupTasks.INITAPPLICATION,
		PTStartupTasks.INITAPPWARMUP,
		PTStartupTasks.INITIMGSERVER,
		PTStartupTasks.INITCONFIG,
		PTStartupTasks.INITRESOURCE,	
		PTStartupTasks.LOADVERSION,
		PTStartupTasks.INITAS,				
		PTStartupTasks.INITVARPACKS,
		PTStartupTasks.INITIMGSERVERII,
		PTStartupTasks.INITOBJECTS,
		PTStartupTasks.LOADCUSTOMLOADS,
		PTStartupTasks.CHECKDBVER
	};
}
