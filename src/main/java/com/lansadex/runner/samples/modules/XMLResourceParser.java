package com.lansadex.runner.samples.modules;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.core.DefaultNames;
import com.lansadex.runner.persistence.impl.PersistentObjectCreator;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.LoginInputFieldType;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler. "create" starts a resource that is saved at its end tag, "auth-form-based" builds
 * remote login info for that resource, "login-input-field" adds fields to it, and "external-url"
 * text adds external prefixes. Names are matched on localName, which SAX only reports when
 * namespace processing is on.
 */
public class XMLResourceParser extends DefaultHandler {

        
        /*
        * Elements contained in the xml file.
        */
        public static final String RESOURCE = "resource";
        public static final String CREATE = "create";
        public static final String MODIFY = "modify";
        public static final String DELETE = "delete";        
        public static final String MAP = "map";
        public static final String AUTH_FORM_BASED = "auth-form-based";
        public static final String LOGIN_FORM_URL = "login-form-url";
        public static final String LOGIN_POST_URL = "login-post-url";
        public static final String LOGIN_TEXT_PATTERN = "login-text-pattern";
        public static final String LOGIN_INPUT_FIELD = "login-input-field";
        public static final String FIELD_NAME = "field-name";
        public static final String FIELD_VALUE = "field-value";
        public static final String FIELD_TYPE = "field-type";
        public static final String FIELD_TYPE_CONSTANT = "constant";
        public static final String FIELD_TYPE_USER_INFO = "userinfo";
        public static final String FIELD_TYPE_DEFAULT = "default";
        
        /* For the resource */
        public static final String EXTERNAL_URL = "external-url";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        public static final String OWNER = "owner";
        public static final String TYPE = "type";
        public static final String INTERNAL_URL = "internal-url";
        public static final String INTERNAL_SECURE_URL = "internal-secure-url";        

        
        /* Instance variables. */
        private String _param;
        private IRunnerApplication _runnerApp;
        private IRunnerResource _resource;
        private IResourceRemoteLoginInfo _remoteLoginInfo;
        private StringBuilder _externalURL = new StringBuilder();
        

        public XMLResourceParser (IRunnerApplication runnerApp){
                _runnerApp = runnerApp;
        }                

	/**
	 * Unrecognized attribute names are ignored, and a repeated attribute keeps the last value.
	 */
	protected void resourceAttributes(Attributes attributes){

		//Iterate through the attributes of the resource.
		for(int i = 0; i < attributes.getLength(); i++){
	
			String attrName = attributes.getLocalName(i);
			String attrValue = attributes.getValue(i);
	
			//Set the resource name.
			if(NAME.equals(attrName)){
				
				this._resource.setName(attrValue);
			}
			//Set the resource's description.
			else if(DESCRIPTION.equals(attrName)){
	
				this._resource.setDescription(attrValue);
			}
			//Set the resource's internal URL prefix.
			else if(INTERNAL_URL.equals(attrName)){
				
				IOKUrl internalURLPrefix = this._runnerApp.getHttpService().CreateUrl(attrValue);
				this._resource.setInternalURLPrefix(internalURLPrefix);
			}
			//Set the resource's internal secure URL prefix.
			else if(INTERNAL_SECURE_URL.equals(attrName)){
	
				IOKUrl internalSecureURLPrefix = this._runnerApp.getHttpService().CreateUrl(attrValue);
                                this._resource.setInternalSecureURLPrefix(internalSecureURLPrefix);
			}
			//Set the owner (username) of the resource.
			else if(OWNER.equals(attrName)){
				this._resource.setOwner(attrValue);
			}

		}

	}        
        
	/**
	 * Replaces the current resource, so later elements apply to the most recent create.
	 */
	protected void createResource(Attributes attributes){

		this._resource = this._runnerApp.getPersistenceService().createResource();
		// the role and default policy rule a resource needs to be stored, as IRunnerManager.createResource gives them
		IPTMessageSet names = this._runnerApp.getI18NService().GetMessageSet(I18NMessageSets.CORE);
		PersistentObjectCreator.populateDefaultResourceSettings(this._resource, null, names.GetString(DefaultNames.DEFAULT_ROLE, "en"),
			names.GetString(DefaultNames.DEFAULT_USER_EXPRESSION_RULE, "en"), names.GetString(DefaultNames.DEFAULT_ENV_EXPRESSION_RULE, "en"),
			names.GetString(DefaultNames.DEFAULT_POLICY_NAME, "en"), names.GetString(DefaultNames.DEFAULT_POLICY_DESCRIPTION, "en"));

		//Set all the resoource's attributes.
		resourceAttributes(attributes);		
	}

	protected void remoteLoginInfoAttributes(Attributes attributes){

                //Iterate through the attributes of the resource.
                for(int i = 0; i < attributes.getLength(); i++){

                        String attrName = attributes.getLocalName(i);
                        String attrValue = attributes.getValue(i);

                	//Set the name of the form based authentication.
			if(NAME.equals(attrName)){
			
				this._remoteLoginInfo.setName(attrValue);	
			}
                	//Set the login form url.
			else if(LOGIN_FORM_URL.equals(attrName)){
			
				this._remoteLoginInfo.setLoginFormURL(attrValue);
			}
			//Set the login action url.
			else if(LOGIN_POST_URL.equals(attrName)){
				
				this._remoteLoginInfo.setLoginActionURL(attrValue);	
			}
			//Set the login form text pattern.
			else if(LOGIN_TEXT_PATTERN.equals(attrName)){
			
				this._remoteLoginInfo.setLoginFormTextPattern(attrValue);
			}

                }

	}
	/**
	 * Needs an enclosing create, because it builds the info from the current resource.
	 */
	protected void createRemoteLoginInfo(Attributes attributes){

		this._remoteLoginInfo = this._resource.createRemoteLoginInfo();
		
		//Set all the remote login info attributes.
		remoteLoginInfoAttributes(attributes);
		
	}

	/**
	 * Defaults are an empty name and value with type CONSTANT. An unrecognized field-type value
	 * leaves the type unchanged. Needs an enclosing auth-form-based element.
	 */
	protected void createLoginInputField(Attributes attributes){

		String fieldName = "";
		String fieldValue = "";
		LoginInputFieldType fieldType = LoginInputFieldType.CONSTANT;

		//Iterate through the attributes of the resource.
                for(int i = 0; i < attributes.getLength(); i++){

                        String attrName = attributes.getLocalName(i);
                        String attrValue = attributes.getValue(i);
			
			//Set the field name.
			if(FIELD_NAME.equals(attrName)){
				
				fieldName = attrValue;
			}
			//Set the field value.
			else if(FIELD_VALUE.equals(attrName)){
				
				fieldValue = attrValue;
			}
			//Set the field type.
			else if(FIELD_TYPE.equals(attrName)){
				
				if(FIELD_TYPE_CONSTANT.equals(attrValue))
					fieldType = LoginInputFieldType.CONSTANT;
				else if(FIELD_TYPE_USER_INFO.equals(attrValue))
					fieldType = LoginInputFieldType.USER_INFO;
				else if(FIELD_TYPE_DEFAULT.equals(attrValue))
					fieldType = LoginInputFieldType.DEFAULT;
			}
			
		}
		
		//Creeate a new login input field and add it to the remote login info.
		ILoginInputField inputField = this._remoteLoginInfo.createLoginFormField(fieldName, fieldValue, fieldType);
		this._remoteLoginInfo.addLoginFormField(inputField);	
	}

	protected void modifyResource(Attributes attributes){

	}
	/**
	 * resource, modify, delete and map are accepted but do nothing here. Any other unknown name
	 * throws and stops the parse.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes){

		//Handle the resource description.
		if(RESOURCE.equals(localName)){

		}
		//Handle the creation of a resource.
		else if(CREATE.equals(localName)){
			
			createResource(attributes);
		}
		//Handle the creaation of a remote login info.
		else if(AUTH_FORM_BASED.equals(localName)){
			
			createRemoteLoginInfo(attributes);
		}
		//Handle the creation of a login input field.
		else if(LOGIN_INPUT_FIELD.equals(localName)){
			
			createLoginInputField(attributes);
		}
		//Handle modification of the resource attributes.
		else if(MODIFY.equals(localName)){
		
		}
		//Handle deletion of a resource.
		else if(DELETE.equals(localName)){
		
		}
		//Handle the mapping of a resource.
		else if(MAP.equals(localName)){
		
		}
		//Handle external url
		else if(EXTERNAL_URL.equals(localName)){

			_param = localName;
			_externalURL.setLength(0);
		}
		else{
			
			throw new RunnerException(RunnerErrorCode.UNKNOWN_XML_ATTRIBUTE, "Unexpected local name " + localName);
		}	
		
	}

	public void endElement(String uri, String localName, String qName){
		
		try{
			//If it is the resource description.
                        if(RESOURCE.equals(localName)){
				
			}
			//If it is resource description creation, save the resource definition.
			else if(CREATE.equals(localName)){
				
				// Whatever the XML held, the saved resource is never a login resource and requires
				// level 0.
				IResourceAuthenticationInfo authenticationInfo = this._resource.getAuthenticationInfo();
				
				authenticationInfo.setIsLoginResource(false);
				authenticationInfo.setRequiredAuthenticationLevel(0);
				
				this._resource.save();
				
			}
			//If it is remote login info creation, add the remote login info to the resource.
			else if(AUTH_FORM_BASED.equals(localName)){
				
				// This is attached at the end tag, so input fields from nested elements are
				// already added.
				this._resource.addRemoteLoginInfo(this._remoteLoginInfo);
			}
			//If it is a login input field, no action is required at this point.
			else if(LOGIN_INPUT_FIELD.equals(localName)){
				
			}
			//If it is a modification attribute, no action is required at this point.
			else if(MODIFY.equals(localName)){
				
			}
			//If it is a deletion of the attribute, no action is required at this point.
			else if(DELETE.equals(localName)){
				
			}
			//If it is a mapping of resourcce, no action is required at this point.
			else if(MAP.equals(localName)){
				
			}
			//End of the external url element.
                        else if(EXTERNAL_URL.equals(localName)){

                                this._resource.addExternalURLPrefix(_externalURL.toString(), false);
                                _param = "";
                        }
                        else{

				throw new RunnerException(RunnerErrorCode.UNKNOWN_XML_ATTRIBUTE, "Unexpected local name " + localName);
                        }
		}
		catch(Exception e){

			// Every exception, including the unknown-name one above, is rethrown wrapped as
			// UNEXPECTED_EXCEPTION.
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION,e);
		}
	}

        /**
         * Text is collected untrimmed and used once at the end of the element.
         */
        public void characters(char[] ch, int start, int length){

                String s = new String(ch, start, length);

		if(EXTERNAL_URL.equals(_param)){

			// Needs an enclosing create. Text outside external-url is ignored.
			_externalURL.append(s);
		}
	}

}
