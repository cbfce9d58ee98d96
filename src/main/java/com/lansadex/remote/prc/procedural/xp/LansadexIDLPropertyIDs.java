/*
 * Defines numeric property IDs as int constants, each a single bit except ALL. The unprefixed IDs
 * sit in the low sixteen bits, 0x0001 through 0x8000. The prefixed groups mostly start at 0x10000
 * and reuse the same higher bits from group to group: USER_AUTHSOURCE, USERGROUP_GROUPID and
 * FILTER_TYPE all equal 0x10000. A number above 0x8000 therefore only tells which property it is
 * once the group, and so the kind of object, is known. XPAuthSourceProperty takes its codes from
 * IMAGEUUID and the AUTHSOURCE_ values here, so the two must be changed together.
 */
package com.lansadex.remote.prc.procedural.xp;

/**
 * Master includefile for Lansadex Property IDs
 */
public class LansadexIDLPropertyIDs {
   /**
    * The constructor is private and the class has only static constants, so it is never
    * instantiated and is only used through its static fields.
    */
   private LansadexIDLPropertyIDs(){ }
   
    /**
     * Minus one has every bit set in two's complement, so ALL & id equals id for every constant
     * here. A mask of ALL therefore covers every property of any group at once.
     */
    public static final int ALL = -1;        /*HR*/  
      
    /**
     * The unprefixed IDs are single bits, so they can be combined with | and tested with &. For
     * example, OBJECTID | NAME is 0x0011, and (0x0011 & NAME) != 0 while (0x0011 & CLASSID) == 0.
     */
    public static final int   OBJECTID = 0x0001; /*MR*/ 
    public static final int   CLASSID = 0x0002; /*MR*/
    public static final int   OWNERID = 0x0004; /*MR*/
    public static final int   ISLOCALIZED = 0x0008; /*HR*/
    public static final int   NAME = 0x0010; /*SR*/
    public static final int   DESCRIPTION = 0x0020; /*NR*/
    public static final int   CREATED = 0x0040; /*NR*/
    public static final int   LASTMODIFIED = 0x0080; /*NR*/
    public static final int   IMAGEUUID = 0x0100; /*HR*/ 
    public static final int   LANG = 0x0200; /*MR*/
    public static final int   UUID = 0x0400; /*HR*/
    public static final int   FOLDERID = 0x0800; /*HR*/
    public static final int   OBJECTCOUNT  = 0x1000; /*NR*/  
    public static final int   ACCESSLEVEL = 0x2000; /*HR*/
    public static final int   LOCKED  =  0x4000; /*HR*/
    public static final int   SEARCHSCORE  =  0x4000; /*CR*/
    public static final int   USAGECOUNT  =  0x4000; /*HR*/
    /**
     * LASTMODIFIEDBY is the top bit of the low sixteen, 0x8000, so no unprefixed ID here is
     * larger. The group IDs below start mostly at 0x10000, which keeps them apart from the
     * unprefixed IDs in a combined mask such as NAME | USER_AUTHNAME = 0x20010.
     */
    public static final int   LASTMODIFIEDBY =	0x8000; /*NR*/
    
    /**
     * The MYPORTAL_ group starts at 0x01000000 rather than 0x10000. Its values equal
     * GADGET_COLUMN, PAGES_PAGEID and others, so only the group tells them apart.
     */
    public static final int MYPORTAL_NUMCARDS = 0x01000000; /*SR*/
    public static final int MYPORTAL_ORDERBYPROPID = 0x02000000; /*SR*/
    public static final int MYPORTAL_TOPICPOS = 0x04000000; /*HR*/ 
    
    /**
     * The GADGET_ bits are not contiguous: 0x10000, 0x80000, 0x400000 and upward. Bits in between
     * belong to no gadget ID, so a gadget mask built from these constants never has them set.
     */
    public static final int GADGET_PROVIDERCLSID = 0x10000; /*MR*/  
    public static final int GADGET_ALIGNMENT = 0x80000;    /*SR*/
    public static final int GADGET_GADGETTYPE = 0x400000; /*MR*/
    public static final int GADGET_FLAGS = 0x800000;	/*SR*/
    public static final int GADGET_COLUMN = 0x01000000; /*SR*/
    public static final int GADGET_USERINTERFACES = 0x04000000; /*SR*/   
    public static final int GADGET_MANDATORYGADGETORDER = 0x10000000; /*HR*/
    public static final int GADGET_TEMPLATEID = 0x20000000; /*HR*/
    public static final int GADGET_FROMPAGETEMPLATE = 0x40000000; /*MR*/
    /**
     * 0x80000000 is the sign bit of an int, so this constant's value is Integer.MIN_VALUE,
     * -2147483648. It is negative, so code that tests an ID with > 0 or sorts IDs as signed
     * numbers treats it differently from the others. Masking with & still works.
     */
    public static final int GADGET_WEBSERVICEID = 0x80000000; /*SR*/
    
    /**
     * The JOB_ IDs jump from 0x20000 to 0x1000000, so the bits 0x40000 through 0x800000 carry no
     * JOB_ meaning.
     */
    public static final int JOB_NEXTRUNTIME = 0x10000; /*HR*/
    public static final int JOB_LASTRUNTIME = 0x20000; /*HR*/
    public static final int JOB_LISTINDEX= 0x1000000; /*HR*/
    public static final int JOB_OPERATIONOBJECTID = 0x2000000; /*SR*/
    public static final int JOB_OPERATIONCLASSID = 0x04000000; /*HR*/
    public static final int JOB_LASTRUNTIME_SERVERNAME = 0x08000000; /*HR*/
    public static final int JOB_LASTRUNTIME_MESSAGE = 0x10000000; /*HR*/
    public static final int JOB_LASTRUNTIME_STATUS = 0x20000000; /*HR*/
    
    /**
     * The USER_ IDs run from 0x10000 to 0x100000, skip 0x200000 through 0x800000, and resume at
     * 0x1000000.
     */
    public static final int USER_AUTHSOURCE	= 0x010000;  /*MR*/
    public static final int USER_AUTHNAME = 0x020000; /*MR*/
    public static final int USER_PASSWORD= 0x040000; /*HR*/
    public static final int USER_SIMPLENAME= 0x080000; /*SR*/
    public static final int USER_UNIQUENAME = 0x100000; /*HR*/
    public static final int USER_NUMUSERNAME = 0x1000000;  /*HR*/
    public static final int USER_NUMPASSWORD =	0x2000000; /*HR*/
    public static final int USER_NAMECRCA =	0x10000000; /*HR*/
    public static final int USER_NAMECRCB = 0x20000000; /*HR*/
    public static final int USER_LOGINNAME = 0x40000000; /*HR*/
    
    /**
     * USERGROUP_ reuses the USER_ bits with a shift. USERGROUP_AUTHSOURCE is 0x20000, the value of
     * USER_AUTHNAME, so a number copied from one group into the other means a different property.
     */
    public static final int   USERGROUP_GROUPID = 0x010000;  /*MR*/
    public static final int   USERGROUP_AUTHSOURCE = 0x020000;  /*MR*/
    public static final int   USERGROUP_AUTHNAME = 0x040000;  /*MR*/
    public static final int   USERGROUP_SIMPLENAME = 0x080000;  /*SR*/
    public static final int   USERGROUP_UNIQUENAME = 0x100000;   /*HR*/ 
    
    /**
     * These values, together with IMAGEUUID (0x100), are the codes registered by
     * XPAuthSourceProperty. For example, AUTHSOURCE_AUTHTYPE 0x80000 matches
     * XPAuthSourceProperty.AuthType.
     */
    public static final int    AUTHSOURCE_PROVIDER =	      0x010000; /*MR*/
    public static final int    AUTHSOURCE_SERVERADDRESSS =  0x020000; /*SR*/ 
    public static final int    AUTHSOURCE_CONFIGINFO =      0x040000; /*SR*/ 
    public static final int    AUTHSOURCE_AUTHTYPE =        0x080000; /*LR*/ 
    public static final int    AUTHSOURCE_SYNCTYPE =        0x100000; /*LR*/ 
    public static final int    AUTHSOURCE_PREFIXSTRING =    0x200000; /*SR*/ 
    public static final int    AUTHSOURCE_EVERYONEGROUP =   0x400000; /*SR*/ 
    /**
     * AUTHSOURCE_ skips 0x800000 and continues at 0x1000000, which matches the jump from
     * EveryoneGroup to AuthPartner in XPAuthSourceProperty.
     */
    public static final int    AUTHSOURCE_AUTHPARTNER  =    0x1000000; /*SR*/ 
    public static final int    AUTHSOURCE_SUPPORTSSYNC =    0x2000000; /*HR*/ 
    public static final int    AUTHSOURCE_WEBSERVICEID =    0x4000000; /*HR*/ 
    
    /**
     * FEDERATEDPORTAL_ uses six contiguous bits, 0x10000 through 0x200000, the same bits as the
     * first six AUTHSOURCE_ IDs.
     */
    public static final int    FEDERATEDPORTAL_SEARCHPROVIDERCLSID = 0x010000; /*MR*/ 
    public static final int    FEDERATEDPORTAL_SERVERADDRESSS =      0x020000; /*SR*/ 
    public static final int    FEDERATEDPORTAL_THISPORTALIDENTITY =  0x040000; /*SR*/ 
    public static final int    FEDERATEDPORTAL_FEDERATEDPORTALIDENTITY = 0x080000; /*LR*/ 
    public static final int    FEDERATEDPORTAL_EXPIRATIONMINUTES =       0x100000; /*LR*/ 
    public static final int    FEDERATEDPORTAL_WEBSERVICEID =            0x200000; /*HR*/ 
                               
    /**
     * FILTER_TYPE and FILTERID use the two lowest group bits, 0x10000 and 0x20000.
     */
    public static final int    FILTER_TYPE        =         0x010000; /*SR*/ 
    public static final int    FILTERID       =             0x020000; /*HR*/ 
     
    public static final int   USERLOCKEDACCOUNTS_LOCKCANEXPIRE  =	0x010000; /*HR*/ 
    
    /**
     * The PROP_ IDs run contiguously from 0x10000 to 0x4000000, then skip 0x8000000 before
     * PROP_CARDPROP at 0x10000000.
     */
    public static final int   PROP_VALUETYPE       =          0x010000; /*HR*/ 
    public static final int   PROP_SEARCHABLE      =          0x020000; /*HR*/ 
    public static final int   PROP_HREF            =          0x040000; /*HR*/ 
    public static final int   PROP_READONLYVALUE   =          0x080000; /*HR*/ 
    public static final int   PROP_REFCLASS        =          0x100000; /*HR*/ 
    public static final int   PROP_MULTIVALUED    =	          0x200000; /*HR*/ 
    public static final int   PROP_VISIBLE         =	      0x400000; /*HR*/ 
    public static final int   PROP_MANDATORY      =	          0x800000; /*HR*/ 
    public static final int   PROP_PICKTYPE        =	      0x1000000; /*HR*/ 
    public static final int   PROP_PICKTABLE        =	      0x2000000; /*HR*/ 
    public static final int   PROP_VALUE            =	      0x4000000; /*HR*/ 
    public static final int   PROP_CARDPROP         =	     0x10000000; /*HR*/ 
    
    /**
     * DOCTYPE_ takes only the two lowest group bits, so every other bit above 0x8000 carries no
     * DOCTYPE_ meaning.
     */
    public static final int   DOCTYPE_ACCESSORCLSID  =	   0x010000; /*HR*/ 
    public static final int   DOCTYPE_ACCESSORFORMATID =  0x020000; /*HR*/ 
    
    /**
     * DTMSECTION_ uses five contiguous bits, 0x10000 through 0x100000.
     */
    public static final int   DTMSECTION_ID		      =   0x010000; /*HR*/ 
    public static final int   DTMSECTION_NAME         =   0x020000; /*HR*/ 
    public static final int   DTMSECTION_DESC	      =   0x040000; /*HR*/ 
    public static final int   DTMSECTION_ACCFORMATID  =   0x080000; /*HR*/ 
    public static final int   DTMSECTION_FIXEDIDENTLIST = 0x100000; /*HR*/ 
    
    /**
     * DS_ uses only 0x10000 and 0x20000.
     */
    public static final int   DS_PROVIDERCLSID   =  0x010000; /*MR*/ 
    public static final int   DS_WEBSERVICEID   =   0x020000; /*HR*/ 
    
    /**
     * CRAWLER_DATASOURCEID is 0x80000, the value of CARD_CRAWLERID and
     * FOLDER_CLASSIFICATIONSETTINGS.
     */
    public static final int CRAWLER_DATASOURCEID =   0x080000 ;  /*HR*/ 
    
    /**
     * PAGES_ starts at 0x01000000, so the bits 0x10000 through 0x800000 carry no PAGES_ meaning.
     * XPCommunityPageProperty.PageID uses PAGES_PAGEID's value, 0x1000000.
     */
    public static final int PAGES_PAGEID = 0x01000000;
    public static final int PAGES_URL	= 0x02000000;
    public static final int PAGES_TYPE = 0x04000000;
    public static final int PAGES_PAGETEMPLATEID = 0x08000000;
    public static final int PAGES_TOPICPOS = 0x10000000;
    public static final int PAGES_FROMCOMMTEMP = 0x20000000;
    
    /**
     * MEMBERSHIP_ starts at 0x100000, above the lowest group bits.
     */
    public static final int MEMBERSHIP_TYPE= 0x100000;
    public static final int MEMBERSHIP_LOWERNAME = 0x200000;
    
    /**
     * COMMUNITY_ has no ID at 0x40000: COMMUNITY_COMMUNITYTEMPLATEID is 0x80000.
     */
    public static final int COMMUNITY_OWNERINFO = 0x010000;			/*MR*/
    public static final int COMMUNITY_MANDATORYTABORDER = 0x020000; /*SR*/
    public static final int COMMUNITY_COMMUNITYTEMPLATEID = 0x080000;     /*SR*/
    public static final int COMMUNITY_SITEMAPROOTID = 0x100000; /*MR*/
    public static final int COMMUNITY_HEADERID = 0x200000;      /*MR*/
    public static final int COMMUNITY_FOOTERID = 0x400000;    
    
    /**
     * PAGETEMPLATE_ uses 0x10000 and 0x20000, written without a leading zero. 0x10000 and 0x010000
     * are the same number.
     */
    public static final int PAGETEMPLATE_DEFAULTPAGENAME   = 0x10000 ;
    public static final int PAGETEMPLATE_JOBTYPE		      = 0x20000 ;
    
    /**
     * The CARD_ constants are not listed in value order. CARD_PARENTFOLDERID (0x100000) comes
     * after CARD_DOCUMENTTYPEID (0x200000), so read the values rather than the order when looking
     * for a free bit. The bits 0x800000 through 0x8000000 are unused here.
     */
    public static final int  CARD_URL			   = 0x010000; /*HR*/
    public static final int  CARD_NUMPARENTS           = 0x020000;         /*HR*/
    public static final int  CARD_DATASOURCEID         = 0x040000;         /*HR*/
    public static final int  CARD_CRAWLERID            = 0x080000;          /*MR*/
    public static final int  CARD_DOCUMENTTYPEID       = 0x200000;        /*HR*/
    public static final int  CARD_CONTENTLANGUAGE      = 0x400000;        /*MR*/
    public static final int  CARD_PARENTFOLDERID       = 0x100000;        /*HR*/
    public static final int  CARD_POPULARITY           = 0x10000000;         /*HR*/
    public static final int  CARD_ACCESSCOUNT          = 0x20000000;        /*HR*/
    public static final int  CARD_LASTACCESS           = 0x40000000;         /*HR*/

    /**
     * FOLDER_ fills every group bit from 0x10000 to 0x80000000, so this group has no free bit
     * left.
     */
    public static final int FOLDER_PATH					= 0x010000;    /*MR*/
    public static final int FOLDER_LEVEL				    = 0x020000; /*HR*/
    public static final int FOLDER_PRESENTATIONHINT	 	= 0x040000; /*HR*/
    public static final int FOLDER_CLASSIFICATIONSETTINGS 	= 0x080000; /*HR*/
    public static final int FOLDER_PARENTFOLDERID 		= 0x100000; /*SR*/
    public static final int FOLDER_DEFAULTSUBFOLDERID 	 = 0x200000; /*HR*/
    public static final int FOLDER_CLASSIFICATIONFILTERID = 0x400000; /*HR*/
    public static final int FOLDER_CARDAPPROVALSTATE = 0x800000; /*HR*/
    public static final int FOLDER_DEFAULTORDERBY = 0x1000000;    /*HR*/
    public static final int FOLDER_HASFILTERS	     = 0x2000000; /*HR */
    public static final int FOLDER_CARDRANK		 = 0x4000000; /*HR*/
    public static final int FOLDER_DEFAULTORDERBYASC = 0x8000000; /*HR*/
    public static final int FOLDER_JOBTYPE = 0x10000000; /*HR*/
    public static final int FOLDER_FOLDERTYPE = 0x20000000; /*HR*/
    public static final int FOLDER_EXISTRR = 0x40000000; /*HR*/
    /**
     * This value is the int sign bit, Integer.MIN_VALUE, the same value as GADGET_WEBSERVICEID,
     * with the same caveats for signed comparisons.
     */
    public static final int FOLDER_DEFAULTSSEARCHORDERBY = 0x80000000; /*SR*/

    /**
     * IREG_ uses four contiguous bits from 0x10000.
     */
    public static final int IREG_IMAGE		   = 0x10000; /*LR*/
    public static final int IREG_IMAGEUUID	   = 0x20000; /*HR*/
    public static final int IREG_FORMAT		   = 0x40000; /*LR*/
    public static final int IREG_FILENAME       = 0x80000; /*LR*/
    
    /**
     * AREG_ uses five contiguous bits, 0x10000 through 0x100000.
     */
    public static final int   AREG_CLSID		     = 0x010000; /*MR*/ 
    public static final int   AREG_NAME		         = 0x020000; /*MR*/
    public static final int   AREG_DESCRIPTION       = 0x040000; /*SR*/ 
    public static final int   AREG_IMAGEUUID         = 0x080000; /*HR*/   
    public static final int   AREG_PROPBAGFORMATID   = 0x100000; /*HR*/ 
    
    /**
     * PREG_ starts at 0x100000 rather than 0x10000. Its first five values equal the DMPREG_,
     * GPREG_ and other _REG groups that follow.
     */
    public static final int   PREG_CLSID		       =  0x100000; /*MR*/
    public static final int   PREG_NAME		           =  0x200000; /*MR*/
    public static final int   PREG_DESCRIPTION         =  0x400000; /*SR*/
    public static final int   PREG_IMAGEUUID           =  0x800000; /*HR*/
    public static final int   PREG_BROWSERCLSID        =  0x1000000; /*HR*/
    public static final int   PREG_CRAWLSUPPORT        =  0x2000000; /*HR*/
    public static final int   PREG_DISPLAYFILENAME     =  0x4000000; /*HR*/
    public static final int   PREG_CRAWLCAPABILITES    =  0x8000000; /*HR*/
    /**
     * COMMONFIELD_NAME and COMMONFIELD_DESC continue the PREG_ run, at 0x10000000 and 0x20000000,
     * above PREG_CRAWLCAPABILITES at 0x8000000.
     */
    public static final int   COMMONFIELD_NAME         =  0x10000000; /*HR*/
    public static final int   COMMONFIELD_DESC         =  0x20000000; /*HR*/
    
    public static final int   DMPREG_CLSID	            =  0x100000; /*MR*/ 
    public static final int   DMPREG_NAME	            =  0x200000; /*MR*/ 
    public static final int   DMPREG_DESCRIPTION	    =  0x400000; /*MR*/ 
    public static final int   DMPREG_IMAGEUUID	    =  0x800000; /*HR*/ 
    public static final int   DMPREG_BROWSERCLSID	    =  0x1000000; /*HR*/ 
    
    /**
     * GPREG_ repeats the DMPREG_ values and adds two bits at 0x10000000 and 0x20000000.
     */
    public static final int   GPREG_CLSID               =  0x100000; /*MR*/ 
    public static final int   GPREG_NAME                =  0x200000; /*MR*/ 
    public static final int   GPREG_DESCRIPTION         =  0x400000; /*MR*/ 
    public static final int   GPREG_IMAGEUUID           =  0x800000; /*HR*/ 
    public static final int   GPREG_BROWSERCLSID        =  0x1000000; /*HR*/ 
    public static final int   GPREG_CAP_ALIGNMENT       =  0x10000000; /*HR*/ 
    public static final int   GPREG_CAP_PERSONALIZATION =  0x20000000; /*HR*/ 
   
    /**
     * APREG_ and FPREG_ have identical values, 0x100000 through 0x800000, so a number alone does
     * not say which of the two groups it came from.
     */
    public static final int   APREG_CLSID               =  0x100000; /*MR*/ 
    public static final int   APREG_NAME                =  0x200000; /*MR*/ 
    public static final int   APREG_DESCRIPTION         =  0x400000; /*MR*/ 
    public static final int   APREG_IMAGEUUID           =  0x800000; /*HR*/ 
    public static final int   FPREG_CLSID		      = 0x100000;  /*MR*/
    public static final int   FPREG_NAME                = 0x200000; /*MR*/
    public static final int   FPREG_DESCRIPTION         = 0x400000; /*MR*/
    public static final int   FPREG_IMAGEUUID           = 0x800000; /*HR*/
     
    /**
     * JOBSERVER_SERVERNAME is written 0x80000, the next bit after JOBSERVER_NETADDRESS 0x40000, so
     * the four IDs are contiguous.
     */
    public static final int JOBSERVER_STATUS     = 0x010000;     /*HR*/
    public static final int JOBSERVER_LASTUPDATE = 0x020000; /*HR*/
    public static final int JOBSERVER_NETADDRESS = 0x040000; /*HR*/
    public static final int JOBSERVER_SERVERNAME = 0x80000; /*LR*/
    
    /**
     * JOBHISTORY_ skips 0x800000 between JOBHISTORY_SERVERNAME (0x400000) and
     * JOBHISTORY_OPERATIONCLASSID (0x1000000).
     */
    public static final int JOBHISTORY_JOBID        = 0x010000; /*HR*/
    public static final int JOBHISTORY_RUNTIME 	    = 0x020000;	/*HR*/
    public static final int JOBHISTORY_FINISHTIME 	= 0x040000;	/*HR*/
    public static final int JOBHISTORY_JOBSTATUS 	= 0x080000;	/*HR*/
    public static final int JOBHISTORY_JOBNAME 		= 0x100000;	/*HR*/
    public static final int JOBHISTORY_INSTANCEID 	= 0x200000;	/*HR*/
    public static final int JOBHISTORY_SERVERNAME 	= 0x400000;	/*HR*/
    public static final int JOBHISTORY_OPERATIONCLASSID = 0x1000000; /*HR*/ 
    public static final int JOBHISTORY_OPERATIONOBJECTID = 0x2000000; /*HR*/
    public static final int JOBHISTORY_OPERATIONOBJECTNAME = 0x4000000; /*HR*/
    public static final int JOBHISTORY_OPERATIONRUNTIME = 0x8000000; /*HR*/
    public static final int JOBHISTORY_MESSAGE = 0x10000000; /*HR*/
    public static final int JOBHISTORY_RESULT = 0x20000000; /*HR*/
    public static final int JOBHISTORY_NEXTRUNTIME = 0x40000000; /*HR*/
    
    /**
     * OBJLOCK_ uses four contiguous bits from 0x10000.
     */
    public static final int OBJLOCK_LOCKINGUSERID = 0x010000; /*SR*/
    public static final int OBJLOCK_FROMMACHINENAME			 = 0x020000; /*SR*/
    public static final int OBJLOCK_ACQUIREDAT				 = 0x040000; /*SR*/
    public static final int OBJLOCK_EXPIRESAT				 = 0x080000; /*SR*/
    
    /**
     * MIGRATION_ uses seven contiguous bits, 0x10000 through 0x400000.
     */
    public static final int MIGRATION_STATUS = 0x10000;	/*LR*/
    public static final int MIGRATION_REQUESTOR = 0x20000; /*LR*/
    public static final int MIGRATION_COMMENT = 0x40000; /*LR*/
    public static final int MIGRATION_SOURCEPORTALUUID = 0x80000; /*LR*/
    public static final int MIGRATION_DATE = 0x100000; /*LR*/
    public static final int MIGRATION_UUID = 0x200000; /*LR*/
    public static final int MIGRATION_CATALOGFOLDER_ID = 0x400000; /*LR*/
    
    /**
     * ACLSYNC_ takes 0x10000 through 0x40000.
     */
    public static final int ACLSYNC_FROMSTRING = 0x010000; /*HR*/ 
    public static final int ACLSYNC_TOSTRING   = 0x020000; /*HR*/ 
    public static final int ACLSYNC_MAPPINGTYPE = 0x040000 ; /*HR*/
    
    /**
     * ACLSYNCUNMAPPED_ continues at 0x80000 and 0x100000. It does not reuse the ACLSYNC_ bits, so
     * a mask can hold IDs from both groups without collision.
     */
    public static final int ACLSYNCUNMAPPED_EXTERNALDOMAIN = 0x080000; /*HR*/ 
    public static final int ACLSYNCUNMAPPED_DATASOURCEID = 0x100000; /*HR*/ 
    
    /**
     * INVITATION_ uses three contiguous bits from 0x10000.
     */
    public static final int INVITATION_EXPIRATIONDATE = 0x010000; /*MR*/
    public static final int INVITATION_INVITATIONCODE = 0x020000; /*MR*/
    public static final int INVITATION_NUMINVITES     = 0x040000;/*MR*/  
    
    /**
     * CONTENTSERVER_ uses five contiguous bits, 0x10000 through 0x100000.
     */
    public static final int CONTENTSERVER_URL            = 0x010000; /*HR*/
    public static final int CONTENTSERVER_LOGIN          = 0x020000; /*HR*/
    public static final int CONTENTSERVER_PASSWORD       = 0x040000;  /*HR*/
    public static final int CONTENTSERVER_PROVIDERCLSID  = 0x080000; /*MR*/  
    public static final int CONTENTSERVER_GLISTURL   	 = 0x100000; /*HR*/ 

    /**
     * AUDIT_ uses eight contiguous bits, 0x10000 through 0x800000.
     */
    public static final int AUDIT_SERVERNAME = 0x10000; /*SR*/
    public static final int AUDIT_MSGTYPE = 0x20000; /*SR*/
    public static final int AUDIT_MSGTIME = 0x40000; /*SR*/
    public static final int AUDIT_MSGCONTENT = 0x80000; /*SR*/
    public static final int AUDIT_USERID = 0x100000; /*SR*/
    public static final int AUDIT_USERNAME = 0x200000; /*SR*/
    public static final int AUDIT_OBJECTNAME = 0x400000; /*SR*/
    public static final int AUDIT_CLASSNAME = 0x800000; /*SR*/
    
    /**
     * PREFS_ starts in the low range used by the unprefixed IDs: PREFS_GADGETID equals OBJECTCOUNT
     * (0x1000) and PREFS_PREFVALUETYPE equals LASTMODIFIEDBY (0x8000). Only PREFS_PAGENUMBER
     * reaches 0x10000.
     */
    public static final int PREFS_GADGETID = 0x001000; /*HR*/
    public static final int PREFS_PREFNAME = 0x002000; /*HR*/
    public static final int PREFS_PREFVALUE = 0x004000;  /*HR*/
    public static final int PREFS_PREFVALUETYPE = 0x008000;  /*HR*/
    public static final int PREFS_PAGENUMBER = 0x010000; /*HR*/
    
    /**
     * USERINTERFACE_ uses 0x10000 through 0x40000.
     */
    public static final int USERINTERFACE_UNIQUEID                = 0x010000; /*HR*/
    public static final int USERINTERFACE_URL	                 = 0x020000; /*MR*/
    public static final int USERINTERFACE_DTDURL	             = 0x040000; /*MR*/    
    
    public static final int ACTIVITY_URI = 0x010000; /*HR*/
    
    /**
     * SITEMAP_ uses nine contiguous bits, 0x10000 through 0x1000000.
     */
    public static final int SITEMAP_PARENTFOLDERID 	=	 0x010000; /*HR*/
    public static final int SITEMAP_DEFAULTORDERBY 	=	 0x020000; /*HR*/
    public static final int SITEMAP_GID 			=     0x040000; /*HR*/
    public static final int SITEMAP_LINKURL			=    0x080000; /*HR*/
    public static final int SITEMAP_LINKCLASSID 	=    0x100000; /*HR*/
    public static final int SITEMAP_LINKOBJECTID 	=    0x200000; /*HR*/
    public static final int SITEMAP_LINKPAGEID		=	 0x400000; /*HR*/
    public static final int SITEMAP_USERORGROUPID   =   0x800000; /*HR*/
    public static final int SITEMAP_LINKPAGENAME    = 0x1000000; /*HR*/
  
    /**
     * EXTOPERATION_ uses three contiguous bits from 0x10000.
     */
    public static final int EXTOPERATION_COMMANDLINE = 0x10000;/*SR*/
    public static final int EXTOPERATION_RUNASUSER = 0x20000;/*SR*/
    public static final int EXTOPERATION_RUNASPASSWORD = 0x40000;/*SR*/
    
    /**
     * WEBSERVICE_ uses seven contiguous bits, 0x10000 through 0x400000.
     */
    public static final int WEBSERVICE_PROVIDERCLSID  = 0x010000;	/*MR*/
    public static final int WEBSERVICE_REMOTESERVERID = 0x020000; /*MR*/
    public static final int WEBSERVICE_PERSONALIZATION = 0x040000; /*SR*/
    public static final int WEBSERVICE_USERINTERFACES = 0x080000; /*SR*/
    public static final int WEBSERVICE_ENABLED = 0x100000; /*MR*/
    public static final int WEBSERVICE_DISABLEDMSG  = 0x200000; /*MR*/
    public static final int WEBSERVICE_CARDSUBMITTYPE  = 0x400000; /*MR*/
    
    /**
     * PROFILEPAGE_ uses only 0x10000 and 0x20000.
     */
    public static final int PROFILEPAGE_POSITION = 0x010000; /*MR*/
    public static final int PROFILEPAGE_ISPRIVATE    = 0x020000; /*MR*/
    
    /**
     * PROFILESOURCE_ uses 0x10000 through 0x40000.
     */
    public static final int PROFILESOURCE_PROVIDER = 0x010000; /*MR*/
    public static final int PROFILESOURCE_AUTHPARTNER = 0x020000; /*MR*/
    public static final int PROFILESOURCE_WEBSERVICEID = 0x040000; /*MR*/
    
	/**
	 * SUBPORTAL_ uses eight contiguous bits, 0x10000 through 0x800000.
	 */
	public static final int SUBPORTAL_HEADERID				 = 0x10000; /*MR*/
	public static final int SUBPORTAL_FOOTERID				 = 0x20000; /*MR*/
	public static final int SUBPORTAL_ACCESSTYPE			 = 0x40000; /*MR*/
	public static final int SUBPORTAL_DEFAULTFIRSTPAGETYPE  = 0x80000; /*MR*/
	public static final int SUBPORTAL_FIRSTPAGEID  		  = 0x100000; /*MR*/
	public static final int SUBPORTAL_NAVIGATIONSCHEME  	  = 0x200000; /*MR*/
	public static final int SUBPORTAL_MANDATORYLINKSID  	  = 0x400000; /*MR*/
	public static final int SUBPORTAL_RRACCESSTYPE = 0x800000; /*MR*/

	/**
	 * SEARCHLOGREPORT_ uses five contiguous bits, 0x10000 through 0x100000.
	 */
	public static final int SEARCHLOGREPORT_STARTDATE = 0x10000; /*SR*/
	public static final int SEARCHLOGREPORT_ENDDATE = 0x20000; /*SR*/
	public static final int SEARCHLOGREPORT_STATUS = 0x40000; /*SR*/
	public static final int SEARCHLOGREPORT_OBJECTID = 0x80000; /*SR*/
    public static final int SEARCHLOGREPORT_CREATED = 0x100000; /*SR*/
}
