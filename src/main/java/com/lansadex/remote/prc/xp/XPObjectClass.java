package com.lansadex.remote.prc.xp;

/**
 * Class representing the class of objects to query in the Remote Object
 *      * Querying API.
 * <p>Flyweight class.
 *
 *
 */
public final class XPObjectClass
{
    private String name;
    private int    code;
    /**
     * The constructor is private, so the constants below are the only instances and can be
     * compared with ==.
     */
    private XPObjectClass(String name, int code)
        {
            this.name = name;
            this.code = code;
            // Each instance registers itself in classes, which parse searches. Registration order
            // is the declaration order of the constants.
            XPObjectClass.classes[ XPObjectClass.classCount ] = this;
            XPObjectClass.classCount++;
        }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
        {
            return (name);
        }

    /**
     * <p>toInteger.</p>
     *
     * @return a int.
     */
    public int toInteger()
        {
            return (code);
        }

    /**
     * <p>parse.</p>
     *
     * @param classID a int.
     * @return a {@link com.lansadex.remote.prc.xp.XPObjectClass} object.
     */
    static public XPObjectClass parse(int classID)
        {
            for (int i = 0; i < XPObjectClass.classCount; i++)
                {
                    // The first match wins, so codes must stay unique. An unknown code returns
                    // null.
                    if (XPObjectClass.classes[ i ].code == classID)
                        {
                            return (XPObjectClass.classes[ i ]);
                        }
                }

            return (null);
        }

    /**
     * <p>isValidID.</p>
     *
     * @param objectID a int.
     * @return a boolean.
     */
    boolean isValidID(int objectID)
      {
        // Any positive id is valid for every class; 0 and negative ids are rejected.
        return (objectID > 0);
      }


    /**
     * These two fields must stay above the constants, because static initializers run in text
     * order. Below them, classes would still be null when the first constant registers, and
     * classCount would later be reset to 0. The 29 slots hold the 27 constants, so a thirtieth
     * constant would throw ArrayIndexOutOfBoundsException during class initialization.
     */
    static private XPObjectClass[] classes = new XPObjectClass[ 29 ];
    static private int             classCount = 0;

    /**
     * <p>Get authentication source</p>
     * The class of all authentication sources/directories. Includes the flat file user
     * and user group databases (which are technically directories), the built in DBM
     * database, as well as all non-Lansadex authentication repositories such as NTLM,
     * RSA Ace Server, Anonymous, etc.
     */
    public static XPObjectClass AuthSource=new XPObjectClass ( "authsource", 3); 
    
    /**
     * <p>Get Community</p>
     * The class of a community.
     */
    public static XPObjectClass Community=new XPObjectClass ( "community", 512); 
    
    /**
     * <p>Get Community Pages</p>
     * The class of "pages" contained in a community.
     */
    public static XPObjectClass CommunityPages=new XPObjectClass ( "communitypages", 514); 
    
    /**
     * <p>Get MyPages</p>
     * The class of "pages" contained in a user's "My Pages".
     */
    public static XPObjectClass MyPages=new XPObjectClass ( "mypages", 513); 

    /**
     * Get Crawler
     */
    public static XPObjectClass Crawler=new XPObjectClass ( "crawler", 38); 
    
    /**
     * Get per-datasource document type
     */
    public static XPObjectClass DocumentType=new XPObjectClass ( "documenttype", 37); 

    /**
     * Get DataSources
     */
    public static XPObjectClass DataSource=new XPObjectClass ( "datasource", 35); 
    
    /**
     * Get federated portals
     */
    public static XPObjectClass FederatedPortal=new XPObjectClass ( "federatedportal", 46); 
    
    /**
     * Get Filter
     */
    public static XPObjectClass Filter=new XPObjectClass ( "filter", 32); 
    
    /**
     * Get Portlet
     */
    public static XPObjectClass Portlet=new XPObjectClass ( "portlet", 43); 
    
    /**
     * Get Portlet Template
     */
    public static XPObjectClass PortletTemplate=new XPObjectClass ( "portlettemplate", 61); 
    
    /**
     * <p>Get RemoteServer</p>
     * The class of a remote server.
     */
    public static XPObjectClass RemoteServer=new XPObjectClass ( "remoteserver", 48); 
    
    /**
     * Get Invitation
     */
    public static XPObjectClass Invitation=new XPObjectClass ( "invitation", 44); 
    
    /**
     * Get the ID for Job
     */
    public static XPObjectClass Job=new XPObjectClass ( "job", 256); 
    
    /**
     * Get Property
     */
    public static XPObjectClass Property=new XPObjectClass ( "property", 36); 
    
    /**
     * Get CommunityTemplate
     */
    public static XPObjectClass CommunityTemplate=new XPObjectClass ( "communitytemplate", 54); 
    
    /**
     * Get PortletBundle
     */
    public static XPObjectClass PortletBundle=new XPObjectClass ( "portletbundle", 55); 
    
    /**
     * Get PageTemplate
     */
    public static XPObjectClass PageTemplate=new XPObjectClass ( "pagetemplate", 56); 
    
    /**
     * Get SiteMapFolder
     */
    public static XPObjectClass SiteMapFolder=new XPObjectClass ( "sitemapfolder", 515); 
    
    /**
     * Get a user
     */
    public static XPObjectClass User=new XPObjectClass ( "user", 1); 
    
    /**
     * Get a user group
     */
    public static XPObjectClass UserGroup=new XPObjectClass ( "usergroup", 2);
    
    /**
     * Get a UI definition
     */
    public static XPObjectClass UserInterface=new XPObjectClass("userinterface", 53);
    
    /**
     * Get a web service
     */
    public static XPObjectClass WebService=new XPObjectClass ( "webservice", 47); 
    
    /**
     * Get an external remote operation
     */
    public static XPObjectClass ExternalOperation=new XPObjectClass ( "externaloperation", 58); 
    
    /**
     * Get a document.
     */
    public static XPObjectClass Document=new XPObjectClass ( "document", 18); 
    
    /**
     * Get a profile source.
     */
    public static XPObjectClass ProfileSource  = new XPObjectClass ("profilesource", 7);
    
    /**
     * Get a document folder.
     */
    public static XPObjectClass DocumentFolder  = new XPObjectClass ("documentfolder", 17);
}
