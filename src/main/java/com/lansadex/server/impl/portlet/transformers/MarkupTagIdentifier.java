/*
 * Classifies the tag names, attribute names and values that a scanner over one buffer reports by
 * position, looking each up in MarkupTag.TAGS. A name is opened with InTagName, InCloseTagName or
 * InAttributeName and ended with Close or CloseSingleton, and each value is bracketed by
 * BeginValue and EndValue. The In methods act only while no name is open. For pt-prefixed tags,
 * the name and attributes are gathered as Object[3] entries of kind, name and value for GetPTXML.
 * Reset then enforces that an xmlns:pt declaration with the expected namespace was seen.
 */
package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.transformers.PTXMLTag;

public class MarkupTagIdentifier extends PTRunnerObject {
	
	/**
	 * UNKNOWN means not yet looked up, and OTHER means looked up with no matching row. XMLNS comes
	 * only from FoundAttribute, never from the table.
	 */
	public static final class ATTRIBUTE {
		public static final int UNKNOWN = 0;
		public static final int OTHER = 1;
		public static final int URL = 2;
		public static final int BASE_URL = 3;
		public static final int META_CONTENT = 4;
		public static final int URL_LIST_COMMA = 5;
		public static final int URL_LIST_SPACE = 6;
		public static final int EVENT = 7;
		public static final int PT_FIXURL = 8;
		public static final int PT_TOKEN = 9;
		public static final int PT_URL = 10;
		public static final int XMLNS = 11;
		public static final int A_NAME = 12;
		public static final int META_NAME = 13;
		public static final int RESOURCE_URL = 14;
		public static final int ONSUBMIT = 15;
		public static final int REFRESH_URL = 16;
		public static final int STYLE = 17;
		public static final int CONDITIONAL_URL = 18;
		public static final int URL_FLAG = 19;
		public static final int URL_LIST_FLAG = 20;
	}
	public static final class TAG {

		public static final int UNKNOWN = 0;
		public static final int XHTML = 1;
		public static final int SCRIPT = 2;
		public static final int PT_XML = 4;
		public static final int ANCHOR = 5;
		public static final int FORM = 16;
		public static final int HEAD = 17;
		public static final int HTML = 18;
		public static final int STYLE = 19;

	}

	public static final class NAME_TYPE {
		public static final int NONE = 0;
		public static final int TAG = 1;
		public static final int CLOSE_TAG = 2;
		public static final int ATTRIBUTE = 3;
	}

	public MarkupTagIdentifier(IRunnerApplication app,
			String sMainBuffer) {
		super(app, "Transformer");
		m_sMainBuffer = sMainBuffer;
		m_arAttributes = new XPArrayList();
		// The namespace flags are set here and not in Reset, so they span every tag in this
		// buffer.
		m_bNeedsXMLNS = false;
		m_bFoundPTNamespace = false;
		Reset();
	}
	/**
	 * The namespace check runs at the start of the following tag, so an xmlns:pt on the pt tag
	 * itself still counts. Once found, the namespace stays accepted for the rest of the buffer.
	 */
	private void Reset() {
		m_iStart = 0;
		m_typeName = NAME_TYPE.NONE;
		m_typeAttrib = ATTRIBUTE.UNKNOWN;
		m_typeTag = TAG.UNKNOWN;
		m_bIsClose = false;
		m_iConditionalUrlFlag = 0;
		m_sTagName = "";
		m_arAttributes.Clear();

		if (m_bNeedsXMLNS && !m_bFoundPTNamespace)
		{
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "Error in MarkupTagIdentifier.Reset, undefined namespace prefix 'pt'.  Add xmlns:pt='http://www.lansadex.com/xmlschemas/ptui/' to this XML tag.");
		}
	}

	public void InTagName(int iPos) {
		if (NAME_TYPE.NONE == m_typeName) {
			Reset();
			m_iStart = iPos;
			m_typeName = NAME_TYPE.TAG;
		}
	}

	/**
	 * The name starts one character after iPos, so the character at iPos is excluded.
	 */
	public void InCloseTagName(int iPos) {
		if (NAME_TYPE.NONE == m_typeName) {
			Reset();
			m_iStart = iPos + 1;
			m_typeName = NAME_TYPE.CLOSE_TAG;
			m_bIsClose = true;
		}
	}

	/**
	 * No Reset here, so attributes accumulate for the current tag.
	 */
	public void InAttributeName(int iPos) {
		if (NAME_TYPE.NONE == m_typeName) {
			m_iStart = iPos;
			m_typeName = NAME_TYPE.ATTRIBUTE;
			m_typeAttrib = ATTRIBUTE.UNKNOWN;
		}
	}

	/**
	 * Rows match when their name is empty or equals the lowercased tag name, and the first row
	 * listing the attribute wins. For example, img with onload passes the first img row and gets
	 * EVENT (7), while div with title gets OTHER (1). A type already set, such as XMLNS, is
	 * returned unchanged.
	 */
	public int BeginValue(int iPos) {
		m_iStart = iPos;
		if (ATTRIBUTE.UNKNOWN == m_typeAttrib) {
			for (int i = 0; i < MarkupTag.TAGS.length; i++) {
				String sName = (MarkupTag.TAGS)[i].GetTagName();
				if (null == sName || 0 == sName.length() || 0 == XPStringUtility.Compare(m_sTagName,sName)) {
					String[] attributes = (MarkupTag.TAGS)[i].GetTagAttributes();
					for (int lAttribute = 0; lAttribute < attributes.length; lAttribute++) {
						if (0 == XPStringUtility.Compare(m_sLastAttribute,attributes[lAttribute]))
						{
							m_typeAttrib = (MarkupTag.TAGS)[i].GetAttributeType();
							return m_typeAttrib;
						}
					}
				}
			}
			m_typeAttrib = ATTRIBUTE.OTHER;
		}
		return m_typeAttrib;
	}

	public int EndValue(int iPos) {
		// Here m_sLastAttribute holds the prefix after xmlns:, and only prefix pt with exactly the
		// ptui namespace sets the found flag.
		if (ATTRIBUTE.XMLNS == m_typeAttrib) {
			String sNamespace = XPStringUtility.Substring(m_sMainBuffer,m_iStart,iPos);
			m_logger.Debug("found namespace declaration {0}={1}",m_sLastAttribute,sNamespace);

			boolean bIsPTPrefix = (0 == XPStringUtility.Compare(m_sLastAttribute,c_lpctstrPTPrefix));

			if (0 == XPStringUtility.Compare(sNamespace,c_lpctstrPTUINamespace)) {
				if (bIsPTPrefix == true) {
					m_bFoundPTNamespace = true;
				} else {
					m_logger.Warn("you are required to use the namespace prefix '{0}' for the namespace '{1}'",c_lpctstrPTPrefix,c_lpctstrPTUINamespace);
					
				}
			} else {
				if (bIsPTPrefix == true) {
					m_logger.Warn("expected '{0}' instead of '{1}', namespace prefix '{2}' will be ignored",c_lpctstrPTUINamespace,sNamespace,c_lpctstrPTPrefix);					
				}
			}			
		} else {
			// The value fills slot 2 of the newest entry, which for a pt tag is the attribute just
			// recorded. Plain tags leave the list empty, so nothing is stored.
			int lSize = m_arAttributes.GetSize();
			if (lSize > 0) {
				Object[] att = (Object[])m_arAttributes.GetElement(lSize - 1);
				att[2] = XPStringUtility.Substring(m_sMainBuffer,m_iStart,iPos);
			}
		}
		return m_typeAttrib;
	}

	public int GetTagType() {
		return m_typeTag;
	}
	public boolean IsClose() {
		return m_bIsClose;
	}
	/**
	 * PTXMLTag receives this identifier's list, which Reset clears when the next tag starts.
	 */
	public PTXMLTag GetPTXML() {
		return new PTXMLTag(m_arAttributes);
	}
	public void Close(int iPos) {
		switch(m_typeName) {
		case NAME_TYPE.TAG:
			FoundName("tag", iPos);
			break;
		case NAME_TYPE.CLOSE_TAG:
			FoundName("close tag", iPos);
			break;
		case NAME_TYPE.ATTRIBUTE:
			FoundAttribute(iPos);
			break;
		case NAME_TYPE.NONE:
		default:
			break;
		}

		m_typeName = NAME_TYPE.NONE;
	}
	/**
	 * Adds a kind-2 marker with no name for every tag, pt or not. An attribute name still open is
	 * not finished here.
	 */
	public void CloseSingleton(int iPos) {
		switch(m_typeName) {
		case NAME_TYPE.TAG:
			FoundName("singleton tag", iPos);
			break;
		case NAME_TYPE.CLOSE_TAG:
			FoundName("invalid tag", iPos);
			break;
		case NAME_TYPE.ATTRIBUTE:
		case NAME_TYPE.NONE:
		default:
			break;
		}
		Object[] att = new Object[3];
		att[0] = new Integer(2);
		m_arAttributes.Add(att);
		m_logger.Debug("tag: this tag is a singleton");
		m_typeName = NAME_TYPE.NONE;
		m_typeAttrib = ATTRIBUTE.UNKNOWN;
	}
	/**
	 * The pt entry keeps the prefix-stripped name in its original case, while the lookup uses
	 * lowercase. For example, pt:Button records Button and looks up button.
	 */
	private void FoundName(String sType, int iEnd) {
		int type = FoundIt(sType,iEnd);
		m_sTagName = m_sIt;

		// 3: the name carries the pt namespace prefix
		if (3 == type) {
			// add the tag
			Object[] att = new Object[3];
			att[1] = m_sTagName;
			att[0] = new Integer((m_typeName == NAME_TYPE.CLOSE_TAG) ? 2 : 1);
			m_arAttributes.Add(att);
		}

		m_sTagName = XPStringUtility.ToLowerCase(m_sTagName);

		// For pt names only rows of tag type 0 are compared, and a match replaces PT_XML with that
		// row's type. Only tags left at PT_XML have their attributes collected.
		if (3 == type) {
			m_typeTag = TAG.PT_XML;
			m_bNeedsXMLNS = (m_typeName == NAME_TYPE.TAG); // a new namespace declaration must be found
			for (int i = 0; i < MarkupTag.TAGS.length; i++) {
				int lTagType = (MarkupTag.TAGS)[i].GetTagType();
				if (TAG.UNKNOWN == lTagType) {
					String sName = (MarkupTag.TAGS)[i].GetTagName();
					if (0 == XPStringUtility.Compare(m_sTagName,sName)) {
						m_typeTag = lTagType;
						break;
					}
				}
			}
		} else {
			// Plain names default to XHTML and take the first row type that is neither 0 nor
			// XHTML, so a becomes ANCHOR and form becomes FORM.
			m_typeTag = TAG.XHTML;
			for (int i = 0; i < MarkupTag.TAGS.length; i++) {
				int lTagType = (MarkupTag.TAGS)[i].GetTagType();
				if ((TAG.UNKNOWN != lTagType) && (TAG.XHTML != lTagType)) {
					String sName = (MarkupTag.TAGS)[i].GetTagName();
					if (0 == XPStringUtility.Compare(m_sTagName,sName))
					{
						m_typeTag = lTagType;
						break;
					}
				}
			}
		}
	}

	/**
	 * Recorded attributes get kind 3 for a pt-prefixed name or 4 for a plain one, with an empty
	 * value for EndValue to fill.
	 */
	private void FoundAttribute(int iEnd) {
		int type = FoundIt("attribute",iEnd);
		m_sLastAttribute = m_sIt;

		// 5: namespace declaration (xmlns:prefix)
		if (5 == type) {
			m_typeAttrib = ATTRIBUTE.XMLNS;
		} else {
			m_typeAttrib = ATTRIBUTE.UNKNOWN;
			if (TAG.PT_XML == m_typeTag) {
				Object[] att = new Object[3];
				att[1] = m_sLastAttribute;
				att[0] = new Integer(type);
				att[2] = "";
				m_arAttributes.Add(att);
			}
			m_sLastAttribute = XPStringUtility.ToLowerCase(m_sLastAttribute);
		}
	}

	/**
	 * Returns 4 without a colon, 3 for names starting with pt, and 5 for xmlns or any other
	 * prefix, then drops the text up to the first colon. Unknown prefixes therefore go down
	 * EndValue's namespace branch and are only compared and logged.
	 */
	private int FoundIt(String sType, int iEnd) {
		int type;
		m_sIt = XPStringUtility.Substring(m_sMainBuffer,m_iStart,iEnd);
		type = 4;
		int lPos = XPStringUtility.IndexOf(m_sIt,':');

		if (-1 != lPos)
		{
			if (XPStringUtility.StartsWith(m_sIt,c_lpctstrPTPrefix))	{
				type = 3;
			} else if (XPStringUtility.StartsWith(m_sIt,c_lpctstrXMLNS))	{
				type = 5;
			} else {
				m_logger.Info("unrecognized namespace prefix '{0}' will be ignored",m_sIt);
				type = 5;
			}
			
			m_sIt = XPStringUtility.Substring(m_sIt,lPos + 1);
		} else if (0 == XPStringUtility.Compare(m_sIt,c_lpctstrXMLNS)) {
			m_logger.Info("default namespace declarations (xmlns='uri') are not supported and will be ignored, you must declare a namespace prefix (xmlns:pt='uri')");
		}


		if (m_logger.IsDebugEnabled())
			m_logger.Debug("tag: found {0}: '{1}' type={2}",sType,m_sIt,XPConvert.ToString(type));

		return type;
	}
	/**
	 * Start of the current name or value. The end position of the closing call cuts m_sMainBuffer
	 * from here.
	 */
	private int m_iStart;
	private int m_typeName;
	private int m_typeAttrib;
	private int m_typeTag;
	private boolean m_bIsClose;
	private String m_sTagName;
	private String m_sLastAttribute;
	private XPArrayList m_arAttributes;
	private boolean m_bNeedsXMLNS;
 	private boolean m_bFoundPTNamespace;
 	/**
 	 * Set by the caller and cleared by Reset, so it applies within one tag only.
 	 */
 	private int m_iConditionalUrlFlag;
	private String m_sIt;
	private String m_sMainBuffer;

	private static final String c_lpctstrXMLNS = "xmlns";
	private static final String c_lpctstrPTPrefix = "pt";
	private static final String c_lpctstrPTUINamespace = "http://www.lansadex.com/xmlschemas/ptui/";

	public void setConditionalUrlFlag(int m_iConditionalUrlFlag) {
		this.m_iConditionalUrlFlag = m_iConditionalUrlFlag;
	}
	public int getConditionalUrlFlag() {
		return m_iConditionalUrlFlag;
	}


	
}
