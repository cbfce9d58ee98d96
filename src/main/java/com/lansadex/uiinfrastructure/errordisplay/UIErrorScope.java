package com.lansadex.uiinfrastructure.errordisplay;

/**
 * This 'enum-like' class is for signifying the scope in which
 * errors are considered relevant.
 * An error can be handled in a separate display page, for example,
 * for all users, only admin users, or only the current user.
 */
public class UIErrorScope {
    
    private String m_strErrorScope;
    
    /**
     * The error is for the current user only.
     */
    public static final UIErrorScope CURRENT_USER = new UIErrorScope("current_user");

    /**
     * The error is only pertinent for admins.
     */
    public static final UIErrorScope ADMIN_USERS = new UIErrorScope("admin_users");
    
    /**
     * The error is for all users.
     */
    public static final UIErrorScope ALL_USERS = new UIErrorScope("all_users");
    
    
    /**
     * Can only be created internally
     */
    private UIErrorScope(String s)
    {
        m_strErrorScope = s;
    }
    

    public String toString()
    {
        // This returns the scope name that appears in the handler's debug log lines.
        return m_strErrorScope;
    }

}
