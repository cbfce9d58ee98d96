package com.lansadex.remote;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base class for the service exceptions
 */
public class ServiceException extends Exception
{
    /**
     * Stays 0 when a constructor without a status argument is used. 0 is also the value of
     * CWS_STATUS_OK.
     */
    private int m_statusCode ;
    
    /**
     * Constructor.
     */
    public ServiceException()  
    { 
        // Call the parent's constructor
        super() ;
    }

    /**
     * Constructor.
     * 
     * @param message An error message describing why this 
     *                exception is thrown
     */
    public ServiceException(String message) 
    { 
        // Call the parent's constructor
        super(message) ;
    }

    /**
     * Constructor.
     * 
     * @param message    An error message describing why this 
     *                   exception is thrown
     * @param statusCode The status code
     */
    public ServiceException(String message, int statusCode) 
    { 
        // Call the parent's constructor
        super(message) ;
        
        m_statusCode = statusCode;
    }

    /**
     * Constructor.
     * 
     * @param statusCode The status code
     */
    public ServiceException( int statusCode) 
    { 
        // Call the parent's constructor
        super();
        
        m_statusCode = statusCode;
    }

    /**
     * Returns the status code for this exception.
     * 
     * @return The status code for this exception.
     */
    public int getStatusCode() {
        return m_statusCode;
    }
    

    /**
     * Inner exception
     */
    private Exception innerException ;

    /**
     * Constructor
     *
     * @param e An exception that was caught.
     */
    public ServiceException( Exception e )
    {
        // The message becomes the caught exception's full printed stack trace, not just its
        // message text.
        super( exceptionToString(e) ) ;
        // getMessage later appends e.getMessage() after that trace, so a non-null inner message
        // shows twice.
        innerException = e ;
    }

    /**
     * Constructor
     *
     * @param message A message indicating why this exception is being thrown.
     * @param e An exception that was caught.
     */
    public ServiceException( String message, Exception e )
    {
        super(message) ;
        // Kept in its own field and not passed as the standard cause, so getCause returns null for
        // this exception.
        innerException = e ;
    }
    
    /**
     * Retrieve the exception message
     *
     * @return The exception message
     */
    public String getMessage()
    {
        if( null == innerException )
        {
            return super.getMessage() ;
        }

        // Result is this message, a newline, then the inner message. Either part prints as "null"
        // when it is null.
        return super.getMessage() + "\n" + innerException.getMessage() ;
    }

    /**
     * Retrieves the inner exception
     *
     * @return The inner exception or null.
     */
    public Exception getInnerException()
    {
        return innerException ;
    }

    /**
     * Prints this exception and the inner exception.
     */
    public void printStackTrace()
    {
        super.printStackTrace() ;
        if( null != innerException )
        {
            innerException.printStackTrace() ;
        }
    }

    /**
     * Returns the stack traces of this exception and the inner exception.
     *
     * @return A string containing the stack traces of this exception and the inner
     *   exception (if any).
     */
    public String getStackTraceAsString()
    {
        StringWriter stringWriter = new StringWriter() ;
        PrintWriter printWriter = new PrintWriter( stringWriter ) ;
        // printStackTrace(PrintWriter) is not overridden, so this writes only this exception's
        // trace, and the inner trace is appended below.
        printStackTrace( printWriter ) ;
        String message = stringWriter.toString() ;

        if( null != innerException )
        {
            stringWriter = new StringWriter() ;
            printWriter = new PrintWriter( stringWriter ) ;
            innerException.printStackTrace( printWriter ) ;

            message += "\n" + stringWriter.toString() ;
        }

        return message ;
    }

    /**
     * Returns a string version of the exception
     *
     * @param e The exception
     * @return The string version of the exception.
     */
    private static String exceptionToString( Throwable e )
    {
        StringWriter stringWriter = new StringWriter() ;
        PrintWriter printWriter = new PrintWriter( stringWriter ) ;
        e.printStackTrace( printWriter ) ;
        String message = stringWriter.toString() ;
        return message ;
    }
}
