/*
 * Bundles display settings as independent get/set pairs that store whatever they receive, null
 * included, with no validation and no coupling between fields.
 */
package com.lansadex.xpshared.htmlelements;

public class DisplayOptions
{

    public String GetImgBaseUrl()
    {
        return sImgBaseUrl;
    }

    public void SetImgBaseUrl(String sImgBaseUrl)
    {
        this.sImgBaseUrl = sImgBaseUrl;
    }

    public void SetLang(String sLang)
    {
        this.sLang = sLang;
    }

    public String GetLang()
    {
        return sLang;
    }

    public void SetIsNetscape(boolean bIsNetscape)
    {
        this.bIsNetscape = bIsNetscape;
    }

    public boolean GetIsNetscape()
    {
        return bIsNetscape;
    }

    public void SetForceLineBreaksAfterSafeElements(boolean bForceLineBreaksAfterSafeElements)
    {
        this.bForceLineBreaksAfterSafeElements = bForceLineBreaksAfterSafeElements;
    }


    public boolean GetForceLineBreaksAfterSafeElements()
    {
        return bForceLineBreaksAfterSafeElements;
    }

    public String GetStyleClassPrefix()
    {
        return sStyleClassPrefix;
    }

    public void SetStyleClassPrefix(String sStyleClassPrefix)
    {
        this.sStyleClassPrefix = sStyleClassPrefix;
    }

    public void SetDo508Checking(boolean bDo508Checking)
    {
        this.bDo508Checking = bDo508Checking;
    }

    public boolean GetDo508Checking()
    {
        return bDo508Checking;
    }

    private String sLang;

    private boolean bIsNetscape;

    private boolean bForceLineBreaksAfterSafeElements;

    /**
     * The style sheet prefix
     */
    private String sStyleClassPrefix;

    private boolean bDo508Checking;

    /**
     * The image base URL
     */
    private String sImgBaseUrl;

    /**
     * Defaults are forced line breaks on, Netscape and 508 checking off, and language null; the
     * style class prefix and image base URL are left null by their field defaults.
     */
    public DisplayOptions()
    {
        sLang = null;
        bIsNetscape = false;
        bForceLineBreaksAfterSafeElements = true;
        bDo508Checking = false;

    }

}
