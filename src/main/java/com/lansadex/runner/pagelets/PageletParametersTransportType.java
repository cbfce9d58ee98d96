/*
 * Maps each pagelet parameter transport kind to a fixed numeric ID from 0 to 3 and back again,
 * with PAGELET_REALM as the default.
 */
package com.lansadex.runner.pagelets;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

public enum PageletParametersTransportType
{
    HTTP( 0 ),
    GLOBAL( 1 ),
    REALM( 2 ),
    PAGELET_REALM( 3 );
    
    private int m_nID;
    
    PageletParametersTransportType( int _nID )
    {
        m_nID = _nID;
    }
    
    public int GetTypeID()
    {
        return m_nID;
    }
    
    private static final PageletParametersTransportType TYPES[] =
    {
        HTTP,
        GLOBAL,
        REALM,
        PAGELET_REALM
    };
    
    /**
     * Scans TYPES linearly for a matching ID; any ID outside 0 to 3, such as 4 or -1, throws a
     * RunnerException with ILLEGAL_ARGUMENT rather than returning null.
     */
    public static final PageletParametersTransportType GetType( int _nID )
    {
        for( PageletParametersTransportType type : TYPES )
        {
            if ( type.GetTypeID() == _nID )
            {
                return type;
            }
        }
        throw new RunnerException( RunnerErrorCode.ILLEGAL_ARGUMENT, "Unable to convert ID " + _nID + " to a Pagelet Parameter Transport Type." );
    }
    
    public static final PageletParametersTransportType DEFAULT_TRANSPORT_TYPE = PAGELET_REALM;
}
