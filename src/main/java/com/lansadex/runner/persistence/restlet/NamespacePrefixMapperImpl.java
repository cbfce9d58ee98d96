package com.lansadex.runner.persistence.restlet;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

/**
 * The prefixes of the REST API's documents: "ens" for the namespace of its objects
 * (http://social.bea.com/ensemble), JAXB's own suggestion for any other.
 */
public class NamespacePrefixMapperImpl extends NamespacePrefixMapper {

	private static final String ENSEMBLE_NAMESPACE = "http://social.bea.com/ensemble";
	private static final String ENSEMBLE_PREFIX = "ens";

	@Override
	public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix)
	{
		return ENSEMBLE_NAMESPACE.equals(namespaceUri) ? ENSEMBLE_PREFIX : suggestion;
	}
}
