/*
 * Reads meta-configuration descriptors from every file ending in .xml directly inside a root
 * directory and registers them on a supplied IOKMetaConfig. load stores the target and root and
 * checks that the directory exists. It then parses each file and walks its root element twice:
 * first for application elements, with their contexts, dependencies and usages, then for component
 * elements, with their setting groups, settings, defaults and validators. Every descriptor kind
 * gets its label, description and help from setDescriptorInfo, and most are constructed against
 * the shared metaconfig field, so load must run before any helper. Missing label, description,
 * help and message elements yield empty text rather than an error.
 */
package com.lansadex.openkernel.metaconfig.providers;

import com.lansadex.openfoundation.io.XPDirectory;
import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileSystemObject;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openkernel.exceptions.OKConfigProviderReadException;
import com.lansadex.openkernel.metaconfig.ApplicationDescriptor;
import com.lansadex.openkernel.metaconfig.ComponentDescriptor;
import com.lansadex.openkernel.metaconfig.ContextDescriptor;
import com.lansadex.openkernel.metaconfig.DependencyDescriptor;
import com.lansadex.openkernel.metaconfig.IOKApplicationDescriptor;
import com.lansadex.openkernel.metaconfig.IOKComponentDescriptor;
import com.lansadex.openkernel.metaconfig.IOKContextDescriptor;
import com.lansadex.openkernel.metaconfig.IOKDependencyDescriptor;
import com.lansadex.openkernel.metaconfig.IOKDescriptor;
import com.lansadex.openkernel.metaconfig.IOKExtracted;
import com.lansadex.openkernel.metaconfig.IOKMetaConfig;
import com.lansadex.openkernel.metaconfig.IOKMetaConfigProvider;
import com.lansadex.openkernel.metaconfig.IOKSettingDescriptor;
import com.lansadex.openkernel.metaconfig.IOKSettingGroupDescriptor;
import com.lansadex.openkernel.metaconfig.IOKValidator;
import com.lansadex.openkernel.metaconfig.SettingDescriptor;
import com.lansadex.openkernel.metaconfig.SettingGroupDescriptor;
import com.lansadex.openkernel.metaconfig.Validator;

/**
  * Default XML provider for Meta config
 */
public class MetaConfigXMLFileProvider implements IOKMetaConfigProvider
{
	/**
	 * Root directory path given to load, used to open the directory and to build the not-found
	 * error message.
	 */
	private String m_sRoot;
	
	/**
	 * Receives every application and component descriptor, and is passed to the constructors of
	 * most descriptors built here, so load must set it before any loading helper runs.
	 */
	private IOKMetaConfig m_metaconfig;
	
	/**
	 * Records the target and root, throws OKConfigProviderReadException when the root directory
	 * does not exist, and otherwise loads its XML files into metaconfig. A second call replaces
	 * both fields, so later descriptors go to the new target.
	 */
	public void load(IOKMetaConfig metaconfig, String sRoot) 
	{
		m_sRoot = sRoot;
		m_metaconfig = metaconfig;

		XPDirectory xpdRoot = new XPDirectory(m_sRoot);
		if (!xpdRoot.Exists()) 
		{
			throw new OKConfigProviderReadException("Error in MetaConfigXMLFileProvider.load- directory '" + m_sRoot + "' not found");			
		}
		
		loadFiles(xpdRoot);
	}
	
	private void loadFiles(XPDirectory xpdRoot) {
		// Only the immediate children are examined; directories are skipped rather than descended
		// into, so files in nested folders are never read.
		XPFileSystemObject[] aFSO = xpdRoot.GetChildren();
		for(int i = 0; i < aFSO.length; i++) {
			if(!aFSO[i].IsDirectory()) {
				// The cast relies on every non-directory child being an XPFile.
				XPFile xpfCurrent = (XPFile)aFSO[i];
				String sFullPath = xpfCurrent.GetFullPath();
				// Suffix match on the full path, e.g. a path ending in settings.xml is loaded
				// while one ending in settings.xml.bak is not.
				if(XPStringUtility.EndsWith(sFullPath, PROV.EXTENSION_XML)) {
					loadFile(xpfCurrent);
				}
			}
		}
	}

	private void loadFile(XPFile xpfCurrent) {
		XPDocument doc = null;
		// Nothing here catches a failure from LoadDocument, so it propagates out of load and the
		// remaining files in the loop are not read.
		doc = XPBuilder.LoadDocument(xpfCurrent.GetFullPath());
		XPElement eRoot = doc.GetDocumentElement();
		// Applications are registered before components for each file, so within one file all
		// application descriptors reach metaconfig first.
		loadApplications(eRoot);
		loadComponents( eRoot);
		
	}

	/**
	 * Builds one ComponentDescriptor per component element under the root, filling text, type,
	 * setting groups and extraction source before adding it to metaconfig, so a registered
	 * component is already complete.
	 */
	private void loadComponents(XPElement eRoot) {
		XPNodeList nlCmpDescriptors = eRoot.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_COMPONENT);
		for(int i = 0; i < nlCmpDescriptors.GetLength(); i++) {
			XPElement eCmpDescriptor = (XPElement)nlCmpDescriptors.Item(i);
			// process component
			ComponentDescriptor cdCurrent = new ComponentDescriptor(m_metaconfig);
			setDescriptorInfo(eCmpDescriptor, cdCurrent);

			setComponentDescriptorInfo(eCmpDescriptor, cdCurrent);
			
			setExtractionInfo(eCmpDescriptor, cdCurrent);
			m_metaconfig.addComponentDescriptor(cdCurrent);
		}
		
	}

	/**
	 * Copies the type and descriptor-type attributes, then creates a SettingGroupDescriptor for
	 * each setting-group element and adds it to the component once its validators and settings are
	 * in place.
	 */
	private void setComponentDescriptorInfo(XPElement eDescriptorNode, IOKComponentDescriptor descriptor) {
		// type
		String sType = eDescriptorNode.GetAttribute(PROV.A_TYPE);
		descriptor.setType(sType);
		
		// descriptor type
		String sDescriptorType = eDescriptorNode.GetAttribute(PROV.A_DESCRIPTORTYPE);
		descriptor.setDescriptorType(sDescriptorType);

		// setting groups
		XPNodeList nlSettingGroupDescriptors = eDescriptorNode.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_SETTINGGROUP);
		for(int i = 0; i < nlSettingGroupDescriptors.GetLength(); i++) {
			SettingGroupDescriptor sgdCurrent = new SettingGroupDescriptor(m_metaconfig);
			// The component itself becomes each group's extraction, and is also passed on below as
			// the extraction given to each setting in the group.
			sgdCurrent.setExtraction(descriptor);
			XPElement eSettingGroupDescriptorNode =(XPElement)nlSettingGroupDescriptors.Item(i); 
			setDescriptorInfo(eSettingGroupDescriptorNode, sgdCurrent);

			setSettingGroupDescriptorInfo(eSettingGroupDescriptorNode, sgdCurrent, descriptor);
			descriptor.addSettingGroupDescriptor(sgdCurrent);
		}
		
	}

	/**
	 * Group validators and settings are both gathered into arrays first and only then added,
	 * validators before settings, in document order.
	 */
	private void setSettingGroupDescriptorInfo(XPElement eParent, IOKSettingGroupDescriptor descriptor, IOKExtracted extraction) {
		// validators
		IOKValidator[] avSettingGroupValidators = loadGroupValidators(eParent);
		// settings
		IOKSettingDescriptor[] asdSettingGroupSettings = loadSettingGroupSettings(eParent, extraction);

		for(int i = 0; i < avSettingGroupValidators.length; i++) {
			descriptor.addValidator(avSettingGroupValidators[i]);
		}
		for(int i = 0; i < asdSettingGroupSettings.length; i++) {
			descriptor.addSettingDescriptor(asdSettingGroupSettings[i]);
		}
	}
	
	/**
	 * Creates one Validator per validator element; the descriptor passed in supplies the
	 * extraction, so its own extraction must already be set when this runs.
	 */
	private IOKValidator[] loadValidators(XPElement eParent, IOKDescriptor descriptor) {
		XPNodeList nlValidators = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_VALIDATOR);
		// The array is sized from the node list, so an element with no validators yields an empty
		// array, never null, and the callers' loops simply do nothing.
		IOKValidator[] aReturn = new IOKValidator[nlValidators.GetLength()];
		for(int i = 0; i < nlValidators.GetLength(); i++) {
			XPElement eValidatorNode = (XPElement)nlValidators.Item(i);
			Validator vCurrent = new Validator(m_metaconfig);
			setValidatorInfo(eValidatorNode, vCurrent, descriptor);
			aReturn[i] = vCurrent;
		}
		return aReturn;
	}
	
	/**
	 * Same as loadValidators but for group-validator elements and with no descriptor.
	 */
	private IOKValidator[] loadGroupValidators(XPElement eParent) {
		XPNodeList nlValidators = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_GROUPVALIDATOR);
		IOKValidator[] aReturn = new IOKValidator[nlValidators.GetLength()];
		for(int i = 0; i < nlValidators.GetLength(); i++) {
			XPElement eValidatorNode = (XPElement)nlValidators.Item(i);
			Validator vCurrent = new Validator(m_metaconfig);
			setValidatorInfo(eValidatorNode, vCurrent, null);
			aReturn[i] = vCurrent;
		}
		return aReturn;
	}

	/**
	 * @param eParent
	 * @param validator
	 * @param descriptor
	 * 
	 */
	private void setValidatorInfo(XPElement eParent, IOKValidator validator, IOKDescriptor descriptor) {
		// The type, component-type and setting attributes are copied as read, with no checks.
		validator.setType(eParent.GetAttribute(PROV.A_TYPE));
		validator.setComponentType(eParent.GetAttribute(PROV.A_COMPONENTTYPE));
		validator.setSettingURN(eParent.GetAttribute(PROV.A_SETTING));
		// The message text and its id both come from the first message element; with none, both
		// stay empty strings.
		String sMessage = simpleRead(eParent, PROV.E_MESSAGE);
		String sMessageID = "";
		XPNodeList nlMessages = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_MESSAGE);
		if(nlMessages.GetLength() > 0) {
			XPElement eMessage = (XPElement)nlMessages.Item(0);
			sMessageID = eMessage.GetAttribute(PROV.A_ID);
		}
		validator.setMessage(sMessage, sMessageID);
		
		// group validators have no descriptor
		if(null == descriptor) {
			// With a null descriptor the validator's extraction is cleared to null instead of
			// being copied.
			validator.setExtraction(null);
		}
		else {
			validator.setExtraction(descriptor.getExtraction());
		}
		
		// properties
		XPNodeList nlProperties = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_PROPERTY);
		// Each property element adds a name/value pair, where the value is the first child node's
		// value, so a property element named max with no content adds max with an empty string.
		// Repeated names are each passed to addProperty in document order.
		for(int i = 0; i < nlProperties.GetLength(); i++) {
			XPElement eCurrentPropertyNode = (XPElement)nlProperties.Item(i);
			String sPropertyName = eCurrentPropertyNode.GetAttribute(PROV.A_NAME);
			XPNode nPropteryValueNode = eCurrentPropertyNode.GetFirstChild();
			String sPropertyValue= "";
			if(null != nPropteryValueNode)
			{
				sPropertyValue = eCurrentPropertyNode.GetFirstChild().GetNodeValue();
			}
			
			validator.addProperty(sPropertyName, sPropertyValue);
		}
		

	}

	/**
	 * Creates a SettingDescriptor per setting element and fills its extraction, text, name,
	 * validators and default value.
	 */
	private IOKSettingDescriptor[] loadSettingGroupSettings(XPElement eParent, IOKExtracted extraction) {
		XPNodeList nlSettings = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_SETTING);
		IOKSettingDescriptor[] aReturn = new IOKSettingDescriptor[nlSettings.GetLength()];
		for(int i = 0; i < nlSettings.GetLength(); i++) {
			XPElement eSettingNode = (XPElement)nlSettings.Item(i);
			SettingDescriptor sdCurrent = new SettingDescriptor(m_metaconfig);
			// Must precede setSettingDescriptorInfo: loadValidators reads this through
			// descriptor.getExtraction() when filling each setting validator.
			sdCurrent.setExtraction(extraction);

			setDescriptorInfo(eSettingNode, sdCurrent);
			setSettingDescriptorInfo( eSettingNode, sdCurrent);
			setSettingDefaultValue(eSettingNode, sdCurrent);
			aReturn[i] = sdCurrent;
		}
		return aReturn;
	}

	private void setSettingDescriptorInfo(XPElement eParent, IOKSettingDescriptor descriptor) {
		// The name attribute is copied before validators are loaded.
		descriptor.setName(eParent.GetAttribute(PROV.A_NAME));

		IOKValidator[] aSettingValidators = loadValidators(eParent, descriptor);
		for(int i = 0; i < aSettingValidators.length; i++) {
			descriptor.addValidator(aSettingValidators[i]);
		}

		
	}

	/**
	 * Sets a default only when a default-value element exists; an empty element gives an
	 * empty-string default, while a missing one leaves the descriptor's default untouched.
	 */
	private void setSettingDefaultValue(XPElement eParent, IOKSettingDescriptor descriptor) {
		XPNodeList nlDefaultValues = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_DEFAULT_VALUE);
		// allow only one
		if(nlDefaultValues.GetLength() > 0) {
			XPElement eCurrentPropertyNode = (XPElement)nlDefaultValues.Item(0);
			XPNode nPropteryValueNode = eCurrentPropertyNode.GetFirstChild();
			String sPropertyValue= "";
			if(null != nPropteryValueNode)
			{
				sPropertyValue = eCurrentPropertyNode.GetFirstChild().GetNodeValue();
			}
			descriptor.setDefaultValue(sPropertyValue);
		}
	}
	
	/**
	 * Builds an ApplicationDescriptor per application element, fills text, contexts and extraction
	 * source, and marks it hidden only when the visible attribute compares equal to "false"; any
	 * other value, such as "no", keeps the default visibility.
	 */
	private void loadApplications(XPElement eRoot) {
		XPNodeList nlAppDescriptors = eRoot.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_APPLICATION);
		for(int i = 0; i < nlAppDescriptors.GetLength(); i++) {
			XPElement eAppDescriptor = (XPElement)nlAppDescriptors.Item(i);
			ApplicationDescriptor adCurrent = new ApplicationDescriptor(m_metaconfig);
			setDescriptorInfo(eAppDescriptor, adCurrent);
			setApplicationDescriptorInfo(eAppDescriptor, adCurrent);
			setExtractionInfo(eAppDescriptor, adCurrent);
			String sVisible = eAppDescriptor.GetAttribute(PROV.A_VISIBLE);
			if(0 == XPStringUtility.Compare(sVisible, PROV.A_FALSE)) {
				adCurrent.setVisible(false);
			}
			m_metaconfig.addApplicationDescriptor(adCurrent);
		}
		
	}
	/**
	 * @param eParent
	 * @param exCurrent
	 */
	private void setExtractionInfo(XPElement eParent, IOKExtracted exCurrent) {
		// The extraction-source attribute is stored as read.
		exCurrent.setExtractionSource(eParent.GetAttribute(PROV.A_EXTRACTIONSOURCE));
	}
	/**
	 * @param eParent
	 * @param adCurrent
	 */
	private void setApplicationDescriptorInfo(XPElement eParent, IOKApplicationDescriptor adCurrent) {
		// loadContextDescriptors returns null rather than an empty array when there are no context
		// elements, hence the null check.
		IOKContextDescriptor[] aContextDescriptors = loadContextDescriptors(eParent, adCurrent);
		if(null != aContextDescriptors) {
			for(int i = 0; i < aContextDescriptors.length; i++) {
				adCurrent.addContextDescriptor(aContextDescriptors[i]);
			}
		}
		
	}
	/**
	 * @param eParent
	 * @param adParentApp
	 * @return the context descriptors, or null if there are none
	 */
	private IOKContextDescriptor[] loadContextDescriptors(XPElement eParent, IOKApplicationDescriptor adParentApp) {
		XPNodeList nlCxtDescriptors = eParent.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_CONTEXT);
		if(nlCxtDescriptors.GetLength() > 0) {
			IOKContextDescriptor[] aReturn = new IOKContextDescriptor[nlCxtDescriptors.GetLength()];
			for(int i = 0; i < nlCxtDescriptors.GetLength(); i++) {
				XPElement eCxtDescriptor = (XPElement)nlCxtDescriptors.Item(i);
				// Unlike the other descriptors, ContextDescriptor is built without metaconfig.
				ContextDescriptor cdCurrent = new ContextDescriptor();
				setContextDescriptorInfo(eCxtDescriptor, cdCurrent, adParentApp);
				aReturn[i] = cdCurrent;
			}
			return aReturn;
		}
		else {
			return null;
		}
		
	}

	/**
	 * Copies the type attribute, then builds a DependencyDescriptor per dependency element, linked
	 * to the parent application as its extraction and to this context.
	 */
	private void setContextDescriptorInfo(XPElement eDescriptorNode, IOKContextDescriptor descriptor, IOKApplicationDescriptor adParentApp) {
		// type
		String sType = eDescriptorNode.GetAttribute(PROV.A_TYPE);
		descriptor.setType(sType);
		
		// dependencies
		XPNodeList nlDependencies = eDescriptorNode.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_DEPENDENCY);
		for(int i = 0; i < nlDependencies.GetLength(); i++) {
			XPElement eDependencyDescriptor = (XPElement) nlDependencies.Item(i);
			
			DependencyDescriptor ddCurrent = new DependencyDescriptor(m_metaconfig);
			// setting the extractable 1st
			ddCurrent.setExtraction(adParentApp);
			// setting the context descriptor
			ddCurrent.setContextDescriptor(descriptor);
			
			// Read from descriptor-type, the same attribute name that components use for their
			// descriptor type.
			String sDependencyType = eDependencyDescriptor.GetAttribute(PROV.A_DEPENDENCYTYPE);
			IOKDependencyDescriptor iddCurrent = ddCurrent;
			iddCurrent.setDescriptorType(sDependencyType);
			XPNodeList nlUsages = eDependencyDescriptor.GetElementsByTagNameNS(PROV.NS_METACONFIG, PROV.E_USAGE);
			for(int j = 0; j < nlUsages.GetLength(); j++) {
				XPElement eUsage = (XPElement)nlUsages.Item(j);
				// Only the first child node is read as the usage, and an empty usage element
				// gives an empty string.
				XPNode nUsageValueNode = eUsage.GetFirstChild();
				String sUsage = "";
				if(null != nUsageValueNode)
				{
					sUsage = nUsageValueNode.GetNodeValue();
				}
				iddCurrent.addUsage(sUsage);				
			}
			// a hidden dependency is never a wizard step
			String sVisible = eDependencyDescriptor.GetAttribute(PROV.A_VISIBLE);
			if(0 == XPStringUtility.Compare(sVisible, PROV.A_FALSE)) {
				ddCurrent.setVisible(false);
				ddCurrent.setWizardStep(false);
			}
			// Worked cases: visible="false" clears both flags; visible="true" with
			// is-wizard-step="false" clears only the wizard step; when neither attribute equals
			// "false" both defaults stay.
			String sDependencyWizardStep = eDependencyDescriptor.GetAttribute(PROV.A_ISWIZARDSTEP);
			if(0 == XPStringUtility.Compare(sDependencyWizardStep, PROV.A_FALSE)) {
				ddCurrent.setWizardStep(false);
			}
			// Label, description and help are filled last, after the dependency is linked, and it
			// is then added to the context.
			setDescriptorInfo(eDependencyDescriptor, ddCurrent);
			descriptor.addDependencyDescriptor(ddCurrent);
		}
		
	}

	/**
	 * Each of label, description and help takes its text and id from the first matching element,
	 * so a descriptor with no help element gets empty help text and an empty id.
	 */
	private void setDescriptorInfo(XPElement eDescriptorNode, IOKDescriptor descriptor) {
		String sLabel = simpleRead(eDescriptorNode, PROV.E_LABEL);
		String sLabelID = readID(eDescriptorNode, PROV.E_LABEL);
		descriptor.setLabel(sLabel, sLabelID);
		
		String sDescription = simpleRead(eDescriptorNode, PROV.E_DESCRIPTION);
		String sDescriptionID = readID(eDescriptorNode, PROV.E_DESCRIPTION);
		descriptor.setDescription(sDescription, sDescriptionID);
		
		String sHelp = simpleRead(eDescriptorNode, PROV.E_HELP);
		String sHelpID = readID(eDescriptorNode, PROV.E_HELP);
		descriptor.setHelpContent(sHelp, sHelpID);

		
	}

	/**
	 * @return the text of the first matching child element, or an empty string
	 */
	private String simpleRead(XPElement eParentNode, String sTag) {
		// Only the first match is used; its first child's value is returned, and an element with
		// no children or any exception while reading yields an empty string.
		XPNodeList nlCandidates = eParentNode.GetElementsByTagNameNS(PROV.NS_METACONFIG, sTag);
		if(nlCandidates.GetLength() > 0) {
			XPNode ndCandidate = nlCandidates.Item(0); 
			if(ndCandidate.HasChildNodes()) {
				try
				{
					return ndCandidate.GetFirstChild().GetNodeValue();
				}
				catch (Exception e)
				{
					return "";
				}
			}			
		}
		return "";
	}

	/**
	 * @return the id attribute of the first matching child element, or an empty string
	 */
	private String readID(XPElement eParentNode, String sTag) {
		// Mirrors simpleRead but returns the id attribute of the first match, or an empty string
		// when no element matches.
		XPNodeList nlCandidates = eParentNode.GetElementsByTagNameNS(PROV.NS_METACONFIG, sTag);
		if(nlCandidates.GetLength() > 0) {
			XPElement ndCandidate = (XPElement)nlCandidates.Item(0); 
			return ndCandidate.GetAttribute(PROV.A_ID);
		}
		return "";
	}
	
	/**
	 * Internal constants mapping to XML namespace elements and attributes
	 *
	 */
	private static class PROV
	{
		//general
		public final static String EXTENSION_XML = ".xml";
		// namespaces
		public final static String NS_METACONFIG = "http://www.lansadex.com/xmlschemas/config/descriptors/1.0";
		// elements
		public final static String E_APPLICATION = "application";
		/**
		 * Element local names; every lookup pairs them with NS_METACONFIG.
		 */
		public final static String E_COMPONENT = "component";
		public final static String E_VALIDATOR = "validator";
		public final static String E_GROUPVALIDATOR = "group-validator";
		public final static String E_SETTINGGROUP = "setting-group";
		public final static String E_LABEL = "label";
		public final static String E_DESCRIPTION = "description";
		public final static String E_HELP = "help";
		public final static String E_CONTEXT = "context";
		public final static String E_DEPENDENCY = "dependency";
		public final static String E_USAGE = "usage";
		public final static String E_PROPERTY = "property";
		public final static String E_SETTING = "setting";
		public final static String E_DEFAULT_VALUE = "default-value";
		public final static String E_MESSAGE = "message";
		// attributes
		public final static String A_TYPE = "type";
		/**
		 * Shares its value with A_DESCRIPTORTYPE, so dependencies and components read their type
		 * from the same attribute name.
		 */
		public final static String A_DEPENDENCYTYPE = "descriptor-type";
		public final static String A_ISWIZARDSTEP = "is-wizard-step";
		public final static String A_DESCRIPTORTYPE = "descriptor-type";
		public final static String A_VALIDATORTYPE = "type";
		public final static String A_COMPONENTTYPE = "component-type";
		public final static String A_SETTING = "setting";
		public final static String A_NAME = "name";
		public final static String A_SETTINGNAME = "name";
		public final static String A_EXTRACTIONSOURCE = "extraction-source";
		public final static String A_ID = "id";
		public final static String A_VISIBLE = "visible";
		/**
		 * The visible and is-wizard-step flags change only when the attribute compares equal to
		 * this value.
		 */
		public final static String A_FALSE = "false";
		
		
	}
	
	


}
