package com.lansadex.jdbc.extensions;

/**
    Driver extension to java.sql.Connection for client identification
    (application name, host name, user, accounting info) and aborting a connection.
*/
public interface ExtConnection {
    /**
     * Revision marker string; fields declared in an interface are implicitly public, static and
     * final. The client setters and getters come in pairs, one pair per identification value:
     * application name, host name, user and accounting info.
     */
    static final String footprint = "$Revision:   1.2.1.0  $";
    /**
        Set the Calling Application Name.
    */
    void setClientApplicationName(String n) throws java.sql.SQLException;
    
    /**
        Return the Calling Application Name
    */
    String getClientApplicationName() throws java.sql.SQLException;
    /**
        Set the Calling Host Name.
    */
    void setClientHostName(String n) throws java.sql.SQLException;

    /** 
        Return the Calling Host Name
    */
    String getClientHostName() throws java.sql.SQLException;

    /**
        Set the Calling User.
    */
    void setClientUser(String n) throws java.sql.SQLException;

    /** 
        Return the Calling User
    */
    String getClientUser() throws java.sql.SQLException;
    /**
        Set the Calling Accounting Info.
    */
    void setClientAccountingInfo(String n) throws java.sql.SQLException;

    /** 
        Return Calling Accounting Info 
    */
    String getClientAccountingInfo() throws java.sql.SQLException;
    /**
        Abort the connection.
    */
    void abortConnection() throws java.sql.SQLException;

    
}
