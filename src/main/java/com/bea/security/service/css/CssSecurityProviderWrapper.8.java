package com.bea.security.service.css;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.Identity;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPCredentialPropertyCss;
import com.bea.security.client.css.data.XPCredentialValueCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.bea.security.client.css.data.dao.EntityDaoFactory;
import com.bea.security.client.css.data.dao.XPApplicationCssDao;
import com.bea.security.client.css.data.dao.XPCapabilityCssDao;
import com.bea.security.client.css.data.dao.XPCredentialPropertyCssDao;
import com.bea.security.client.css.data.dao.XPCredentialValueCssDao;
import com.bea.security.client.css.data.dao.XPRoleCssDao;
import com.bea.security.client.css.exceptions.XPInvalidLoginTokenException;
import com.bea.security.client.css.exceptions.XPObjectDoesNotExistException;
import com.bea.security.client.css.exceptions.XPObjectExistsException;
import com.bea.security.client.css.exceptions.XPSecurityServiceException;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenInvalidException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenNotSupportedException;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;
import com.sun.jndi.ldap.ctl.SortControl;
import com.sun.jndi.ldap.ctl.VirtualListViewControl;
import com.sun.jndi.ldap.ctl.VirtualListViewResponseControl;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.jdo.PersistenceManager;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import weblogic.security.spi.WLSUser;

public class CssSecurityProviderWrapper {
    /**
     * Both fields are dereferenced without null checks, so they must be set before any method here
     * is called.
     */
    protected SecuritySessionImpl m_security=null;
    protected LoggerSpi log = null;
    
	/**
	 * Builds the paging state for the next search from the response controls of the LDAP context.
	 * 
	 * @param returnList
	 * @param context
	 * @param prevIndex
	 * @param pageSize
	 * @return
	 * @throws XPSecurityServiceException
	 */
	private <E>PagedResultInfo<E> setupPagedResultInfo(ArrayList<E> returnList, InitialLdapContext context, int prevIndex, int pageSize) throws XPSecurityServiceException {
		boolean isDebugEnabled = log.isDebugEnabled();
		byte[] searchCookie = null;
		boolean searchComplete = false;
		// Index starts at 1 and changes only on the VLV path. For no paging or paged results, the
		// returned info always carries 1.
		int index = 1;
		
		if (isDebugEnabled)
			log.debug("Setting up PagedResultInfo with result size: "+returnList.size());
		
		try {
			// Response controls describe the most recent operation on this context. This must
			// therefore run after the search results have been read, and before any other
			// operation reuses the context.
			Control[] controls = context.getResponseControls();			
			String pagingType = this.getLdapPagingType();
			
			// With no paging type configured, one search returns everything, so the result is
			// complete at once.
			if (pagingType == null)
				searchComplete = true;			
			else if ((pagingType != null) && pagingType.equals("1.2.840.113556.1.4.319")) {			
				if (controls!=null) {
					for (int j=0; j<controls.length; j++) {
						if (controls[j] instanceof PagedResultsResponseControl) {
							PagedResultsResponseControl prrc = (PagedResultsResponseControl)controls[j];			
							// If several paged-results response controls are present, the cookie
							// from the last one wins.
							searchCookie = prrc.getCookie();
						}
					}
				}
				
				// A null cookie from the paged-results response means the server has nothing more
				// to return. It is also null when no such response control came back, and both
				// cases end the search.
				if (searchCookie == null) {
					if (isDebugEnabled)
						log.debug("setupPagedResultInfo() - Null search cookie in PagedResultsResponseControl.  Search complete is true.");
						
					searchComplete = true;
				}
			} else if (pagingType.equals("2.16.840.1.113730.3.4.9")) {			
				if (controls!=null) {
					for (int j=0; j<controls.length; j++) {
						if (controls[j] instanceof VirtualListViewResponseControl) {						
							VirtualListViewResponseControl vlvControl = (VirtualListViewResponseControl)controls[j];			
							// The next VLV target is the server's target offset plus the rows just
							// returned. For example, offset 41 with 20 rows gives index 61. If the
							// server estimates 60 entries, 61 is past the end and the search is
							// complete.
							index = vlvControl.getTargetOffset()+returnList.size();
							
							if (isDebugEnabled)
								log.debug("setupPagedResultInfo() - New index: "+index+"; Estimated VLV list size: "+vlvControl.getListSize());
							
							if (index > vlvControl.getListSize()) {
								if (isDebugEnabled)
									log.debug("setupPagedResultInfo() - New index is greater than the estimated VLV list size. Search complete is true.");
								
								searchComplete = true;
							}
							
							break;
						}
					}
				} else {
					// With no response controls, the index advances by the rows received. For
					// example, prevIndex 21 with 20 rows gives 41. A short page (15 rows against a
					// page size of 20) is taken to mean the list is exhausted.
					index = prevIndex+returnList.size();
					
					if (isDebugEnabled)
						log.debug("setupPagedResultInfo() - Return list size: "+returnList.size()+"; Page size: "+pageSize);
					
					if (returnList.size()<pageSize) {
						if (isDebugEnabled)
							log.debug("setupPagedResultInfo() - Return list size is smaller than the page size. Search complete is true.");
						
						searchComplete = true;
					}
				}
			}		
			
			PagedResultInfo<E> result = new PagedResultInfo<E>(returnList, searchComplete, index, searchCookie);
		
			return result;
		} catch (Exception e) {
			log.error("Error setting up PagedResultInfo.", e);
			// Any failure here, including a failed paging-type lookup, reaches the caller wrapped
			// as XPSecurityServiceException.
			throw new XPSecurityServiceException(e);
		}
	}
	
	/**
	 * Sets the paging request controls on the LDAP context according to the configured paging type.
	 * 
	 * @param context
	 * @param pagedResultInfo
	 * @param pageSize
	 * @param sortFields
	 * @return
	 * @throws XPSecurityServiceException
	 */
	private InitialLdapContext setupPagingControls(InitialLdapContext context, PagedResultInfo pagedResultInfo, int pageSize, String[] sortFields) throws XPSecurityServiceException  {
		boolean isDebugEnabled = log.isDebugEnabled();		
		int index = 1;
		byte[] searchCookie = null;
		
		// A null pagedResultInfo means the first page: index 1 and no cookie.
		if (pagedResultInfo != null) {
			index = pagedResultInfo.getIndex();
			searchCookie = pagedResultInfo.getSearchCookie();
		}
		
		try {
			String pagingType = this.getLdapPagingType();
						
			if (pagingType == null) {
				if (isDebugEnabled)
					log.debug("setupPagingControls() - No paging.");					
					
				// No controls are set, so any request controls left on the context from an earlier
				// call still apply.
				return context;
			} else if ((pagingType != null) && pagingType.equals("1.2.840.113556.1.4.319")) {
				if (isDebugEnabled)
					log.debug("setupPagingControls() - Paging type is PagedResults.");
				
				// Passing the previous cookie resumes the server-side result set where the last
				// page stopped. Without it the server starts again from the first entry.
				if (searchCookie != null) {
					if (isDebugEnabled)
						log.debug("setupPagingControls() - Setting search cookie.");
										
					// setRequestControls replaces any controls already on the context, so only the
					// paging controls apply to the next search.
					context.setRequestControls(new Control[] { new PagedResultsControl(pageSize, searchCookie, Control.CRITICAL)});		
				}
				else {
					if (isDebugEnabled)
						log.debug("setupPagingControls() - No search cookie.");
					
					context.setRequestControls(new Control[] { new PagedResultsControl(pageSize, Control.CRITICAL)});			
				}				
			} else if ((pagingType != null) && pagingType.equals("2.16.840.1.113730.3.4.9")) {
				if (isDebugEnabled) {
					log.debug("setupPagingControls() - Paging type is VLV.");
					log.debug("setupPagingControls() - Setting index as: "+index);
					log.debug("setupPagingControls() - Setting sort fields as: "+sortFields);
				}
				
				// The sort and VLV controls are both marked critical, so a server that cannot
				// honour either one fails the search rather than returning unsorted or unpaged
				// results.
				VirtualListViewControl vctl = new VirtualListViewControl(index, 0, 0, pageSize-1, Control.CRITICAL);
				SortControl sctl = new SortControl(sortFields, Control.CRITICAL);
				context.setRequestControls(new Control[] { sctl, vctl });
			}			
			
			return context;
		} catch (Exception e) {
			log.error("Error setting up paging controls.", e);
			throw new XPSecurityServiceException(e);
		}
	}
		
	/* JDO CRUD Operations for Application Entity */
	
	/**
     * Persists a modified XPApplicationCss object to the DB.
     * 
     * @param application
     *            an XPApplicationCss object representing the Application to modify or create.
     * @return the XPApplicationCss object persisted to the DB.
     * 
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a database exception occurs.
     */
    public XPApplicationCss updateApplication(XPApplicationCss application) throws XPSecurityServiceException {        
        PersistenceManager pm = m_security.getPersistenceManager();
        XPApplicationCssDao _dao = (XPApplicationCssDao)EntityDaoFactory.getInstance(XPApplicationCss.class.getName(), pm);
                
        try {            
            // If a transaction is already active it is joined rather than started, and the commit
            // below then commits that whole transaction.
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();            
            
            _dao.persistObject(application);            
            pm.currentTransaction().commit();
                        
            return application;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating application.", e);
        }
        finally {
            // The transaction is still active here only if commit was not reached or failed, so
            // everything done in it is rolled back. The persistence manager is always closed, even
            // after commit.
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();              
            
            pm.close();
        }               
    }
    
	/**
	 * @param roleUuid
	 * @param capabilityUuidsToAdd: String[][] each row holds the uuid at index 0 and the name at index 1 
	 * @param capabilityUuidsToRemove
	 * @throws XPSecurityServiceException
	 */
	public void updateCapabilitiesOfRole(
		String roleUuid,
		String capabilityUuidsToAdd[][],
		String[] capabilityUuidsToRemove)
		throws XPSecurityServiceException {
		int capIndex = 0;
		String capabilityUuid;
		String capabilityName;
		
		// All additions are made before any removals. A uuid present in both lists therefore ends
		// up removed.
		while (capIndex < capabilityUuidsToAdd.length) {
			// Each row must hold at least two entries, uuid then name. A shorter row throws
			// outside the try, so it is not wrapped as XPSecurityServiceException.
			capabilityUuid = capabilityUuidsToAdd[capIndex][0];
			capabilityName = capabilityUuidsToAdd[capIndex][1];
			
			try {
				// A failure stops the loop. This method does not undo capabilities already added
				// or removed by earlier calls.
				addCapabilityToRole(capabilityUuid, capabilityName, roleUuid);
			} catch (Exception e) {
				throw new XPSecurityServiceException("Error adding capability to role", e);
			}
			
			capIndex++;
		}

		capIndex = 0;
		// Null arrays are not accepted. The length access throws before any call is made.
		while (capIndex < capabilityUuidsToRemove.length) {
			capabilityUuid = capabilityUuidsToRemove[capIndex];

			try {
				removeCapabilityFromRole(capabilityUuid, roleUuid);
			} catch (Exception e) {
				 throw new XPSecurityServiceException("Error removing capability from role.", e);
			}

			capIndex++;	
		}
	}
	
	/**
     * Persists a modified XPCapabilityCss object to the DB.
     * 
     * @param capability
     *            the XPCapabilityCss object representing the Capability to
     *            create or modify.
     * @return the XPCapabilityCss object persisted to the DB.
     * 
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a database exception occurs.
     */
    public XPCapabilityCss updateCapability(XPCapabilityCss capability) throws XPSecurityServiceException {
    	PersistenceManager pm = m_security.getPersistenceManager();
        XPCapabilityCssDao _dao = (XPCapabilityCssDao)EntityDaoFactory.getInstance(XPCapabilityCss.class.getName(), pm);
        
        try {
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();
            
            _dao.persistObject(capability);            
            
		    pm.currentTransaction().commit();
            return capability;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating capability.", e);
        }
        finally {
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();              
            
            pm.close();
        }         
    }
    
    /**
     * Creates new Credential Properties, deletes existing Credential
     * Properties, and/or updates the names of existing Credential Properties.
     * 
     * 
     * @param propertyNamesToUpdate
     *            the names of the Credential Properties to modify.  Each 
     *            property will be updated with the corresponding name from
     *            propertyNamesUpdated.
     * @param propertyNamesUpdated
     *            the updated names of the Credential Properties specified in
     *            propertyNamesToUpdate.  Each property will corresond with
     *            the name and position of its modified name.
     * @param propertyNamesToCreate
     *            the names of the Credential Properties to create.
     * @param propertyNamesToDelete
     *            the names of the Credential Properties to delete.
     *            
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a parameter is invalid or a database exception occurs.
     */
    public void updateCredentialProperties(String[] propertyNamesToUpdate, String[] propertyNamesUpdated, String[] propertyNamesToCreate, String[] propertyNamesToDelete) throws XPSecurityServiceException {
    	PersistenceManager _pm  = m_security.getPersistenceManager();
        XPCredentialPropertyCssDao _dao = (XPCredentialPropertyCssDao)EntityDaoFactory.getInstance(XPCredentialPropertyCss.class.getName(), _pm);
        
        try {            
            if (!_pm.currentTransaction().isActive())
                _pm.currentTransaction().begin();
            
            // Create, delete and rename all run in one transaction. Any failure, including a bad
            // argument, rolls back every step, and a null array skips only its own step.
            if (null != propertyNamesToCreate) {
                ArrayList<XPCredentialPropertyCss> _newCredProps = new ArrayList<XPCredentialPropertyCss>();
                
                for (int i=0; i<propertyNamesToCreate.length; i++) {
                    if (null == propertyNamesToCreate[i]) {                     
                        throw new IllegalArgumentException("updateCredentialProperties() - Creating Credential Properties failed - null argument for property name");
                    }

                    // Check for uniqueness
                    String _name = propertyNamesToCreate[i];
                    // Uniqueness is checked against stored properties before the new ones are
                    // persisted together below.
                    XPCredentialPropertyCss _credProp = _dao.findByName(_name);

                    if (_credProp != null) {
                        throw new XPObjectExistsException(
                                "updateCredentialProperties() - Creating new Credential Properties failed - '"
                                        + _name + "' already exists");
                    }

                    // Create new Property
                    XPCredentialPropertyCss _newCredProp = (XPCredentialPropertyCss)_dao.createNewObject(XPCredentialPropertyCss.class);
                    _newCredProp.setName(_name);
    
                    Date _now = new Date();
                    _newCredProp.setCreationDate(_now);
                    _newCredProps.add(_newCredProp);

                }
                
                // New properties are persisted in one batch after every name in the array has
                // passed its checks.
                _dao.persistObjects(_newCredProps);
            }
            
            if (null != propertyNamesToDelete) {
                ArrayList<XPCredentialPropertyCss> _deleteCredProps = new ArrayList<XPCredentialPropertyCss>();
                
                for (int i=0; i<propertyNamesToDelete.length; i++) {

                    if (null == propertyNamesToDelete[i]) {                     
                        throw new IllegalArgumentException("updateCredentialProperties() - Deleting Credential Properties failed - null argument for property name");
                    }

                    // Get Property
                    XPCredentialPropertyCss _credProp = (XPCredentialPropertyCss)_dao.findByName(propertyNamesToDelete[i]);
                    
                    // Every name to delete must already exist. One missing name aborts the whole
                    // call.
                    if (_credProp == null) {
                        throw new XPObjectDoesNotExistException(
                                "updateCredentialProperties() - Deleting Credential Properties failed - '"
                                        + propertyNamesToDelete[i] + "' does not exist");
                    }

                    _deleteCredProps.add(_credProp);
                }
                
                _dao.deleteObjects(_deleteCredProps);
            }
            
            if (null != propertyNamesToUpdate) {
              if (null == propertyNamesToUpdate && null != propertyNamesUpdated) {
                 throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - count of old properties to updated properties does not match");
              } else if (propertyNamesToUpdate.length != propertyNamesUpdated.length) {
                 throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - count of old properties to updated properties does not match");
              }

              for (int i=0; i<propertyNamesToUpdate.length; i++) {

                if (null == propertyNamesToUpdate[i]) {                 
                     throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - null argument for property name");
                }

                if (null == propertyNamesUpdated[i]) {                  
                     throw new IllegalArgumentException("updateCredentialProperties() - Updating Credential Properties failed - null argument for updated property name");
                }

                // Get Property
                XPCredentialPropertyCss _credProp = (XPCredentialPropertyCss)_dao.findByName(propertyNamesToUpdate[i]);
                
                if (_credProp == null) {
                    throw new XPObjectDoesNotExistException(
                            "updateCredentialProperties() - Updating Credential Properties failed - '"
                                    + propertyNamesToUpdate[i] + "' does not exist");
                }

                // There is no explicit persist call. The rename relies on the object returned by
                // findByName being managed by _pm and written at commit.
                _credProp.setName(propertyNamesUpdated[i]);
              }
            }
            
		    _pm.currentTransaction().commit();
        } catch (Exception e) {
        	// The cause's message is passed through, so the IllegalArgumentException and
        	// XPObject...Exception texts above reach the caller unchanged.
        	throw new XPSecurityServiceException(e.getMessage(), e);
        }
        finally {
        	if (_pm.currentTransaction().isActive())
                _pm.currentTransaction().rollback();              
            
        	_pm.close();
        }
    }
    
    /**
     * Creates or modifies Credential Values for the specified Principal.
     * 
     * 
     * @param userUuid
     *            the UUID of the Principal with which to associate the
     *            Credential Values.
     * @param credentialPropertyNames
     *            the names of the Credential Properties to set for the
     *            Principal.
     * @param credentialValues
     *            the modified or new values of the Credential Properties
     *            specified, respectively, in credentialPropertyNames.
     *            Credential Value will be updated for property with the same
     *            name (i.e. If 'X' and '1' are specified, then the Credential
     *            Value of '1' will be set for credential property named 'X').
     *            
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a parameter is invalid or a database exception occurs.
     */
    public void updateCredentialValues(String userUuid, String[] credentialPropertyNames, String[] credentialValues) throws XPSecurityServiceException {
    	PersistenceManager _pm  = m_security.getPersistenceManager();
        XPCredentialValueCssDao _valuedao = (XPCredentialValueCssDao)EntityDaoFactory.getInstance(XPCredentialValueCss.class.getName(), _pm);
        XPCredentialPropertyCssDao _propdao = (XPCredentialPropertyCssDao)EntityDaoFactory.getInstance(XPCredentialPropertyCss.class.getName(), _pm);
              
        try {
            // Arguments are checked before a transaction begins. Names and values are paired by
            // position, so their lengths must match; userUuid itself is not checked.
            if (null == credentialPropertyNames || null == credentialValues) {                  
                 throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - either the property names or credential values are null");
            } else if (credentialPropertyNames.length != credentialValues.length) {
                 throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - count of property names to property values does not match");
            }

            if (!_pm.currentTransaction().isActive())
                _pm.currentTransaction().begin();        
            
            for (int i=0; i<credentialPropertyNames.length; i++) {

                if (null == credentialPropertyNames[i]) {
                     throw new IllegalArgumentException("updateCredentialValues() - Updating Credential Values failed - null value for property name");
                }
                
                // Get Property
                XPCredentialPropertyCss _cred = _propdao.findByName(credentialPropertyNames[i]);
                
                // A value can only be set for an existing credential property. Properties are
                // never created here.
                if (_cred == null) {
                    throw new XPObjectDoesNotExistException(
                            "updateCredentialValues() - Updating Credential Values failed - Credential Property '"
                                    + credentialPropertyNames[i] + "' does not exist");
                }
                
                // Get Value
                XPCredentialValueCss _value = _valuedao.findByUserUUIDAndPropertyName(userUuid, credentialPropertyNames[i]);
                
                // A missing value for this user and property is created and linked to both. An
                // existing one is only overwritten, so a second call with the same name updates
                // rather than duplicates.
                if (null == _value) {
                    _value = (XPCredentialValueCss)_valuedao.createNewObject(XPCredentialValueCss.class);
                    _value.setValue(credentialValues[i]);
                    _value.setCredentialProperty(_cred);
                    _value.setUserUuid(userUuid);
                    _valuedao.persistObject(_value);
                } else {
                    _value.setValue(credentialValues[i]);
                }
                
            }
            
		    _pm.currentTransaction().commit();
        } catch (Exception e) {
            throw new XPSecurityServiceException(e.getMessage(), e);
        }
        finally {
        	if (_pm.currentTransaction().isActive())
                _pm.currentTransaction().rollback();              
            
        	_pm.close();
        }
    }
    
    /**
     * Persists a modified XPRoleCss object to the DB.
     * 
     * @param role 
     *        an XPRoleCss object representing the Role to modify or create.
     * @return the XPRoleCss object persisted to the DB.
     *  
     * @throws XPSecurityServiceException 
     *         if a database exception occurs.
     */    
    public XPRoleCss updateRole(XPRoleCss role) throws XPSecurityServiceException {
        if (log.isDebugEnabled())
            log.debug("updateRole() - Updating role: "+role.getName());
        
        PersistenceManager pm = m_security.getPersistenceManager();
        XPRoleCssDao _dao = (XPRoleCssDao)EntityDaoFactory.getInstance(XPRoleCss.class.getName(), pm);
                        
        try {
            if (!pm.currentTransaction().isActive())
                pm.currentTransaction().begin();                   
            
            _dao.persistObject(role);
            pm.currentTransaction().commit();
            
            return role;
        } catch (Exception e) {
            throw new XPSecurityServiceException("Error occurred updating role.", e);
        }
        finally {
            if (pm.currentTransaction().isActive())
                pm.currentTransaction().rollback();  
            
            pm.close();
        }        
    }     
    
    /**
     * Validates a specified login token with the processor for the given token type.
     * 
     * @param strLoginToken
     *            the login token to validate.
     * @param tokenType
     *            the type of login token being specified
     * 
     * @throws com.bea.security.client.css.exceptions.XPInvalidLoginTokenException
     *             if the login token is invalid.
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a security service exception occurs.
     */
    public void validateToken(String strLoginToken, int tokenType)
         throws XPInvalidLoginTokenException, XPSecurityServiceException {
    
        try {
            // Only the four token exceptions below become XPInvalidLoginTokenException. Any other
            // failure from the factory or processor propagates unchanged.
            this.getLoginTokenProcessorFactory().getLoginTokenProcessor(tokenType).validateLoginToken(strLoginToken);   
        } catch (LoginTokenRefreshException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenNotSupportedException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenInvalidException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        } catch (LoginTokenExpiredException e) {
            throw new XPInvalidLoginTokenException(e.getMessage(), e);
        }
    }  
    
    /**
     * Validates a specified login token using the default login token type
     * of the security configuration.
     * 
     * @param strLoginToken
     *            the login token to validate.
     * 
     * @throws com.bea.security.client.css.exceptions.XPInvalidLoginTokenException
     *             if the login token is invalid.
     * @throws com.bea.security.client.css.exceptions.XPSecurityServiceException
     *             if a security service exception occurs.
     */
    public void validateToken(String strLoginToken)
          throws XPInvalidLoginTokenException, XPSecurityServiceException {  
    	
    	// The token type comes from the security configuration on each call, so a configuration
    	// change applies to the next validation.
    	this.validateToken(strLoginToken, getSecurity().getSecurityConfig().getDefaultLoginTokenType());

    }  
    
    private static class CssContextHandler implements CallbackHandler {
    	
    	private String username = null;
    	private String password = null;
    	
		public CssContextHandler(String user, String pass) {
			username = user;
			password = pass;
		}
		
		/**
		 * Callbacks are filled in order, and an unsupported type aborts the whole call, leaving
		 * earlier callbacks already set. A null password leaves the PasswordCallback untouched.
		 */
		public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
			for (int i=0; i<callbacks.length; i++) {
				if (callbacks[i] instanceof NameCallback) {
					NameCallback nc = (NameCallback)callbacks[i];
					nc.setName(username);
				}
				else if (callbacks[i] instanceof PasswordCallback) {
					PasswordCallback pc = (PasswordCallback)callbacks[i];
					
					if (password != null)
						pc.setPassword(password.toCharArray());
				}
				else
					throw new UnsupportedCallbackException(callbacks[i], "Unsupported Callback");
			}
		}
    }
    
    private static class BasicIdentityImpl implements Identity {
    	private Subject subject;
    	
    	public BasicIdentityImpl(Subject subject) {
    		this.subject= subject;
    	}
    	
		public Subject getSubject() {
			return subject;
		}

		/**
		 * Always non-anonymous, even when the subject is null.
		 */
		public boolean isAnonymous() {
			return false;
		}
		
		public String getUsername() {
	    	// A null subject yields no name rather than an exception.
	    	if (subject == null) {
	    		 return null;
	    	}
	    	
	    	Set principals = (Set)subject.getPrincipals();
	    	Iterator i = principals.iterator();
	    	
	    	while (i.hasNext()) {
	    		Principal p = (Principal)i.next();
				// The first principal that is a WLSUser wins. With several, the Set's iteration
				// order decides, and with none the result is null.
				if (WLSUser.class.isAssignableFrom(p.getClass()))
					return p.getName();
			}
	    	
	    	return null;
		}
	    
	    @Override
	    public String toString() {
	        
	        if (subject == null) {
	            return "";
	        }
	        
	        // The output is a principal count followed by one line per principal. For example:
	        // "Subject: 1\n\tPrincipal = class X(\"joe\")\n". A null principal name prints as
	        // empty quotes.
	        StringBuffer buf = new StringBuffer("Subject: ");
	        
	        Set principals = (Set) subject.getPrincipals();
	        buf.append(principals.size());
	        buf.append("\n");
	        Object[] pArray = principals.toArray();
	        
	        for (int i=0; i< pArray.length; i++) {
	        	
	            Principal p = (Principal) pArray[i];
	            
	            buf.append("\tPrincipal = ");
	            buf.append(p.getClass());
	            buf.append("(\"");
	            
	            String userName = p.getName();
	            
	            if (userName != null) {
	            	buf.append(userName);
	            }
	            
	            buf.append("\")\n");
	        }
	        
	        return buf.toString();
	    }		
	}	
}
