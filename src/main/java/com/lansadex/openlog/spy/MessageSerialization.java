/*
 * Writes SpyLogMessage arrays to a UTF-8, tab-delimited text file that starts with a header, and
 * reads such files back into a LiveMessageSource. When writing, each body ends with an end token
 * and a line ending, and any copy of the token inside a body is escaped, so bodies that span
 * several lines can be rejoined. When reading, the code first peeks at the start of the file to
 * see whether end tokens are used. It then reads line by line and rejoins unterminated lines. The
 * first line matching a known field pattern fixes the serialization version, and each record is
 * parsed and converted to one nine-field order. Reading stops at end of file, on cancel(), or when
 * the sink reports out of memory through onOutOfMemory, which also sets the truncation flag.
 */
package com.lansadex.openlog.spy;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MessageSerialization implements LiveMessageSource.OutOfMemoryCallback 
{
	/**
	 * Field separator for writing and reading; split limits keep any tabs that fall inside the
	 * last (message) field.
	 */
	private static final String MESSAGE_PARTS_DELIMITTER = "\t";
	/**
	 * A field counts as a time when splitting on this gives exactly three parts.
	 */
	private static final String TIME_FIELD_DELIMETTER = ":";
	
	/**
	 * The leading space is part of the token, so a match on read needs the space too.
	 */
	private static final String MESSAGE_END_TOKEN = " <ptLogMsgEnd>";
	private static final int MESSAGE_END_TOKEN_LENGTH = MESSAGE_END_TOKEN.length();
	/**
	 * Computed once at class load; used for writes and for rejoining continuation lines.
	 */
	private static final String SYSTEM_LINE_ENDING = getSystemLineEnding();
	private static final String MESSAGE_END_TOKEN_LINE_ENDING = MESSAGE_END_TOKEN + SYSTEM_LINE_ENDING;
	/**
	 * Both endings are searched when peeking, so a file with either convention is recognised on
	 * any platform.
	 */
	private static final String MESSAGE_END_TOKEN_LINE_ENDING_WINDOWS = MESSAGE_END_TOKEN + "\r\n";
	private static final String MESSAGE_END_TOKEN_LINE_ENDING_UNIX = MESSAGE_END_TOKEN + "\n";
	/**
	 * Written in place of a body's own copy of the token, so only the real record end carries the
	 * exact token.
	 */
	private static final String MESSAGE_END_TOKEN_ESCAPED = " <<ptLogMsgEnd>>";

	/**
	 * Returns the platform separator only when it is "\r\n" or "\n". Any other value, or a failure
	 * reading the property, gives "\r\n".
	 */
	private static String getSystemLineEnding ()
	{
		try
		{
			String systemLineEnding = System.getProperty ("line.separator");
			// Override system line separator if it's
			// neither "\r\n" or "\n".
			if ("\r\n".equals (systemLineEnding) || "\n".equals (systemLineEnding))
				return systemLineEnding;
			return "\r\n";
		} catch (Throwable e)
		{
		}
		return "\r\n";
	}

	/**
	 * Truncates or creates the file, writes the header, then writes the messages in array order.
	 * m_cancel is reset first, so a cancel() made before this call does not stop it. Closing the
	 * writer in finally flushes what was buffered, including on an exception.
	 */
	public void serializeToFile (SpyLogMessage[] messages, String filePath) throws IOException
	{
		m_cancel = false;
		BufferedWriter writer = null;
		try
		{
			File file = new File (filePath);
			boolean append = false;
			FileOutputStream outputStream = new FileOutputStream (file, append);
			OutputStreamWriter osWriter = new OutputStreamWriter (outputStream, "UTF-8");
			writer = new BufferedWriter (osWriter);
			writeHeader (writer);
			// A null array writes a file holding only the header.
			int numMessages = null == messages ? 0 : messages.length;
			// cancel() is seen between messages; the file keeps the messages written so far.
			for (int i = 0; i < numMessages && !m_cancel; i++)
			{
				SpyLogMessage msg = messages[i];
				serializeMessage (writer, msg);
			}
		} finally
		{
			if (null != writer)
				writer.close ();
		}

	}

	/**
	 * Returns the number of messages added to messageSink. wasTruncated is an optional
	 * out-parameter: when non-empty, element 0 reports whether an out-of-memory signal stopped the
	 * read.
	 */
	public int deserializeFromFile (String filePath, LiveMessageSource messageSink, boolean[] wasTruncated) throws FileNotFoundException, IOException,
			UnrecognizedFileFormatException
	{
		BufferedReader reader = null;
		try
		{
			File file = new File (filePath);
			FileInputStream inputStream = new FileInputStream (file);
			InputStreamReader isReader = new InputStreamReader (inputStream, "UTF-8");
			reader = new BufferedReader (isReader);
			return readMessages (reader, messageSink, wasTruncated);
		} finally
		{
			if (null != reader)
				reader.close ();
		}
	}

	/**
	 * None of these header lines matches a version pattern, so readMessages drops them on read.
	 * The product line and the timestamp line have no tabs, and the heading and underline rows
	 * have no numeric first field.
	 */
	private static void writeHeader (BufferedWriter writer) throws IOException
	{
		writer.write ("ALI Logging Spy Version 6.1" + SYSTEM_LINE_ENDING);
		String dateTimeString = buildDateString ();
		writer.write ("** Log file written at " + dateTimeString + "." + SYSTEM_LINE_ENDING + SYSTEM_LINE_ENDING);
		// Message column headings
		writer
				.write ("ID"
						+ MESSAGE_PARTS_DELIMITTER
						+ "DATE    "
						+ MESSAGE_PARTS_DELIMITTER
						+ "TIME        "
						+ MESSAGE_PARTS_DELIMITTER
						+ "LEVEL"
						+ MESSAGE_PARTS_DELIMITTER
						+ "COMPONENT"
						+ MESSAGE_PARTS_DELIMITTER
						+ "APPLICATION"
						+ MESSAGE_PARTS_DELIMITTER
						+ "THREAD"
						+ MESSAGE_PARTS_DELIMITTER
						+ "LOCATION"
						+ MESSAGE_PARTS_DELIMITTER + "MESSAGE" + SYSTEM_LINE_ENDING);
		writer.write ("==" + MESSAGE_PARTS_DELIMITTER + "======  " + MESSAGE_PARTS_DELIMITTER + "========    " + MESSAGE_PARTS_DELIMITTER + "====" + MESSAGE_PARTS_DELIMITTER
				+ "=========" + MESSAGE_PARTS_DELIMITTER + "===========" + MESSAGE_PARTS_DELIMITTER + "=====" + MESSAGE_PARTS_DELIMITTER + "========" + MESSAGE_PARTS_DELIMITTER
				+ "=======" + SYSTEM_LINE_ENDING);
	}

	/**
	 * Builds the local time in the default zone as month-day-year, two spaces, then H:MM:SS. For
	 * example, Calendar month 0, day 5 and time 14:03:07 give "1-5-", the year, two spaces and
	 * "14:03:07". Only minutes and seconds are zero-padded.
	 */
	private static String buildDateString ()
	{
		Date now = new Date ();
		TimeZone timeZone = TimeZone.getDefault ();
		Locale locale = Locale.getDefault ();
		Calendar cal = Calendar.getInstance (timeZone, locale);
		cal.setTime (now);
		int year = cal.get (Calendar.YEAR);
		int month = cal.get (Calendar.MONTH);
		int day = cal.get (Calendar.DAY_OF_MONTH);
		int hour = cal.get (Calendar.HOUR_OF_DAY);
		int minute = cal.get (Calendar.MINUTE);
		int second = cal.get (Calendar.SECOND);
		StringBuffer buffer = new StringBuffer (100);
		// Calendar months start at 0, hence the +1.
		buffer.append ("" + (month + 1) + "-" + day + "-" + year + "  ");
		buffer.append (hour);
		buffer.append (':');
		if (minute <= 9)
			buffer.append ('0');
		buffer.append (minute);
		buffer.append (':');
		if (second <= 9)
			buffer.append ('0');
		buffer.append (second);
		String s = buffer.toString ();
		return s;
	}

	/**
	 * Writes ID, date, time, type, component, server, thread, location and body, in that order.
	 * This differs from the constructor order: convertFromVersionSpyMartok moves the server field
	 * to slot 1 on read. With end tokens present, a numeric ID, and a time in the third field
	 * only, determineSerializationVersion classes this layout as SPY_MARTOK. The body must be
	 * non-null because replaceAll is called on it.
	 */
	private static void serializeMessage (BufferedWriter writer, SpyLogMessage msg) throws IOException
	{
		writer.write (msg.GetID () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetDate () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetTime () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetType () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetComponent () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetServer () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetThread () + MESSAGE_PARTS_DELIMITTER);
		writer.write (msg.GetLocation () + MESSAGE_PARTS_DELIMITTER);
		String messageBody = msg.GetMessage ();
		// Without this step, a body line that ended in the token would make the reader close the
		// record early.
		messageBody = messageBody.replaceAll (MESSAGE_END_TOKEN, MESSAGE_END_TOKEN_ESCAPED);
		writer.write (messageBody);
		writer.write (MESSAGE_END_TOKEN_LINE_ENDING);
	}

	/**
	 * Holds the state of one read, which is passed to the static helpers. numMessagesRead also
	 * supplies generated IDs, and serializationVersion starts undetermined and is set at most
	 * once.
	 */
	private static class ReadingState
	{
		public int numMessagesRead = 0;

		public boolean usingEndToken;

		public int serializationVersion;

		public ReadingState (boolean usingEndToken)
		{
			this.usingEndToken = usingEndToken;
			serializationVersion = SERIALIZATION_VERSION_UNDETERMINED;
		}
	}

	// Returns the number of messages deserialized.
	private int readMessages (BufferedReader reader, LiveMessageSource messageSink, boolean[] wasTruncated) throws IOException
	{
		// Both flags are cleared and this object is registered with the sink on every call, so
		// each read starts fresh.
		m_cancel = false;
		m_outOfMemory = false;
		messageSink.addOutOfMemoryCallback (this);
		if (null != wasTruncated && wasTruncated.length > 0)
			wasTruncated[0] = false;
		// Must run before any line is consumed, because it peeks at the start of the stream using
		// mark and reset.
		boolean usingEndToken = searchForEndToken (reader);
		ReadingState readingState = new ReadingState (usingEndToken);
		String multiLineMessage = null;
		do
		{
			String messageLine = nextLine (reader);
			if (null == messageLine)
			{
				// At end of file, a pending unterminated record is still parsed and kept if it has
				// the right field count.
				if (null != multiLineMessage)
				{
					SpyLogMessage msg = constructMessage (multiLineMessage, readingState);
					if (null != msg)
					{
						messageSink.addMessage (msg);
						readingState.numMessagesRead++;
					}
				}
				break;
			}
			// Lines that arrive while the version is still undetermined are dropped, including the
			// header.
			determineSerializationVersion (messageLine, readingState);
			if (SERIALIZATION_VERSION_UNDETERMINED != readingState.serializationVersion)
			{
				if (null != multiLineMessage)
					messageLine = multiLineMessage + SYSTEM_LINE_ENDING + messageLine;
				// Without end tokens, every line counts as a complete record.
				boolean isTerminated = messageLineIsTerminated (messageLine, readingState.usingEndToken);
				if (isTerminated)
				{
					multiLineMessage = null;
					SpyLogMessage msg = constructMessage (messageLine, readingState);
					// Records with the wrong field count yield null; they are skipped and do not
					// advance the generated ID.
					if (null != msg)
					{
						messageSink.addMessage (msg);
						readingState.numMessagesRead++;
					}
				} else
				{
					multiLineMessage = messageLine;
				}
			}
		} while (!m_outOfMemory && !m_cancel);
		// Only an out-of-memory stop sets the flag; a cancelled read leaves it false.
		if (m_outOfMemory && null != wasTruncated && wasTruncated.length > 0)
			wasTruncated[0] = true;
		return readingState.numMessagesRead;
	}

	/**
	 * Set through the callback registered in readMessages and checked after each line.
	 */
	private boolean m_outOfMemory = false;

	public void onOutOfMemory ()
	{
		m_outOfMemory = true;
	}

	/**
	 * volatile so a cancel() from another thread is seen by the read or write loop.
	 */
	private volatile boolean m_cancel;

	/**
	 * Affects only a read or write already running, since both reset the flag when they start.
	 */
	public void cancel ()
	{
		m_cancel = true;
	}

	/**
	 * These codes select the field count in parseMessageString and the converter in
	 * constructMessage.
	 */
	private static final int SERIALIZATION_VERSION_UNDETERMINED = -1;

	private static final int SERIALIZATION_VERSION_SPY_WINDOWS = 0;

	private static final int SERIALIZATION_VERSION_SPY_ELLINGTON = 1;

	private static final int SERIALIZATION_VERSION_PTLOGGER_ELLINGTON = 2;

	private static final int SERIALIZATION_VERSION_PTLOGGER_TOLEDO = 3;

	private static final int SERIALIZATION_VERSION_SPY_MARTOK = 4;

	private static final int SERIALIZATION_VERSION_PTLOGGER_MARTOK = 5;

	/**
	 * Peeks at up to 4096 chars and resets the reader to the start. Returns true if the token
	 * followed by "\n" or "\r\n" occurs. With a 14-char token, fewer than 19 chars (including -1
	 * for an empty file) give false, as does any exception.
	 */
	private static boolean searchForEndToken (BufferedReader reader)
	{
		try
		{
			int fourK = 4096;
			reader.mark (fourK);
			char[] buffer = new char[fourK];
			int numCharsRead = reader.read (buffer);
			reader.reset ();
			if (numCharsRead < MESSAGE_END_TOKEN_LENGTH + 5)
				return false;
			String s = new String (buffer, 0, numCharsRead);
			// The "\n" form does not match "\r\n" files, because "\r" sits between the token and
			// "\n", so both searches are needed.
			int i = s.indexOf (MESSAGE_END_TOKEN_LINE_ENDING_UNIX);
			boolean containsUnixToken = -1 != i;
			if (containsUnixToken)
				return true;
			i = s.indexOf (MESSAGE_END_TOKEN_LINE_ENDING_WINDOWS);
			boolean containsWindowsToken = -1 != i;
			return containsWindowsToken;
		} catch (Throwable e)
		{
			e.printStackTrace ();
		}
		return false;
	}

	private static boolean messageLineIsTerminated (String messageLine, boolean usingEndToken)
	{
		boolean isTerminated;
		if (usingEndToken)
			isTerminated = messageLine.endsWith (MESSAGE_END_TOKEN);
		else
			isTerminated = true;
		return isTerminated;
	}

	/**
	 * Reads one char at a time. It returns null only when end of file comes before any char. "\n"
	 * ends a line and is dropped, and a "\r" directly before it is dropped too. A lone "\r"
	 * followed by another char is kept and does not end the line, unlike BufferedReader.readLine.
	 * For example, "ab\r\ncd" yields "ab" and then "cd".
	 */
	private static String nextLine (BufferedReader reader) throws IOException
	{
		int c = reader.read ();
		boolean eof = -1 == c;
		if (eof)
			return null;
		boolean previousCharIsCR = false;
		boolean lineComplete = false;
		StringBuffer buffer = new StringBuffer (1024);
		while (!lineComplete && !eof)
		{
			boolean currentCharIsCR = '\r' == c;
			boolean currentCharIsLF = '\n' == c;
			if (currentCharIsLF)
				lineComplete = true;
			else
			{
				if (previousCharIsCR)
					buffer.append ("\r");
				if (!currentCharIsCR)
					buffer.append ((char) c);
			}
			previousCharIsCR = currentCharIsCR;
			if (!lineComplete)
			{
				c = reader.read ();
				eof = -1 == c;
			}
		}
		String s = buffer.toString ();
		return s;
	}

	/**
	 * Splits a record into 8 fields for the two formats that store no ID and into 9 fields
	 * otherwise; any other count returns null. For Martok formats the end token is stripped from
	 * the last field, and other formats turn form feeds into newlines.
	 */
	private static String[] parseMessageString (String messageString, int serializationVersion)
	{
		int numExpectedFields;
		switch (serializationVersion)
		{
		case SERIALIZATION_VERSION_PTLOGGER_TOLEDO:
		case SERIALIZATION_VERSION_PTLOGGER_MARTOK:
			numExpectedFields = 8;
			break;
		case SERIALIZATION_VERSION_SPY_WINDOWS:
		case SERIALIZATION_VERSION_SPY_ELLINGTON:
		case SERIALIZATION_VERSION_PTLOGGER_ELLINGTON:
		case SERIALIZATION_VERSION_SPY_MARTOK:
		default:
			numExpectedFields = 9;
			break;
		}
		String[] fieldArray = null;
		try
		{
			// The limit makes the last part hold the rest of the line, so body tabs survive, while
			// too few tabs yield fewer parts and a rejection.
			fieldArray = messageString.split (MESSAGE_PARTS_DELIMITTER, numExpectedFields);
		} catch (Exception e)
		{
			e.printStackTrace ();
		}
		int numFields = null == fieldArray ? 0 : fieldArray.length;
		if (numFields != numExpectedFields)
		{
			return null;
		}
		int messageIndex = numFields - 1;
		String messageField = fieldArray[messageIndex];
		switch (serializationVersion)
		{
		case SERIALIZATION_VERSION_SPY_MARTOK:
		case SERIALIZATION_VERSION_PTLOGGER_MARTOK:
			// Records reach here ending in the token, because messageLineIsTerminated required it.
			// The exception is an unterminated record flushed at end of file.
			if (messageField.endsWith (MESSAGE_END_TOKEN))
			{
				// Strip off the MESSAGE_END_TOKEN
				int messageLength = messageField.length ();
				int adjustedLength = messageLength - MESSAGE_END_TOKEN_LENGTH;
				messageField = messageField.substring (0, adjustedLength);
			} else
				System.out.println ("Internal logic error. Expected MESSAGE_END_TOKEN");
			break;
		default:
			// Form feeds in the message field are turned into '\n'.
			messageField = messageField.replace ('\f', '\n');
			break;
		}
		fieldArray[messageIndex] = messageField;
		return fieldArray;
	}

	/**
	 * Parses the record and converts it to the order the Spy Ellington layout already has: ID,
	 * server or process, date, time, type, component, thread, location, message. Formats without a
	 * stored ID get the count of messages accepted so far, so the first accepted message gets ID
	 * "0".
	 */
	private static SpyLogMessage constructMessage (String messageString, ReadingState readingState)
	{
		int serializationVersion = readingState.serializationVersion;
		int index = readingState.numMessagesRead;
		String[] fieldArray = parseMessageString (messageString, serializationVersion);
		if (null != fieldArray)
		{
			// Convert the String array field to the current format, if necessary.
			switch (serializationVersion)
			{
			case SERIALIZATION_VERSION_SPY_WINDOWS:
				fieldArray = convertFromVersionSpyWindows (fieldArray);
				break;
			case SERIALIZATION_VERSION_PTLOGGER_ELLINGTON:
				fieldArray = convertFromVersionPtLoggerEllington (fieldArray, index);
				break;
			case SERIALIZATION_VERSION_PTLOGGER_TOLEDO:
				fieldArray = convertFromVersionPtLoggerToledo (fieldArray, index);
				break;
			case SERIALIZATION_VERSION_SPY_MARTOK:
				fieldArray = convertFromVersionSpyMartok (fieldArray, index);
				break;
			case SERIALIZATION_VERSION_PTLOGGER_MARTOK:
				fieldArray = convertFromVersionPtLoggerMartok (fieldArray, index);
				break;
			case SERIALIZATION_VERSION_SPY_ELLINGTON:
				break;
			case SERIALIZATION_VERSION_UNDETERMINED:
			default:
				break;
			}
			SpyLogMessage msg = new SpyLogMessage (fieldArray);
			return msg;
		}
		return null;
	}

	/**
	 * Does nothing once a version is set, so the first recognised line fixes the format for the
	 * whole file. It needs at least 7 tabs, then classes the line by which of fields 0 to 3 are
	 * times, whether fields 0 and 5 are numeric, and the end-token flag.
	 */
	private static void determineSerializationVersion (String messageLine, ReadingState readingState)
	{
		if (SERIALIZATION_VERSION_UNDETERMINED != readingState.serializationVersion)
			return;
		String[] fieldArray = null;
		try
		{
			fieldArray = messageLine.split (MESSAGE_PARTS_DELIMITTER, 8);
		} catch (Exception e)
		{
			e.printStackTrace ();
		}
		if (null == fieldArray)
		{
			readingState.serializationVersion = SERIALIZATION_VERSION_UNDETERMINED;
			return;
		}
		int numFields = fieldArray.length;
		if (numFields != 8)
		{
			readingState.serializationVersion = SERIALIZATION_VERSION_UNDETERMINED;
			return;
		}
		for (int i = 0; i < numFields; i++)
		{
			if (null == fieldArray[i])
			{
				readingState.serializationVersion = SERIALIZATION_VERSION_UNDETERMINED;
				return;
			}
		}
		boolean fieldZeroIsNumeric = isNumericString (fieldArray[0]);
		boolean fieldOneIsTime = isTimeString (fieldArray[1]);
		boolean fieldTwoIsTime = isTimeString (fieldArray[2]);
		boolean fieldThreeIsTime = isTimeString (fieldArray[3]);
		boolean fieldFiveIsNumeric = isNumericString (fieldArray[5]);

		// The six patterns are mutually exclusive, so at most one assignment happens. For example,
		// without end tokens, a line with "7", a non-time, "10:20:30", a non-time and a numeric
		// sixth field is SPY_WINDOWS. The same line with a non-numeric sixth field is
		// PTLOGGER_ELLINGTON.
		if (!readingState.usingEndToken &&
				fieldZeroIsNumeric &&
				!fieldOneIsTime &&
				fieldTwoIsTime &&
				!fieldThreeIsTime &&
				fieldFiveIsNumeric)
			readingState.serializationVersion = SERIALIZATION_VERSION_SPY_WINDOWS;
		if (!readingState.usingEndToken &&
				fieldZeroIsNumeric &&
				!fieldOneIsTime &&
				!fieldTwoIsTime &&
				fieldThreeIsTime)
			readingState.serializationVersion = SERIALIZATION_VERSION_SPY_ELLINGTON;

		// Note the message ID is determined externally.
		if (!readingState.usingEndToken &&
				!fieldZeroIsNumeric &&
				fieldOneIsTime &&
				!fieldTwoIsTime &&
				!fieldThreeIsTime)
			readingState.serializationVersion = SERIALIZATION_VERSION_PTLOGGER_TOLEDO;

		if (!readingState.usingEndToken &&
				fieldZeroIsNumeric &&
				!fieldOneIsTime &&
				fieldTwoIsTime &&
				!fieldThreeIsTime &&
				!fieldFiveIsNumeric)
			readingState.serializationVersion = SERIALIZATION_VERSION_PTLOGGER_ELLINGTON;

		if (readingState.usingEndToken &&
				!fieldZeroIsNumeric &&
				fieldOneIsTime &&
				!fieldTwoIsTime &&
				!fieldThreeIsTime)
			readingState.serializationVersion = SERIALIZATION_VERSION_PTLOGGER_MARTOK;

		if (readingState.usingEndToken &&
				fieldZeroIsNumeric &&
				!fieldOneIsTime &&
				fieldTwoIsTime &&
				!fieldThreeIsTime)
			readingState.serializationVersion = SERIALIZATION_VERSION_SPY_MARTOK;
	}

	/**
	 * True only for text that parses as a long that is zero or more. "-3", "1.5", an empty string
	 * and overflowing values give false.
	 */
	private static boolean isNumericString (String s)
	{
		long x = -1;
		try
		{
			x = Long.parseLong (s);
		} catch (Exception e)
		{
		}
		return x >= 0 ? true : false;
	}

	/**
	 * Checks only the part count, not that the parts are digits: "10:20:30" is true and "10:20" is
	 * false. Trailing empty parts are dropped by split, so "10:20:" is also false.
	 */
	private static boolean isTimeString (String s)
	{
		String[] timeParts = s.split (TIME_FIELD_DELIMETTER);
		int numTimeParts = null == timeParts ? 0 : timeParts.length;
		return 3 == numTimeParts;
	}

	/**
	 * The numeric field 5 becomes "Portal process " plus its value in slot 1, so "42" gives
	 * "Portal process 42"; date through component shift right by one.
	 */
	private static String[] convertFromVersionSpyWindows (String[] legacyFields)
	{
		String fields[] = new String[9];
		fields[0] = legacyFields[0];
		fields[1] = "Portal process " + legacyFields[5];
		fields[2] = legacyFields[1];
		fields[3] = legacyFields[2];
		fields[4] = legacyFields[3];
		fields[5] = legacyFields[4];
		fields[6] = legacyFields[6];
		fields[7] = legacyFields[7];
		fields[8] = legacyFields[8];
		return fields;
	}

	private static String[] convertFromVersionPtLoggerEllington (String[] legacyFields, int messageID)
	{
		String fields[] = new String[9];
		fields[0] = legacyFields[0];
		fields[1] = legacyFields[5];
		fields[2] = legacyFields[1];
		fields[3] = legacyFields[2];
		fields[4] = legacyFields[3];
		fields[5] = legacyFields[4];
		fields[6] = legacyFields[6];
		fields[7] = legacyFields[7];
		fields[8] = legacyFields[8];
		return fields;
	}

	/**
	 * The ID comes from the running count, field 4 moves to slot 1, and fields 0 to 3 shift right
	 * by one.
	 */
	private static String[] convertFromVersionPtLoggerToledo (String[] serializedField, int messageID)
	{
		String fields[] = new String[9];
		fields[0] = "" + messageID;
		fields[1] = serializedField[4];
		fields[2] = serializedField[0];
		fields[3] = serializedField[1];
		fields[4] = serializedField[2];
		fields[5] = serializedField[3];
		fields[6] = serializedField[5];
		fields[7] = serializedField[6];
		fields[8] = serializedField[7];
		return fields;

	}

	private static String[] convertFromVersionPtLoggerMartok (String[] serializedField, int messageID)
	{
		String fields[] = new String[9];
		fields[0] = "" + messageID;
		fields[1] = serializedField[4];
		fields[2] = serializedField[0];
		fields[3] = serializedField[1];
		fields[4] = serializedField[2];
		fields[5] = serializedField[3];
		fields[6] = serializedField[5];
		fields[7] = serializedField[6];
		fields[8] = serializedField[7];
		return fields;

	}

	/**
	 * Undoes serializeMessage's order: the server in field 5 moves to slot 1, and date through
	 * component shift right by one.
	 */
	private static String[] convertFromVersionSpyMartok (String[] serializedField, int messageID)
	{
		String fields[] = new String[9];
		fields[0] = serializedField[0];
		fields[1] = serializedField[5];
		fields[2] = serializedField[1];
		fields[3] = serializedField[2];
		fields[4] = serializedField[3];
		fields[5] = serializedField[4];
		fields[6] = serializedField[6];
		fields[7] = serializedField[7];
		fields[8] = serializedField[8];
		return fields;
	}
}
