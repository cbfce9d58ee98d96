/*
 * Renders an HTML <title> element whose text is given once to the constructor as an inner string.
 * It writes bare opening and closing tags with no attributes of its own and takes IDs from a
 * counter shared by all titles.
 */
package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class HTMLTitle extends HTMLElement {

        private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.xpshared.htmlelements.HTMLTitle");

        static int iNextID = 0;
        private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<title");
        private static final byte[] END_TAG = HTMLElement.ToByteArray("</title>");

        public HTMLTitle(String s) {
                super();
                try {
                        // If the base class rejects the string with an HTMLException, it is logged
                        // at info level and the title is left without that text instead of failing
                        // construction.
                        super.AddInnerHTMLString(s);
                } catch (HTMLException he) {
                        log.Info(he, "Unable to add HTML title to parent class.");
                }
        }

        @Override
        protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
                WriteNugget(BEGIN_TAG, sb, response);
        }

        @Override
        protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
                WriteNugget(END_TAG, sb, response);
        }

        @Override
        protected boolean ProvidesClosingTag() {
                return true;
        }

        @Override
        String GetNextID() {
                // Yields title0, then title1, and so on, across all titles.
                String s = "title" + iNextID;
                iNextID++;
                return s;
        }
}
