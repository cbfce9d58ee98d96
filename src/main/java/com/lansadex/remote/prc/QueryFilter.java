/*
 * Wraps a procedural XPQueryFilter behind the public filter API. Subclasses either hand an
 * existing XP filter to the package constructor or use the no-argument one and assign the
 * protected field themselves. createNativeFilter turns an XP filter back into the matching wrapper
 * subclass. Equality and hashing delegate to the wrapped filter, so two wrappers around equal XP
 * filters are equal.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPDateQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPIntArrayQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPIntQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.procedural.xp.XPStringQueryFilter;

/**
 * Describes a query filter. Corresponds to the
 * <xpositemres_obj>XPQueryFilter</xpositemres_obj>.
 */
public abstract class QueryFilter{


		protected XPQueryFilter filter;


		QueryFilter(XPQueryFilter filter) {
			this.filter = filter;
		}

	/**
	 * Leaves filter null, so a subclass using this constructor must assign it before equals,
	 * hashCode or GetUnderlyingObject are called.
	 */
	protected QueryFilter() {
		
	}


	XPQueryFilter GetUnderlyingObject() {
		return filter;
	}
	
	
	// cached class objects, loaded on first use
	static Class dateQueryFilterClass;
	static Class intQueryFilterClass;
	static Class stringQueryFilterClass;
	static Class intArrayQueryFilterClass;

	/**
	 * Matches on the exact runtime class, so an instance of a subclass of any of the four XP types
	 * falls through to the RuntimeException. Each class object is looked up by name on first use
	 * and kept in its static field, and later calls reuse it.
	 */
	static QueryFilter createNativeFilter(XPQueryFilter xpFilter) {
		QueryFilter nativeFilter = null;		

		if (xpFilter.getClass().equals(dateQueryFilterClass != null ?
		                               dateQueryFilterClass :
		                               (dateQueryFilterClass = classForName("com.lansadex.remote.prc.procedural.xp.XPDateQueryFilter")))) {
			nativeFilter = new DateQueryFilter((XPDateQueryFilter)xpFilter);
		}
		else if (xpFilter.getClass().equals(intQueryFilterClass != null ?
		                                    intQueryFilterClass :
		                                    (intQueryFilterClass = classForName("com.lansadex.remote.prc.procedural.xp.XPIntQueryFilter")))) {
			nativeFilter = new IntQueryFilter((XPIntQueryFilter)xpFilter);
		}
		else if (xpFilter.getClass().equals(stringQueryFilterClass != null ?
		                                    stringQueryFilterClass :
		                                    (stringQueryFilterClass = classForName("com.lansadex.remote.prc.procedural.xp.XPStringQueryFilter")))) {
			nativeFilter = new StringQueryFilter((XPStringQueryFilter)xpFilter);
		} else if (xpFilter.getClass().equals(intArrayQueryFilterClass != null ?
					    intArrayQueryFilterClass :
					    (intArrayQueryFilterClass = classForName("com.lansadex.remote.prc.procedural.xp.XPIntArrayQueryFilter")))) {
			nativeFilter = new IntArrayQueryFilter((XPIntArrayQueryFilter)xpFilter);
		} else {
			throw new RuntimeException("Don't know how to create a native filter for "+xpFilter.getClass());
		}

		return nativeFilter;
	}


	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof QueryFilter)) {
			return false;
		}

		QueryFilter queryFilter = (QueryFilter)obj;
		if (!filter.equals(queryFilter.filter)) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		return filter.hashCode();
	}

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
	 * lookups in createNativeFilter need no throws clause.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
