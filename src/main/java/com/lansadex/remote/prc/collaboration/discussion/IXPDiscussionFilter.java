package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.IXPFilter;

/**
 * A filtering object used to narrow down the selection of discussions returned by the query.
 */
public interface IXPDiscussionFilter extends IXPFilter
{

}
