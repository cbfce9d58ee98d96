/*
 * Keeps a name-keyed registry of credential mappers and sends credential reads and writes to one
 * of them, chosen either by name or through a default name. The constructor registers
 * EnsembleCredentialVault first and makes it the default, then LoopbackCredentialProvider, then
 * any mappers found in the comma-separated jar paths read from the credential-providers
 * configuration component. Any registration or jar-parsing failure during construction throws
 * RunnerException and aborts the service. Each mapper is stored wrapped in a CredentialMapperProxy
 * under its own getName(), and the first mapper to claim a name keeps it. Jar loading lists every
 * .class entry, instantiates each class through dynamic discovery and keeps the instances that are
 * credential mappers.
 */
package com.lansadex.runner.credentialmapper;

import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.credentialmapper.vendorspecific.EnsembleCredentialVault;
import com.lansadex.runner.credentialmapper.vendorspecific.LoopbackCredentialProvider;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.resource.LoginInputFieldType;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class VendorCredentialMapperService extends PTRunnerObject implements IVendorCredentialMapperService
{
	/**
	 * getCredentialMapperClassPath passes this component type URI and the setting name below as
	 * string literals, so changing these constants alone does not change what is read.
	 */
	public static final String okComponentType = "http://www.lansadex.com/config/component/type/credentialproviders";
	public static final String okClasspathSettingName = "CredentialVaultClassPath";
	
	/**
	 * Keyed by each mapper's getName(), and every value is the CredentialMapperProxy built in
	 * setCredentialMapper rather than the raw mapper. HashMap lookups are case-sensitive.
	 */
	private HashMap<String,IVendorCredentialMapper> credentialProviders = new HashMap<String,IVendorCredentialMapper>();
	/**
	 * Used by the overloads that take no mapper name. It is set to the EnsembleCredentialVault
	 * name in the constructor and never checked against the registry, so a name with no registered
	 * mapper makes those overloads return null or false.
	 */
	private String defaultProviderName = null;
	
	public VendorCredentialMapperService (IRunnerApplication application)
	{
		super (application);

		EnsembleCredentialVault ensembleVault = new EnsembleCredentialVault(application);
		// Registering Ensemble first lets its name become the default. A false result here, from a
		// null, empty or already-taken name, aborts construction of the whole service.
		boolean bRes = setCredentialMapper( ensembleVault );
		if (bRes == false)
			throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to add the Ensemble Credential Vault to the Credential Mapper Service, this is bad as it secondary auth will not work as intended");
		else
		{
			setDefaultMapper( ensembleVault.getName() );
			// Each mapper added by this class is also registered as a login input field type under
			// its name, with the flag true.
			LoginInputFieldType.AddLoginInputFieldType(ensembleVault.getName(),true);
			GetLogger().Debug("VendorCredentialMapperService: Succefully added credential mapper: Ensemble Credential Vault");
			LoopbackCredentialProvider loopbackCredentials = new LoopbackCredentialProvider( application );
			bRes = setCredentialMapper( loopbackCredentials );
			if (bRes == false)
				throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to add the Loopback Credential Mapper to the Credential Mapper Service, this is bad as it secondary auth will not work as intended");
			else
			{
				LoginInputFieldType.AddLoginInputFieldType(loopbackCredentials.getName(),true);
				GetLogger().Debug("VendorCredentialMapperService: Succefully added credential mapper: Loopback Credential Mapper");
				// Custom mappers load last, so a jar mapper that reuses a built-in name is
				// rejected by setCredentialMapper, and loadCustomMappers then throws.
				loadCustomMappers( getCredentialMapperClassPath(application) );
			}
		}
	}

	public Set<String> getCredentialMapperNames()
	{
		// Returns the map's live key view, not a copy. It reflects later additions and removals,
		// and removing a key through it removes that mapper.
		return credentialProviders.keySet();
	}
	
	private String getCredentialMapperClassPath( IRunnerApplication application )
	{
	      IOKComponent vaultSettings = application.getConfigurationContext().getComponentByType("http://www.lansadex.com/config/component/type/credentialproviders");
	      // Passes "" as the fallback value, so an empty result means loadCustomMappers loads
	      // nothing.
	      return vaultSettings.getSettingValue("CredentialVaultClassPath", "");
	}

	private void loadCustomMappers( String classpath )
	{
		// equalsIgnoreCase("") is just an emptiness test, so a null or empty path list returns
		// without loading anything.
		if (classpath==null || classpath.equalsIgnoreCase(""))
			return;
		// Empty tokens are skipped, so "a.jar,,b.jar" yields "a.jar" and "b.jar". Whitespace is
		// not trimmed, so for "a.jar, b.jar" the second file is opened with its leading space.
		StringTokenizer stok = new StringTokenizer(classpath,",");
		String libName;
		while( stok.hasMoreTokens() == true )
		{
			libName = stok.nextToken();
			GetLogger().Debug("VendorCredentialMapperService::loadCustomMappers: parsing library: " + libName);
			List<String> classNames = null;
			try
			{
				// getClassesInPackage already throws RunnerException on read errors. This catch
				// rethrows it with a message that names the library.
				classNames = getClassesInPackage(libName);
			}
			catch ( Exception e)
			{
				throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to parse custom loaded library: " + libName + ", for credential mappers");
			}
			
			if (classNames == null)
				continue;
			
			List vaults = null;

			for (String name:classNames)
			{
				GetLogger().Debug("VendorCredentialMapperService: found class: " + name);
			}
			
			try
			{
				// A class that cannot be discovered, or that is not an IVendorCredentialMapper, is
				// dropped here and is not an error.
				vaults = getImplementorsInPackage(libName, classNames);
			}
			catch ( Exception e)
			{
				throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to parse custom loaded library: " + libName + ", for credential mappers");
			}
			
			// A jar with no mapper classes is skipped and the next path is tried.
			if (vaults == null || vaults.isEmpty())
				continue;
			
			Iterator i = vaults.iterator();
			IVendorCredentialMapper cls;
			while ( i.hasNext() )
			{
				cls = (IVendorCredentialMapper) i.next();
				if (cls==null)
					continue;
				
				try
				{
					// A false result, from an empty name or a name already registered, is thrown
					// inside this try and caught below, so it reaches the caller wrapped a second
					// time with the reason appended. One rejected mapper stops loading for the
					// rest of this jar and for every later jar.
					boolean bRes = setCredentialMapper( cls );
					if (bRes == false)
					{
						GetLogger().Error("VendorCredentialMapperService: Error while adding credential mapper: " + cls.getName());
						throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to add the " + cls.getName() + " Credential Mapper to the Credential Mapper Service, this is bad as it secondary auth will not work as intended");
					}
					else
					{
						LoginInputFieldType.AddLoginInputFieldType(cls.getName(),true);
						GetLogger().Action("VendorCredentialMapperService: Succefully added credential mapper: " + cls.getName());
					}
				}
				catch (Exception e )
				{
					GetLogger().Error("VendorCredentialMapperService: Exception while adding credential mapper: " + cls.getName() + ", reason is: " + e.toString(), e );
					throw new RunnerException(RunnerErrorCode.GENERIC,"Unable to add the " + cls.getName() + " Credential Mapper to the Credential Mapper Service, this is bad as it secondary auth will not work as intended, reason is: " + e.toString(), e);
				}
			}
		}
	}

	public IVendorCredentialMapper getCredentialMapper ()
	{
		// Resolves through defaultProviderName, so it returns null if no default is set or if the
		// default mapper has been removed.
		return getCredentialMapper( defaultProviderName );
	}
	
	public IVendorCredentialMapper getCredentialMapper( String name )
	{
		GetLogger().Debug("VendorCredentialMapperService: Getting credential mapper: " + name);
		// A null or empty name returns null after logging, without touching the map.
		if (name==null || name.equalsIgnoreCase(""))
		{
			GetLogger().Error("VendorCredentialMapperService: Credential mapper name is null");
			return null;
		}
		// An exact, case-sensitive match is required: "ensemble credential vault" would not find a
		// mapper registered as "Ensemble Credential Vault".
		if (credentialProviders.containsKey( name ) == true)
			return credentialProviders.get( name );
		else
		{
			GetLogger().Error("VendorCredentialMapperService: No credential mapper found");
			return null;
		}
	}
	
	public boolean setCredentialMapper( IVendorCredentialMapper vault )
	{
		if( vault == null || vault.getName() == null || vault.getName().equalsIgnoreCase("") )
		{
			GetLogger().Debug("VendorCredentialMapperService::setCredentialMapper: mapper is null or has no name");
			return false; // Mapper is null or has no name
		}
		// Wrap the provided mapper in a CredentialMapperProxy.
		CredentialMapperProxy proxyMapper = new CredentialMapperProxy(vault);
		
		// The proxy is built before the duplicate check and discarded if the name is taken. An
		// existing entry is never replaced, so re-registering a name returns false instead of
		// updating it.
		if( credentialProviders.containsKey(vault.getName()) == false )
		{
			GetLogger().Action("VendorCredentialMapperService::setCredentialMapper: Adding new credential mapper with name: "+vault.getName());
			credentialProviders.put( vault.getName(), proxyMapper );
			return true;
		}
		else
		{
			GetLogger().Debug("VendorCredentialMapperService::setCredentialMapper: mapper with name: "+vault.getName()+" is already present");
			return false;
		}
	}
	
	public boolean setDefaultMapper( String name )
	{
	  GetLogger().Debug("VendorCredentialMapperService::setDefaultMapper: new default mapper is: "+name);
		// Accepts any name, including null or an unregistered one, and always returns true.
		// Problems only show up later, when default lookups return null.
		defaultProviderName = name;
		return true;
	}
	
    /**
     * Reads the jar at jarPath sequentially and returns the dotted name of every .class entry in
     * archive order, including nested classes with $ in their names. Other entries are ignored.
     * Any failure is logged and rethrown as RunnerException, so this method never returns null.
     */
    private List<String> getClassesInPackage(String jarPath) 
    {
        ArrayList<String> classes = new ArrayList<String>();
        JarInputStream jarFile = null;
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(jarPath);
            jarFile = new JarInputStream(fileStream);
            JarEntry jarEntry;

            //Getting classes contained in jar package                        
            while (true) 
            {
                // getNextJarEntry returns null at the end of the archive, which is the only way
                // out of the loop.
                jarEntry = jarFile.getNextJarEntry();                
                if (jarEntry == null) {
                    break;
                }
                if (jarEntry.getName().endsWith(".class")) {
                  // strip the ".class" suffix and turn the entry path into a class name
                  String className = jarEntry.getName();
                  // For "com/acme/Foo.class" (length 18), 18 - 6 = 12 keeps "com/acme/Foo", and
                  // replaceAll turns it into "com.acme.Foo". The dot is escaped because a
                  // backslash is special in replacement strings.
                  className = className.substring(0, className.length() -6 );
                  classes.add(className.replaceAll("/", "\\."));
                }

            }

        } catch (Exception e) {
            GetLogger().Error("VendorCredentialMapperService: getClassesInPackage(): Exception: " + e.toString(), e );
        		throw new RunnerException(RunnerErrorCode.GENERIC,"VendorCredentialMapperService: getClassesInPackage(): " + e.toString(), e);
        } finally {
            try {
                // Closing the JarInputStream also closes the FileInputStream it wraps, so the file
                // stream is closed directly only when the jar stream was never created.
                if (jarFile != null)
                    jarFile.close();
                else if (fileStream != null)
                    fileStream.close();
            } catch (Exception e) {
                // A close failure is only logged at debug level. It does not replace the returned
                // list or an exception already being thrown.
                GetLogger().Debug("VendorCredentialMapperService: getClassesInPackage(): unable to close jar: " + e.toString());
            }
        }

        return classes;
    }

    /**
     * Tries every class name against the same jar and collects each instance that
     * InternalLoadClass returns, skipping nulls. Although the list is typed as Object, it holds
     * only IVendorCredentialMapper instances.
     */
    private List<Object> getImplementorsInPackage(String jarPath, List<String> classNames) 
    {                

        ArrayList<Object> implementors = new ArrayList<Object>();

        Iterator i = classNames.iterator();
        IVendorCredentialMapper mapper;
        while ( i.hasNext() )
        {
            mapper = InternalLoadClass( (String) i.next(), jarPath, null , false );
            if (mapper!=null)
            	implementors.add( mapper );

        }
        return implementors;
    }
    
	/**
	 * Returns a new mapper instance for the named class. It returns null when the name is empty,
	 * when discovery throws XPException or returns null, or when the created object is not an
	 * IVendorCredentialMapper. The discovered object is used only for its class: XPType creates a
	 * second instance, and that instance is the one registered. Other exceptions propagate to the
	 * caller.
	 */
	private IVendorCredentialMapper InternalLoadClass( String _strTagClassName, String _strLibraryName, Object _TagLibraryMetaData ,boolean bOverwrite)
	{
	        if( (null == _strTagClassName) || (_strTagClassName.length() == 0) )
	                return null;

	        Object oTag = null;
	        try
	        {
	        		// Get the class
	                oTag = XPDynamicDiscovery.GetObject(_strTagClassName,_strLibraryName);
	        }
	        catch(XPException xpe)
	        {
	                return null;
	        }

	        if (null == oTag)
	                return null;

	        // get the type of the class and create a tag instance
	        XPType myType = new XPType(oTag.getClass());
	        IVendorCredentialMapper tag = null;
	        try
	        {
	                tag = (IVendorCredentialMapper) myType.CreateInstance();	                
                    return tag;		                
	        }
	        catch(ClassCastException cce)
	        {
	              return null;
	        }    
	}
	 
	/**
	 * Returns null after logging in any of these cases: a null username or type, an unknown or
	 * empty mapper name, a null Credential, or a Credential whose value is null. Otherwise it
	 * returns the mapper's value unchanged, which may be an empty string.
	 */
	public String getCredentialValue( String mappername, String username, String type )
	{

		if( username == null ) 
		{
			GetLogger().Error("VendorCredentialMapperService: getCredentialValue(): username is not set");
			return null;
		}

		if( type == null )
		{
			GetLogger().Error("VendorCredentialMapperService: getCredentialValue(): type is not set");
			return null;
		}
		
		IVendorCredentialMapper mapper = getCredentialMapper(mappername);
		
		if (mapper == null)
		{
			GetLogger().Error("VendorCredentialMapperService: getCredentialValue(): unable to find mapper with name: " + mappername);
			return null;
		}
		
		// The mapper interface takes the user first and the credential type second, matching the
		// order of this method's parameters.
		Credential credential = mapper.getCredential(username, type);
		
		if( credential == null )
		{
			GetLogger().Error("VendorCredentialMapperService: getCredentialValue(): returned credential is null");
			return null;
		}
				
		// we have to check if the credential value of the returned object is also there
		// this is due to mappers which can return an empty credential which is just another way to
		// state that the credential value is not set
		if( credential.getCredentialValue() == null )
		{
			GetLogger().Error("VendorCredentialMapperService: getCredentialValue(): returned credential has unset credential value");
			return null;
		}
		else
		{
			// we have both a credential object and that object has an actual value set
			return credential.getCredentialValue();
		}

		
	}

	public String getCredentialValue( String username, String type )
	{
		// Uses whatever defaultProviderName holds at call time, which is EnsembleCredentialVault
		// unless setDefaultMapper changed it.
		return getCredentialValue( defaultProviderName, username, type );
	}
	
	/**
	 * Rejects a null username, type or value, or an unknown mapper, by returning false. Otherwise
	 * it wraps the value in a new Credential and returns the mapper's own result, provided the
	 * mapper reports that it supports editing.
	 */
	public boolean setCredentialValue( String mappername, String username, String type, String value )
	{
		if( username == null ) 
		{
			GetLogger().Error("VendorCredentialMapperService: setCredentialValue(): username is not set");
			return false;
		}

		if( type == null )
		{
			GetLogger().Error("VendorCredentialMapperService: setCredentialValue(): type is not set");
			return false;
		}
		if( value == null )
		{
			GetLogger().Error("VendorCredentialMapperService: setCredentialValue(): value is not set");
			return false;
		}
		
		IVendorCredentialMapper mapper = getCredentialMapper( mappername );
		if( mapper == null )
		{
			GetLogger().Error("VendorCredentialMapperService: setCredentialValue(): unable to find mapper with name: " + mappername);
			return false;
		}
		
		if( mapper.supportsCredentialsEditing() )
			return mapper.setCredential(username, new Credential(value), type);
		else
		{
			GetLogger().Warn("VendorCredentialMapperService: setCredentialValue(): selected mapper does not allow editing credentials");
			return false;
		}

	}
	
	public boolean setCredentialValue( String username, String type, String value )
	{
		return setCredentialValue( defaultProviderName, username, type, value );
	}
	
	/**
	 * Removal is a case-sensitive exact match and does not reset defaultProviderName. If the
	 * default mapper is removed, the default overloads fail until setDefaultMapper names another
	 * mapper.
	 */
	public boolean removeCredentialMapper( String mapperName )
	{
		if( mapperName != null && mapperName.equalsIgnoreCase("")==false )
		{
			if(credentialProviders.containsKey(mapperName)==true)
			{
				credentialProviders.remove(mapperName);
				return true;
			}
			else
				return false;
		}
		else
			return false; // The provided name was not valid
	}
	

	
}
