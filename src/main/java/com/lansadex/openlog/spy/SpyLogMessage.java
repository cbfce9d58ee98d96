package com.lansadex.openlog.spy;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.receiver.OpenLogMessage;

import java.util.HashMap;

/**************************************************************************************************
* This class represents a single log message.
**************************************************************************************************/
public class SpyLogMessage 
{
	/**
	 * Field order matches the table column order, because SpySetDataListener puts field i into
	 * column i.
	 */
	public static final int FIELD_INDEX_ID = 0;
	public static final int FIELD_INDEX_APPLICATION = 1;
	public static final int FIELD_INDEX_DATE = 2;
	public static final int FIELD_INDEX_TIME = 3;
	public static final int FIELD_INDEX_TYPE = 4;
	public static final int FIELD_INDEX_COMPONENT = 5;
	public static final int FIELD_INDEX_THREAD = 6;
	public static final int FIELD_INDEX_LOCATION = 7;
	public static final int FIELD_INDEX_MESSAGE = 8;
	public static final int NUM_FIELDS = 9;
	
	private static HashMap nameToLevelMap;
	
	/**
	 * Maps lowercase level names to levels. If the levels cannot be read, the map stays empty, so
	 * getLevel returns null for every message.
	 */
	static
	{
		try
		{
			IOKLogLevel[] allLevels = OKLogLevels.GetLevels();
			int numLevels = allLevels.length;
			nameToLevelMap = new HashMap(numLevels);
			for (int i = 0; i < numLevels; i++)
			{
				IOKLogLevel nextLevel = allLevels[i];
				String name = nextLevel.GetName().toLowerCase();
				nameToLevelMap.put(name, nextLevel);
			}
		}
		catch (Throwable e)
		{
			nameToLevelMap = new HashMap(0);
		}
	}
	
	private int m_nID = 0;
	private String[] m_fields;
	private IOKLogLevel m_level;
	
	/**Create a SpyLogMessage from the given OpenLogMessage.
	@param msg the OpenLogMessage we wrap.
	@param nID the message ID to assign to the new SpyLogMessage.*/
	public SpyLogMessage(OpenLogMessage msg, int nID)
	{
		// If a getter throws, the fields set before it keep their values and the rest become empty.
		m_fields = new String[NUM_FIELDS];
		try
		{
			m_fields[0] = Integer.toString(nID);
			m_fields[1] = msg.GetServer();
			m_fields[2] = msg.GetDate();
			m_fields[3] = msg.GetTime();
			m_fields[4] = msg.GetLevel();
			m_fields[5] = msg.GetComponent();
			m_fields[6] = msg.GetThreadName();
			m_fields[7] = msg.GetLocation();
			m_fields[8] = msg.GetMessage();
		}
		catch( Exception e ) 
		{
			System.out.println( "An error occurred while reading incoming message: " +e.getMessage() );
			for (int i = 0; i < NUM_FIELDS; i++)
			{
				if (null == m_fields[i]) m_fields[i] = "";
			}
		}
	}
	
	/**Create a SpyLogMessage having the given array of fields.
	@param aFields the fields for this message.*/
	public SpyLogMessage(String[] aFields)
	{
		// aFields needs at least NUM_FIELDS entries; extra entries are ignored.
		m_fields = new String[NUM_FIELDS];
		m_fields[0] = aFields[0];
		m_fields[1] = aFields[1];
		m_fields[2] = aFields[2];
		m_fields[3] = aFields[3];
		m_fields[4] = aFields[4];
		m_fields[5] = aFields[5];
		m_fields[6] = aFields[6];
		m_fields[7] = aFields[7];
		m_fields[8] = aFields[8];
	}

	/**Get the log level of this message.
	@return this message's log level, or null if no level could be determined.*/
	public IOKLogLevel getLevel()
	{
		// The level is cached only when found. An unknown name yields null and is looked up again
		// on each call, and a null type field ends in ERROR through the catch.
		if (null == m_level)
		{
			try
			{
				String levelName = m_fields[FIELD_INDEX_TYPE];
				m_level = (IOKLogLevel)nameToLevelMap.get(levelName.toLowerCase());
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				// Something real bad happened...
				m_level = OKLogLevels.ERROR;
			}
		}
		return m_level;
	}
	
	/**
	 * nIndex must be 0 to NUM_FIELDS - 1. The result may be null.
	 */
	public String GetFieldByIndex( int nIndex )
	{
		String sReturn = "";
		sReturn = m_fields[nIndex];
		return sReturn;
	}
	
	public String GetID()			{return GetFieldByIndex(FIELD_INDEX_ID);}
	public String GetDate()			{return GetFieldByIndex(FIELD_INDEX_DATE);}
	public String GetTime()			{return GetFieldByIndex(FIELD_INDEX_TIME);}
	public String GetServer()		{return GetFieldByIndex(FIELD_INDEX_APPLICATION);}
	public String GetThread()		{return GetFieldByIndex(FIELD_INDEX_THREAD);}
	public String GetComponent()	{return GetFieldByIndex(FIELD_INDEX_COMPONENT);}
	public String GetType()			{return GetFieldByIndex(FIELD_INDEX_TYPE);}
	public String GetLocation()		{return GetFieldByIndex(FIELD_INDEX_LOCATION);}
	
	public String GetToolTipByIndex(int index) {return transformToolTipText(GetFieldByIndex(index));}
	public String GetMessage()		{return GetFieldByIndex(FIELD_INDEX_MESSAGE);}

	/**Returns a version of the given string that is suitable for display as tool-tip text.
	 * @param input a String.
	 * @return the transformed text.
	 */
	public static String transformToolTipText(String input)
	{
		final int TOOL_TIP_MAX_COLUMN = 80;
		
		int inputLength = input.length();
		StringBuffer output = new StringBuffer(2 * inputLength);
		int currentLineLength = 0;
		int i = -1;
		while (++i < inputLength)
		{
			char c = input.charAt(i);
			if (c == '\n')
			{
				// All newlines become "\r\n".
				currentLineLength = 0;
				output.append("\r\n");
				// If the following character is '\r', skip over it.
				int j = i + 1;
				if (j < inputLength && '\r' == input.charAt(j)) i = j;
			}
			else if (c == '\r')
			{
				currentLineLength = 0;
				output.append("\r\n");
				// If the following character is '\n', skip over it.
				int j = i + 1;
				if (j < inputLength && '\n' == input.charAt(j)) i = j;
			}
			else
			{
				output.append(c);
				if (++currentLineLength >= TOOL_TIP_MAX_COLUMN)
				{
					int j = i + 1;
					if (j < inputLength)
					{
						c = input.charAt(j);
						if ('\n' != c && '\r' != c)
						{
							// Force a break in this line by inserting a newline character.
							output.append("\r\n");
							currentLineLength = 0;
						}
					}
				}
			}
		}
		
		return output.toString();
	}
}
