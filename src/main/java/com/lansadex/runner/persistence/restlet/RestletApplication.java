/*
 * Maps REST URL templates onto two resource classes by subclassing the remoting library's
 * application and overriding mapResource. Pagelet list and pagelet lookup URLs are bound to
 * PageletResource, and single-resource and resource-list URLs are bound to ResourceResource. The
 * three public constants give the names of the template variables written inside braces in those
 * URLs.
 */
package com.lansadex.runner.persistence.restlet;

import com.bea.alui.remoting.rest.impl.AluiApplication;

import org.restlet.Context;

public class RestletApplication extends AluiApplication {
	
	public static final String PAGELET_NAME = "PAGELET_NAME";
	public static final String LIBRARY_NAME = "LIBRARY_NAME";
	public static final String RESOURCE_NAME = "RESOURCE_NAME";

	public RestletApplication(Context parentContext) {
		super(parentContext);
	}

	@Override
	public void mapResource() {
		// Each route is registered twice, with and without a trailing slash, so that both
		// spellings of a path are mapped to the same resource class.
		registerResources("/ensemble/pagelets/", PageletResource.class, true);
		registerResources("/ensemble/pagelets", PageletResource.class, true);
		registerResources("/ensemble/pagelet/{" + LIBRARY_NAME + "}/", PageletResource.class, true);
		registerResources("/ensemble/pagelet/{" + LIBRARY_NAME + "}", PageletResource.class, true);
		// Two variables are bound in order: for example, /ensemble/pagelet/lib1/p1 binds
		// LIBRARY_NAME to lib1 and PAGELET_NAME to p1.
		registerResources("/ensemble/pagelet/{" + LIBRARY_NAME + "}/{" + PAGELET_NAME + "}", PageletResource.class, true);
		registerResources("/ensemble/pagelet/{" + LIBRARY_NAME + "}/{" + PAGELET_NAME + "}/", PageletResource.class, true);
		
		// One variable is bound here, so /ensemble/resource/r1 binds RESOURCE_NAME to r1, while
		// the plural form below takes no variable.
		registerResources("/ensemble/resource/{" + RESOURCE_NAME + "}", ResourceResource.class, true);
		registerResources("/ensemble/resource/{" + RESOURCE_NAME + "}/", ResourceResource.class, true);
		registerResources("/ensemble/resources/", ResourceResource.class, true);
		registerResources("/ensemble/resources", ResourceResource.class, true);
	}
}
