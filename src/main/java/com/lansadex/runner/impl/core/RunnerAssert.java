package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

/*
 * RunnerAssert: our version of JUnit's Assert.
 */
public class RunnerAssert 
{
    /*
     * Common method to throw an exception.
     * 
     * Logs the error to the logger, if present, and throws the 
     * exception.
     * 
     * @param logger      OpenLog logger component to report error to.
     * @param e           Exception to log and throw.
     * 
     * @return Does not return; an exception is always thrown: RunnerException.
     */
    protected static void throwException(IOKLogger logger, 
                                         RunnerException e)
    {
        // The logger is optional. When it is null the error is not logged, but the stack trace
        // below is still printed and the exception is still thrown.
        if (null != logger)
            logger.Error(e, e.getMessage() + e.getFullMessage());      // generate error with fully formatted message
        
        // The stack trace is printed whether or not a logger was given, so a failure shows on
        // standard error even when nothing is logged.
        e.printStackTrace();
        // RunnerException must be unchecked, because none of these methods declares it. Callers
        // therefore need no try/catch to use the assertions.
        throw e;
    }
    
    /*
     * Fail when a certain bit of code should be hit and we'd like to throw
     * an exception as a result. This would typically be used in a try/catch
     * statement.
     * 
     *  
     * @param logger        OpenBlue Logger.
     * @param strMessage    Message to write if the test fails.
     * 
     * @return Does not return.
     */
    public static void fail(IOKLogger logger,
                            String strMessage)
    {
        // The "[fail]" prefix marks which assertion produced the text. A null strMessage becomes
        // the literal text "null" through string concatenation.
        RunnerException e = new RunnerException(RunnerErrorCode.ASSERTION_FAILURE, "[fail]  " + strMessage); 
        throwException(logger, e);
    }
    
    /*
     * Same as fail, but without logger param.
     * 
     * See fail() for details.
     */    
    public static void fail(String strMessage)
    {
        // With a null logger the failure is only printed as a stack trace, never logged.
        fail(null, strMessage);
    }
    
    // assertNotNull: asserts that the given object is not null, if it is null, 
    //                an exception with this message is thrown.
    public static void assertNotNull(IOKLogger logger, String strMessage, Object objParam)
    {
        assertNotNull(logger, 
                      RunnerErrorCode.ASSERTION_FAILURE, 
                      strMessage, 
                      objParam);
    }
    
    /**
     * Assert that object is not null and print a default message if it is.
     * 
     * @param objParam
     */
    public static void assertNotNull(IOKLogger logger, Object objParam)
    {
        assertNotNull(logger, 
                      RunnerErrorCode.ASSERTION_FAILURE, 
                      "This object cannot be null", 
                      objParam);
    }    
    
    // See assertNotNull (with logger) for details.
    public static void assertNotNull(String strMessage, Object objParam)
    {
        assertNotNull(null, 
                      RunnerErrorCode.ASSERTION_FAILURE, 
                      strMessage, 
                      objParam);
    }
    
    // Same as assertNotNull, but throws using the given error code (ASSERTION_FAILURE if null).
    public static void assertNotNull(IOKLogger logger, RunnerErrorCode errorCodeParam, String strMessage, Object objParam)
    {
        // Only a null reference fails here. Empty strings, zero values and empty collections all
        // pass.
        if (null == objParam)
        {
            // A null error code falls back to ASSERTION_FAILURE, so the thrown exception always
            // carries a code.
            RunnerErrorCode errorCode = RunnerErrorCode.ASSERTION_FAILURE;
            if (null != errorCodeParam)
                errorCode = errorCodeParam;
            RunnerException e = new RunnerException(errorCode, "[assertNotNull]  " + strMessage);   
            throwException(logger, e);
        }
    }
    
    /*
     * See assertNotNull (with logger and error code) for details.
     */
    public static void assertNotNull(RunnerErrorCode errorCodeParam, String strMessage, Object objParam)
    {
        assertNotNull(null, errorCodeParam, strMessage, objParam);
    }    
    
    /*
     * assertTrue: throws a RunnerException IF the condition is false.
     *
     * @param   logger      OpenBlue logger (can be null)
     * @param   strMessage  Message to include in the exception.
     * @param   bCondition  If false, the RunnerException is thrown, if true no problem.   
     * 
     * @return Does not return. Throws exception if bCondition is false.
     */
    public static void assertTrue(IOKLogger logger, 
                                  String strMessage,
                                  boolean bCondition)
    {
        if (bCondition != true)
        {
            RunnerException e = new RunnerException(RunnerErrorCode.ASSERTION_FAILURE, "[assertTrue]  " + strMessage); 
            throwException(logger, e);
        }
    }
    
    /*
     * See assertTrue (with logger) for details.
     */    
    public static void assertTrue(String strMessage,
                                  boolean bCondition)
    {
        assertTrue(null, strMessage, bCondition);
    }
    
    /*
     * assertFalse: throws a RunnerException IF the condition is true.
     *
     * @param   logger      OpenBlue logger (can be null)
     * @param   strMessage  Message to include in the exception.
     * @param   bCondition  If true, the RunnerException is thrown, if false no problem.   
     * 
     * @return Does not return. Throws exception if bCondition is true.
     */
    public static void assertFalse(IOKLogger logger, 
                                   String strMessage,
                                   boolean bCondition)
    {
        if (bCondition == true)
        {
            RunnerException e = new RunnerException(RunnerErrorCode.ASSERTION_FAILURE, "[assertFalse]  " + strMessage); 
            throwException(logger, e);
        }
    }
    
    /*
     * assertEquals: uses Object.equals(). returns if equals, else throws RunnerException
     * 
     * This handles null: two null values are considered equal.
     *
     * @param   logger          OpenBlue logger (can be null)
     * @param   strMessage      Message to include in the exception.
     * @param   expected        Expected object
     * @param   actual          Actual object
     */
    public static void assertEquals(IOKLogger logger, 
                                    String strMessage,
                                    Object expected,
                                    Object actual)
    {
        // Two nulls count as equal, so the method returns without calling equals.
        if (null == expected && null == actual)
            return;
        // Only expected.equals is consulted, so the expected object's equals decides the result. A
        // null expected with a non-null actual fails without calling equals.
        if (null != expected && expected.equals(actual))
            return;

        // Both values are rendered by string concatenation, so a null one shows as "null" in the
        // message.
        RunnerException e = new RunnerException(RunnerErrorCode.ASSERTION_FAILURE, 
                                                "[assertEquals: expected: <" + expected + "> but was: <" + actual + ">]  " + strMessage);    
        throwException(logger, e);
    }

    /*
     * See assertEquals (with logger) for details
     */
    public static void assertEquals(String strMessage,
                                    Object expected,
                                    Object actual)
    {
        assertEquals(null, strMessage, expected, actual);
    }
    
    /**
     * Specific version of assertNotNull (with logger) that asserts that objectParam is 
     * not null and reports a generic message.
     * 
     * 
     * @param logger        OpenBlue logger, can be null.
     * @param strParamName  name of parameter suspected to be null.
     * @param objectParam   parameter suspected to be null.
     */
    public static void assertNotNullParameter(IOKLogger logger, String strParamName, Object objectParam)
    {
        // For example, strParamName "class name" yields "[assertNotNull]  Null parameter: class
        // name".
        assertNotNull(logger,
                      "Null parameter: " + strParamName,
                      objectParam);
    }
    
    /**
     * Specific version of assertNotNull (without logger) that asserts that objectParam is 
     * not null and reports a generic message.
     * 
     * See assertNotNullParameter(With logger) for details.
     * 
     */    
    public static void assertNotNullParameter(String strParamName, Object objectParam)
    {
        assertNotNullParameter(null, strParamName, objectParam);
    }    

    /**
     * Specific version of assertNotNull (with logger) that asserts that objectParam is 
     * not null and reports a generic message.
     * 
     * 
     * @param logger        OpenBlue logger, can be null.
     * @param strObjectDesc  description of object being suspected.
     * @param objectParam   parameter suspected to be null.
     */
    public static void assertNotNullObject(IOKLogger logger, String strObjectDesc, Object objectParam)
    {
        assertNotNull(logger,
                      "A required object was null or a method call unexpectedly returned null: " + strObjectDesc,
                      objectParam);
    }
    
    /**
     * Specific version of assertNotNull (without logger) that asserts that objectParam is 
     * not null and reports a generic message.
     * 
     * See assertNotNullobject(With logger) for details.
     * 
     */    
    public static void assertNotNullObject(String strObjectDesc, Object objectParam)
    {
        assertNotNullObject(null, strObjectDesc, objectParam); 
    }
    
    /**
     * assertExpectedClass(Class expectedClass, Object obj)
     *
     * Assert that an object is of a certain class (or subclass).
     * @param expectedClass
     * @param obj
     */
    public static void assertExpectedClass(Class expectedClass, Object obj)
    {
        // With a null message only the class details appear in the exception text.
        assertExpectedClass(null, expectedClass, obj);
    }

    /**
     * assertExpectedClass(String message, Class expectedClass, Object obj)
     *
     * Assert that an object is of a certain class (or subclass).
     * @param message
     * @param expectedClass
     * @param obj
     */
    public static void assertExpectedClass(String message, Class expectedClass, Object obj)
    {
        // isInstance is false for a null obj, so null always fails. expectedClass must not be
        // null, because it is dereferenced here.
        if(!expectedClass.isInstance(obj) )
        {
            String msg= "[assert] Expected object that is or inherits from class [" + expectedClass.getName() + "] but object is of class [" + (null == obj ? "null" : obj.getClass().toString()) + "]";
            
            // The caller's message is appended directly after the closing bracket of the class
            // details.
            if (null != message)
                msg += "error message=" + message;
                
            // This path throws directly instead of calling throwException, so nothing is logged or
            // printed. The code is PERSISTENT_OBJECT_CLASS_CAST, not ASSERTION_FAILURE, and the
            // text starts with " error message=[assert]".
            throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_CLASS_CAST, 
                                      " error message=" + msg);   
        }

    }
}
