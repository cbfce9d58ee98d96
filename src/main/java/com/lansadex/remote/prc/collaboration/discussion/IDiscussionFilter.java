/*
 * Marks the IFilter subtype that queryDiscussions takes to select discussions.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.remote.prc.collaboration.query.IFilter;

public interface IDiscussionFilter extends IFilter {
}
