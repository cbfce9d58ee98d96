/*
 * Renders a script element whose opening tag always carries the type given to the constructor, and
 * carries a src attribute only while src is non-null.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

public class HTMLScript extends HTMLElement {

		/**
		 * Shared by all instances, so GetNextID returns script0, script1 and so on.
		 */
		static int iNextID=0;

		public static boolean bAllowScript=true;

		private static final byte[] BEGIN_TAG=ToByteArray("<script");
		private static final byte[] TYPE_ATTR = ToByteArray(" type=\"");
		private static final byte[] SRC_ATTR = ToByteArray(" src=\"");
		private static final byte[] END_TAG=ToByteArray("</script>");
		
		public static final String TYPE_JAVASCIPT = "text/javascript";
		public static final String TYPE_JAVASCRIPT = "text/javascript";
		
		String myType;
		String src;
		
		/**
		 * src starts null, so the tag renders only its type until SetSrc is called; SetSrc(null)
		 * removes the attribute again.
		 */
		public HTMLScript(String sType)
		{
			myType = sType;
			src=null;
		}
		
		public String GetSrc()
		{
			return src;
		}
		
		public void SetSrc(String s)
		{
			src=s;
		}

				/**
				 * For type text/javascript and src app.js this writes <script, type=
				 * text/javascript QUOTE, then src= app.js QUOTE.
				 */
				protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
					WriteNugget(BEGIN_TAG,sb,response);
					WriteNugget(TYPE_ATTR,sb,response);
					WriteNugget(myType,sb,response);
					WriteNugget(QUOTE,sb,response);
					
					if(src!=null)
					{
						WriteNugget(SRC_ATTR,sb,response);
						WriteNugget(src,sb,response);
						WriteNugget(QUOTE,sb,response);
					}
					
				}		
				
				protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
					WriteNugget(END_TAG,sb,response);			
				}		
				
				protected boolean ProvidesClosingTag() {
					return true;
				}		
			
			

				String GetNextID() {
					String s="script"+iNextID;
					iNextID++;
					return s;
				}

			}
