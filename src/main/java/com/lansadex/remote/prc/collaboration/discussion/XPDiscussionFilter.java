package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.XPFilter;

/**
 * A concrete implementation of {@link IXPDiscussionFilter} - 
 * A Discussion Filter is used to hold search parameters used when performing a query
 * for a list of matched discussions.
 */
public class XPDiscussionFilter extends XPFilter implements IXPDiscussionFilter {
}
