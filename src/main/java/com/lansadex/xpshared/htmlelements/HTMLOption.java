/*
 * Renders a select option: the value attribute comes from the constructor or SetValue, the
 * selected flag adds a bare selected attribute, and optional display text becomes inner content.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLOption extends HTMLElement {

		private static final byte[] BEGIN_TAG = ToByteArray("<option");
		private static final byte[] VALUE_ATTR = ToByteArray(" value=\"");
		private static final byte[] SELECTED_ATTR = ToByteArray(" selected");
		private static final byte[] END_TAG = ToByteArray("</option>");

		static int iNextID = 0;
		private boolean bSelected = false;
		private String sValue;

		public HTMLOption(String sTagValue) {
			this.SetValue(sTagValue);
		}
		
		/**
		 * Sets the value through the one-argument constructor, then adds the text as an inner HTML
		 * string, so it renders between the opening tag and </option>.
		 */
		public HTMLOption(String sTagValue,String sDisplayText) {
			this(sTagValue);
			AddInnerHTMLString(sDisplayText);
		}
		
		
		public boolean GetSelected() {
			return bSelected;
		}
		public String GetValue() {
			return sValue;
		}

		/**
		 * Always throws, so an option can never be given a name.
		 */
		public void SetName(String s) {
			throw new HTMLException("The \"name\" attribute is not valid for the <option> element.");	
		}

		public void SetSelected(boolean b) {
			bSelected = b;
		}

		public void SetValue(String s) {
			sValue = s;
		}

		/**
		 * The value attribute is written on every render, whatever GetValue returns; for value us
		 * with SetSelected(true) the output starts <option value= us QUOTE selected.
		 */
		protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
			WriteNugget(BEGIN_TAG,sb,response);
			WriteNugget(VALUE_ATTR,sb,response);
			WriteNugget(GetValue(),sb,response);
			WriteNugget(QUOTE,sb,response);
			if(bSelected) {
				WriteNugget(SELECTED_ATTR,sb,response);
			}
		}

		protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
			WriteNugget(END_TAG,sb,response);	
		}

		protected boolean ProvidesClosingTag() {
			return true;
		}

		String GetNextID() {
			String s="option"+iNextID;
			iNextID++;
			return s;
		}
	}
