/*
 * Plain holder for the last Find settings, shared across FindDialog instances so each new dialog
 * starts from the previous search. FindDialog reads it in open and writes it in onFind.
 */
package com.lansadex.openlog.spy;

/**
 * Holds the last State parameters used for Find
 */
public class FindState
{
        /**
         * The default 8 is the index of Message in FindDialog's column combo. The checkboxes start
         * cleared and the search text starts empty.
         */
        private  int m_LastSearchColumn = 8;
        private  boolean m_SearchUp= false;
        private  boolean m_SearchMatchCase = false; 
        private  boolean m_SearchMatchWholeWord = false;
        private  String m_LastSearchTxt = "";
        public boolean getSearchUp() {
            return m_SearchUp;
        }
        public void setSearchUp(boolean searchUp) {
            m_SearchUp = searchUp;
        }
        public boolean getSearchMatchCase() {
            return m_SearchMatchCase;
        }
        public void setSearchMatchCase(boolean searchMatchCase) {
            m_SearchMatchCase = searchMatchCase;
        }
        public boolean getSearchMatchWholeWord() {
            return m_SearchMatchWholeWord;
        }
        /**
         * This sets the same flag that getSearchMatchWholeWord returns and that FindDialog uses
         * for its whole-word checkbox.
         */
        public void setSearchMatchWholeString(boolean searchMatchWholeString) {
            m_SearchMatchWholeWord = searchMatchWholeString;
        }
        public int getLastSearchColumn() {
            return m_LastSearchColumn;
        }
        public void setLastSearchColumn(int lastSearchColumn) {
            m_LastSearchColumn = lastSearchColumn;
        }
        public String getLastSearchText() {
            return m_LastSearchTxt;
        }
        public void setLastSearchText(String lastSearchText) {
            m_LastSearchTxt = lastSearchText;
        }
     
}
