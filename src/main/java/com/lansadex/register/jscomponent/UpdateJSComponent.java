/*
 * Ant task that merges a version fragment file into an existing jscomponent file in place. It uses
 * JSComponentDocument to load the file, add the version with current_version allowed to advance,
 * and save it back to the same path.
 */
package com.lansadex.register.jscomponent;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class UpdateJSComponent extends Task {
	private String componentFile = null;
	private String nodeFile = null;

	
	public void setFile(String file) {
		this.componentFile = file;
	}

	public void setNodeFile(String file) {
		this.nodeFile = file;
	}

	@Override
	public void execute() throws BuildException {
		log("componentFile:\n" + componentFile);
		log("nodeFile:\n" + nodeFile);
		
		File np = new File(nodeFile);
		File fp = new File(componentFile);
		
		/*
		 * Several validations
		 */
		if (!np.exists()) {
			throw new BuildException("The node file " + 
					                 nodeFile +
					                 " must exist.");
		}
		
		if (!fp.exists()) {
			throw new BuildException("The file " + 
		                 componentFile +
		                 " must exist.");
		}

		// Both paths must exist before any parsing; a failure in load, add or save is reported as
		// a BuildException carrying the IOException text.
		try {
			JSComponentDocument doc = JSComponentDocument.loadFromFile(componentFile);
			doc.addVersionNode(nodeFile, true);
			doc.save(componentFile);

		} catch (IOException ex) {
			String msg = "Error updating " + componentFile + ": " + ex.toString();
			throw new BuildException(msg);
		}
		
		
	}
	
	
	
}
