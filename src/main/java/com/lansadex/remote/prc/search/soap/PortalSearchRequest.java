package com.lansadex.remote.prc.search.soap;

/**
 * Bean of the SOAP wire contract, carried by the Axis bean serializer (see AbstractSoapBindingStub).
 */
public class PortalSearchRequest implements java.io.Serializable {
    private int[] AAdminFoldersToSearch;
    private int[] ADocFoldersToSearch;
    private Field[] AFieldsToReturn;
    private int[] AObjectTypesToSearch;
    private ClauseItem filter;
    private int IFirstResultToReturn;
    private int IMaxResultsToReturn;
    private Field orderBy;
    private String SLanguage;
    private String SQueryString;
    private boolean BIncludeAdminSubfolders;
    private boolean BIncludeDocSubfolders;
    private boolean BLimitByLocale;
    private boolean BOrderAscending;
    private boolean BUseBestBets;

    public int[] getAAdminFoldersToSearch() {
        return AAdminFoldersToSearch;
    }

    public void setAAdminFoldersToSearch(int[] AAdminFoldersToSearch) {
        this.AAdminFoldersToSearch = AAdminFoldersToSearch;
    }

    public int[] getADocFoldersToSearch() {
        return ADocFoldersToSearch;
    }

    public void setADocFoldersToSearch(int[] ADocFoldersToSearch) {
        this.ADocFoldersToSearch = ADocFoldersToSearch;
    }

    public Field[] getAFieldsToReturn() {
        return AFieldsToReturn;
    }

    public void setAFieldsToReturn(Field[] AFieldsToReturn) {
        this.AFieldsToReturn = AFieldsToReturn;
    }

    public int[] getAObjectTypesToSearch() {
        return AObjectTypesToSearch;
    }

    public void setAObjectTypesToSearch(int[] AObjectTypesToSearch) {
        this.AObjectTypesToSearch = AObjectTypesToSearch;
    }

    public ClauseItem getFilter() {
        return filter;
    }

    public void setFilter(ClauseItem filter) {
        this.filter = filter;
    }

    public int getIFirstResultToReturn() {
        return IFirstResultToReturn;
    }

    public void setIFirstResultToReturn(int IFirstResultToReturn) {
        this.IFirstResultToReturn = IFirstResultToReturn;
    }

    public int getIMaxResultsToReturn() {
        return IMaxResultsToReturn;
    }

    public void setIMaxResultsToReturn(int IMaxResultsToReturn) {
        this.IMaxResultsToReturn = IMaxResultsToReturn;
    }

    public Field getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Field orderBy) {
        this.orderBy = orderBy;
    }

    public String getSLanguage() {
        return SLanguage;
    }

    public void setSLanguage(String SLanguage) {
        this.SLanguage = SLanguage;
    }

    public String getSQueryString() {
        return SQueryString;
    }

    public void setSQueryString(String SQueryString) {
        this.SQueryString = SQueryString;
    }

    public boolean isBIncludeAdminSubfolders() {
        return BIncludeAdminSubfolders;
    }

    public void setBIncludeAdminSubfolders(boolean BIncludeAdminSubfolders) {
        this.BIncludeAdminSubfolders = BIncludeAdminSubfolders;
    }

    public boolean isBIncludeDocSubfolders() {
        return BIncludeDocSubfolders;
    }

    public void setBIncludeDocSubfolders(boolean BIncludeDocSubfolders) {
        this.BIncludeDocSubfolders = BIncludeDocSubfolders;
    }

    public boolean isBLimitByLocale() {
        return BLimitByLocale;
    }

    public void setBLimitByLocale(boolean BLimitByLocale) {
        this.BLimitByLocale = BLimitByLocale;
    }

    public boolean isBOrderAscending() {
        return BOrderAscending;
    }

    public void setBOrderAscending(boolean BOrderAscending) {
        this.BOrderAscending = BOrderAscending;
    }

    public boolean isBUseBestBets() {
        return BUseBestBets;
    }

    public void setBUseBestBets(boolean BUseBestBets) {
        this.BUseBestBets = BUseBestBets;
    }
}
