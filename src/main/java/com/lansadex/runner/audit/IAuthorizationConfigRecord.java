package com.lansadex.runner.audit;

/** Represents a authorization configuration record */
public interface IAuthorizationConfigRecord extends IConfigRecord {
	
}
