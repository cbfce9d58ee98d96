package com.lansadex.runner.persistence.pagelets;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.resource.PersistentSearch;

import java.util.List;

/*
 * Used for pagelet search
 */
public class PersistentPageletSearch extends PersistentSearch implements IPageletSearch {

	public PersistentPageletSearch ( IRunnerApplication app ) { super( app, PersistentPagelet.class ); }	
	
	
	public List<IPersistentPagelet> performSearch ( ) {
		final List<IPersistentPagelet> pagelets = super.getResultList( );
		//make sure the pagelets contained in the final result are properly initialized
		for ( IPersistentPagelet elem : pagelets ) {
			// Each result is initialized with this search's _app before it is returned. Pagelets
			// that are already initialized skip this step because of their own guard.
			elem.init( _app );
		}
		return pagelets;
	}


}
