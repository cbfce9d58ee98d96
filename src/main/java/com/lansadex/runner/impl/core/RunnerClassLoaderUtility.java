package com.lansadex.runner.impl.core;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import java.lang.reflect.Constructor;

/**
 * Provides functionality for dynamically loading a class from the current 
 * class loader and creating an instance of the class.
 * 
 * If the created instance implements a specified interface then it is 
 * returned as an object to be cast by the caller. Otherwise, an exception is 
 * thrown with error code NO_SUCH_METHOD.
 */
public class RunnerClassLoaderUtility
{
    /**
     * Constructor parameter types to use for creating instance of loaded class.
     */
    public static final Class[] CTOR_PARAM_NONE = new Class[0];
    
    /**
     * Objects to use as a parameter list for instantiating the loaded class.
     */
    public static final Object[] CTOR_INIT_ARGS_NONE = new Object[0];
             
    /**
     * Constructs a new ClassLoaderUtility instance.
     *
     *
     */
    public RunnerClassLoaderUtility()
    {
    }
    
    /**
     * Dynamically loads the class specified by strClassName, first verifying 
     * that the class implements interfaceMustImplement, then returns an instance 
     * of strClassName cast as its interface.
     * 
     * @param strClassName Fully qualified class name that will be dynamically 
     *        loaded.
     * @param interfaceMustImplement Interface apparently required by the caller. If the 
     *        caller attempts to cast the class instance to this interface but 
     *        the class does not implement the interface, then a 
     *        ClassCastException will be thrown. If the caller is unable to 
     *        catch this exception, this will cause problems.
     * @param constructorParameterTypes The parameter types to use in 
     *        construction.
     * @param constructorInitArgs The parameter values to use in construction.
     * 
     * @return An instance of class strClassName cast as its interface to be cast 
     *         by the caller to the real object type.
     * 
     * @throws XPException Thrown if the class was not found, doesn't implement 
     *         the specified interface, had no constructor, or other failures.
     */
    public Object GetInstanceIfImplementsInterface(String strClassName, 
                                                   Class interfaceMustImplement,
                                                   Class[] constructorParameterTypes, 
                                                   Object[] constructorInitArgs) throws XPException
    {
        // Both null checks throw an ASSERTION_FAILURE RunnerException before any class is loaded,
        // and nothing is logged.
        RunnerAssert.assertNotNullParameter("class name", strClassName);
        RunnerAssert.assertNotNullParameter("interface to implement", interfaceMustImplement);    
        
        // This stays null unless newInstance completes.
        Object objectInstance = null;
        // try to get the object for this module, throwing an exception on failure
        ClassLoader myLoader = getClass().getClassLoader();
        
        try 
        {
            // getClass() gives the runtime class, so loading goes through the loader of that
            // class, or of a subclass. strClassName must be visible to that loader.
            Class classModuleImplementation = myLoader.loadClass(strClassName);
            
            // Only proceed with creating a new object if this class implements 
            // the interface we're expecting.
            if ((null != interfaceMustImplement) && (!interfaceMustImplement.isAssignableFrom(classModuleImplementation)))
            {    
                // Error: the specified class does not implement the required
                // interface.
                String message = "Failed. Class ["+strClassName+"] does not " +
                                 "implement interface ["+interfaceMustImplement.getName()+"].";
                
                // The interface is checked before any constructor runs, so a class that does not
                // match is never instantiated.
                throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD, message); 

            }    
            
            // get the constructor to use
            Constructor classConstructor = classModuleImplementation.getConstructor(constructorParameterTypes);        
            // getConstructor finds only public constructors. With CTOR_PARAM_NONE and
            // CTOR_INIT_ARGS_NONE the public no-argument constructor is used.
            objectInstance = classConstructor.newInstance(constructorInitArgs);
            
        } // try 
        catch(ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            String message = "Failed. Could not find class ["+strClassName+"] "+cnfe;
            
            // The original exception is kept as the cause so its stack trace stays reachable.
            throw new RunnerException(RunnerErrorCode.CLASS_NOT_FOUND, message, cnfe);   
        }
        catch(NoSuchMethodException nsme)
        {
            nsme.printStackTrace();
            
            String message = "Failed. Could not find constructor with no arguments for class ["+ strClassName +"] "+nsme;

            throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD, message, nsme);
        }
        catch (Exception e)
        {
            // Any other failure lands here with code GENERIC and the cause attached. That includes
            // an inaccessible or abstract class, or an exception thrown by the constructor itself.
            e.printStackTrace();
            
            String message = "Failed. Exception trying to instantiate module ["+strClassName+"] "+e;
 
            throw new RunnerException(RunnerErrorCode.GENERIC, message, e);
        }
               
        if (null == objectInstance)
        {               
            throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD, "Failed to create an object instance; Constructor.newInstance returned null. [" + strClassName + "] ");
        }
        
        // Return the interface pointer to the object
        return objectInstance;
    }
}
