package com.bea.alui.register.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 *         <p/>
 *         This class can be used to change a setting in the OpenConfig database through
 *         API calls.
 *         <p/>
 *         It must be passed a directory which holds the OpenConfig database.  It can then
 *         change settings of that database.
 *         <p/>
 *         The parameters that it takes are as follows:
 *         <p/>
 *         1.  A Folder that contains the database.
 *         2.  A setting in the form of
 *         <setting type = OPEN_CONFIG_PRODUCT_TYPE context = OPEN_CONFIG_PRODUCT_CONTEXT
 *         name = SETTING_NAME value = SETTING_VALUE/>
 *         <p/>
 *         This will change an existing setting of the component with the given type under
 *         the given context to the value specified in the XML.
 */
public class OpenConfigSet extends Task
{
	/**
	 * The name of the ConfigLocation directory
	 */
	File m_ConfigFolder = null;
	/**
	 * Should this task fail if the settings aren't changed
	 */
	boolean m_FailOnError = true;
	/**
	 * Should this task do logging
	 */
	boolean m_LoggingOn = true;
	/**
	 * A linked list of settings that will be changed in this openconfig database.
	 */
	private List mSettingElementList = null;


	/**
	 * Should this class do logging
	 *
	 * @param loggingOn - Should this class do logging
	 */
	public void setLoggingOn(boolean loggingOn)
	{
		this.m_LoggingOn = loggingOn;
	}

	/**
	 * Should this task fail if the settings aren't changed
	 *
	 * @param failOnError = Should this task fail if the settings aren't changed
	 */
	public void setFailOnError(boolean failOnError)
	{
		this.m_FailOnError = failOnError;
	}

	/**
	 * The name of the ConfigLocation directory
	 *
	 * @param configDir The name of the ConfigLocation directory
	 */
	public void setConfigDir(File configDir)
	{
		m_ConfigFolder = configDir;
	}


	/**
	 * Sets up the task before execution.  It sets up a linked list to hold the settings
	 * before execution.
	 */
	public void init()
	{
		// Ant calls init() before any nested setting is added, so addConfiguredSetting can rely on
		// this list already existing.
		mSettingElementList = new LinkedList();
	}

	/**
	 * Adds a setting to be changed in the openconfig database
	 *
	 * @param element - setting with a type, a context, a name and a value
	 */
	public void addConfiguredSetting(SettingElement element)
	{
		// Ant hands a nested setting to this method only after all of its attributes are set, so a
		// missing attribute is rejected at configuration time, before execute() runs.
		if (element.mType == null || element.mContext == null ||
		    element.mName == null || element.mValue == null)
		{
			throw new BuildException(
					"Setting element of OpenConfigSet must contain a type, a context, a name, and a value attribute");
		}

		// Settings are applied in build file order; a later entry with the same type, context and
		// name overwrites the earlier one.
		mSettingElementList.add(element);
	}


	/**
	 * This task executes.  It loads the OpenConfig database and changes each setting that
	 * was passed in as a parameter in that database.
	 *
	 * @throws BuildException
	 */
	public void execute() throws BuildException
	{
		// With failOnError off, a missing directory is only logged (when logging is on), and the
		// configuration is neither opened nor saved.
		if (!m_ConfigFolder.exists())
		{
			if (m_FailOnError)
			{
				throw new BuildException(
						"The OpenConfig directory " + m_ConfigFolder +
						" must exist.");
			}
			else
			{
				if (m_LoggingOn)
				{
					log(
							"The OpenConfig directory " +
							m_ConfigFolder.getAbsolutePath() +
							" must exist.")
					;
				}
			}
		}
		else
		{

			//Get the config
			IOKConfig cfg = OKConfigFactory.createConfigInstance(
					m_ConfigFolder.getAbsolutePath())
					;

			// Every setting is applied to the loaded configuration first, and save runs only after
			// the whole loop; a BuildException thrown for any setting leaves save uncalled.
			Iterator settingIterator = mSettingElementList.iterator();

			while (settingIterator.hasNext())
			{
				SettingElement antSettingElement =
						(SettingElement)settingIterator
								.next()
						;


				// The context is checked before the component, so an unknown context gets its own
				// message rather than the component-type one.
				if (cfg.contextExists(antSettingElement
						                      .getContext()))
				{
					IOKContext context =
							cfg.getContext(
									antSettingElement
											.getContext());
					// This try covers both the component lookup and the value change, so any
					// OKConfigItemNotFoundException raised in it is reported with the
					// component-type message below.
					try
					{
						IOKComponent component =
								context.getComponentByType(
										antSettingElement
												.getType());
						// Only settings that already exist are changed; this task never creates a
						// setting.
						if (component
								.settingExists(
										antSettingElement
												.getName()))
						{
							IOKSetting setting =
									component.getSetting(
											antSettingElement
													.getName());
							makeSetting(
									setting,
									antSettingElement
											.getValue());
						}
						else
						{
							// With failOnError off, the missing setting is skipped, and the
							// remaining settings are still applied and saved.
							if (m_FailOnError)
							{
								throw new BuildException(
										"Setting " +
										antSettingElement
												.getName() +
										" does not exist for component type " +
										antSettingElement
												.getType() +
										" with context " +
										antSettingElement
												.getContext() +
										" subscribed to it.  There is no way to set a setting with this name for this component.")
								;
							}
							else
							{
								if (m_LoggingOn)
								{
									log(
											"Setting " +
											antSettingElement
													.getName() +
											" does not exist for component type " +
											antSettingElement
													.getType() +
											" with context " +
											antSettingElement
													.getContext() +
											" subscribed to it.  There is no way to set a setting with this name for this component.")
									;
								}
							}
						}

					} catch (OKConfigItemNotFoundException okeNoComponentforContext)
					{
						if (m_FailOnError)
						{
							throw new BuildException(
									"Component type " +
									antSettingElement
											.getType() +
									" does not have context " +
									antSettingElement
											.getContext() +
									" subscribed to it.  There is no way to set any settings for this component.")
							;
						}
						else
						{
							if (m_LoggingOn)
							{
								log(
										"Component type " +
										antSettingElement
												.getType() +
										" does not have context " +
										antSettingElement
												.getContext() +
										" subscribed to it.  There is no way to set any settings for this component.")
								;
							}
						}
					}
				}
				else
				{
					if (m_FailOnError)
					{
						throw new BuildException(
								"The Context " + antSettingElement.mContext +
								" must exist.");
					}
					else
					{
						if (m_LoggingOn)
						{
							log(
									"The Context " +
									antSettingElement.mContext +
									" must exist.");
						}
					}
				}
			}
			//Save the config
			cfg.save(m_ConfigFolder.getAbsolutePath());
		}
	}

	/**
	 * This method makes a setting for the openconfig setting list.
	 *
	 * @param setting  the setting being modified
	 * @param newValue the new value of the setting
	 */
	private void makeSetting(IOKSetting setting, String newValue)
	{

		String oldValue = null;
		boolean bProblems = false;

		//Go through each possible setting and create the right stuff for that.
		int iDataType = setting.getDataType();
		// The new value is parsed to match the type code from getDataType; types without a handled
		// case are reported and never written.
		switch (iDataType)
		{
			//Handle Boolean
			case 0:
				oldValue = Boolean.toString(setting.getBooleanValue());
				// parseBoolean never fails: only "true" in any letter case gives true, so "yes" or
				// "1" store false.
				setting.setValue(Boolean.parseBoolean(newValue));
				break;
			//Handle Integer
			case 1:
				oldValue = Integer.toString(setting.getIntValue());
				try
				{
					// On a NumberFormatException nothing is stored, so the setting keeps its old
					// value when failOnError is off; "12.5", for example, is rejected here.
					setting.setValue(Integer.parseInt(newValue));
				} catch (NumberFormatException nfe)
				{
					bProblems = true;
					if (m_FailOnError)
					{
						throw new BuildException(
								"The setting " + newValue +
								" is expected to be an integer, but isn't.");
					}
					else
					{
						if (m_LoggingOn)
						{
							log(
									"The setting " + newValue +
									" is expected to be an integer, but isn't.");
						}
					}
				}
				break;
			//Handle Float
			case 2:
				oldValue = Float.toString(setting.getFloatValue());
				try
				{
					// parseFloat also accepts forms such as "1e3" or "2.5f", which store 1000.0
					// and 2.5.
					setting.setValue(Float.parseFloat(newValue));
				} catch (NumberFormatException nfe)
				{
					bProblems = true;
					if (m_FailOnError)
					{
						throw new BuildException(
								"The setting " + newValue +
								" is expected to be float, but isn't.");
					}
					else
					{
						if (m_LoggingOn)
						{
							log(
									"The setting " + newValue +
									" is expected to be float, but isn't.");
						}
					}
				}
				break;
			//Handle String
			case 3:
				oldValue = setting.getStringValue();
				setting.setValue(newValue);
				break;
			//Handle XPDATETime
			case 4:
				// Date/time and encrypted string settings are never written by this task; with
				// failOnError off they are only logged and left as they were.
				bProblems = true;
				if (m_FailOnError)
				{
					throw new BuildException(
							"The setting " + newValue +
							" is a date/time format, but this is not supported.  Value will not be set.");
				}
				else
				{
					if (m_LoggingOn)
					{
						log(
								"The setting " + newValue +
								" is a date/time format, but this is not supported.  Value will not be set.");
					}
				}

				break;
			//Handle Encrypted String
			case 5:
				bProblems = true;
				if (m_FailOnError)
				{
					throw new BuildException(
							"The setting " + newValue +
							" is an encrypted string format, but this is not supported.  Value will not be set.");
				}
				else
				{
					if (m_LoggingOn)
					{
						log(
								"The setting " + newValue +
								" is an encrypted string format, but this is not supported.  Value will not be set.");
					}
				}
				break;
			//Handle Invalid
			case -1:
				bProblems = true;
				if (m_FailOnError)
				{
					throw new BuildException(
							"The setting " + newValue +
							" is for an invalid setting type.  Value will not be set.");
				}
				else
				{
					if (m_LoggingOn)
					{
						log(
								"The setting " + newValue +
								" is for an invalid setting type.  Value will not be set.");
					}
				}
				break;
			//Handle Default
			default:
				bProblems = true;
				if (m_FailOnError)
				{
					throw new BuildException(
							"The setting " + newValue +
							" is for an unexpected setting type.  Expected types are boolean, integer, float, string, XPDateTime, and encrypted string.  Value will not be set.");
				}
				else
				{
					if (m_LoggingOn)
					{
						log(
								"The setting " + newValue +
								" is for an unexpected setting type.  Expected types are boolean, integer, float, string, XPDateTime, and encrypted string.  Value will not be set.");
					}
				}
				break;
		}

		//Log the new setting
		if (m_LoggingOn && !bProblems)
		{
			// bProblems suppresses this line whenever the value was skipped, so "Changed" is
			// logged only after setValue ran. The logged value is the raw input, not the parsed
			// one.
			log("Changed " + setting.getName() + " from value " + oldValue +
			    " to value " + newValue + ". for component type " +
			    setting.getComponent().getType().toString() + ".");
		}
	}


	/**
	 * This class embodies a setting for this code.  It has a type, a context, a name,
	 * and a value for that setting.
	 */
	public static class SettingElement
	{
		/**
		 * The getters are private, and the outer class reads these fields directly; Ant fills them
		 * from the setting element's attributes through the public setters.
		 */
		private String mType = null;
		private String mContext = null;
		private String mName = null;
		private String mValue = null;

		/**
		 * Get the type for this setting.
		 */
		private String getType()
		{
			return mType;
		}

		/**
		 * Get the context for this setting.
		 */
		private String getContext()
		{
			return mContext;
		}

		/**
		 * Get the name for this setting.
		 */
		private String getName()
		{
			return mName;
		}

		/**
		 * Get the value for this setting.
		 */
		private String getValue()
		{
			return mValue;
		}

		/**
		 * Set of the type of this setting.
		 *
		 * @param type - String type of setting
		 */
		public void setType(String type)
		{
			mType = type;
		}

		/**
		 * Set of the context of this setting.
		 *
		 * @param context - String context for this setting.
		 */
		public void setContext(String context)
		{
			mContext = context;
		}

		/**
		 * Set of the name of this setting.
		 *
		 * @param name - String name of this setting.
		 */
		public void setName(String name)
		{
			mName = name;
		}

		/**
		 * Set of the value of this setting.
		 *
		 * @param value - String value of this setting.
		 */
		public void setValue(String value)
		{
			mValue = value;
		}
	}
}
