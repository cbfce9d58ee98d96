package com.lansadex.runner.audit;

/** Represents an resource configuration record */
public interface IResourceConfigRecord extends IConfigRecord {
	
}
