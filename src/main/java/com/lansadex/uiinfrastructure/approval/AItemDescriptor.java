package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * This is the class to encapsulate everything that we know about an item-level instance
 * of parameters that can be set using the Approval Tool.
 * 
 */
public abstract class AItemDescriptor {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.approval.AItemDescriptor");

	/**
	 * Shared by every subclass and item type, so IDs count up across all items built in this
	 * class's lifetime and are never reset.
	 */
	protected static int iPrimaryID = 0;

	protected AActivitySpace mySpace = null;

	private ApprovalItemType myType = null; // the type of object this is an
											// item in

	private Redirect editRedirect = null;
	/**
	 * Starts empty rather than null, so callers can read the comment before one is set.
	 */
	private String sComment = ""; // reason approved or rejected
	private String sDescription; // reason for request
	private String sEditHRef = null; // hyperlink to edit page for item
	private String sImgUUID = null; // icon to show in approval tool
	private String sID; // identifies this approval item in the hashs
	private String sName; // name of parameter set to change
	private String sPreviewHRef = null; // hyperlink to preview page for item

	private String sSubmittedBy; // who submitted this request
	private XPArrayList alInstances; // a list of AInstanceDescriptors included
										// in this approval item

	private XPDateTime dSubmitted; // date the request was submitted
	private XPHashtable mapInstances; // the AInstanceDescriptors included in
										// this approval item, keyed by ID

	private boolean bApprove = false; // boolean flag for approval status
	private boolean bClear = false; // boolean flag for clear of request

	/**
	 * A new item starts on hold, with approve, reject and clear all false.
	 */
	private boolean bHold = true; // boolean flag for hold status
	private boolean bReject = false; // boolean flag for reject status

	protected AItemDescriptor(String name, // name of item
			String description, // description (reason for migration request)
			String submittedBy, // who submitted it
			XPDateTime submittedDate, AActivitySpace space,
			ApprovalItemType type) // type of change being made

	{
		sDescription = description;
		sName = name;
		sSubmittedBy = submittedBy;
		dSubmitted = submittedDate;
		mySpace = space;
		myType = type;
		// The type name prefixes the counter. For example, if the type's name is "X" and the
		// counter is 3, the ID is "X_IT_3". The type must not be null, since its name is read
		// here.
		sID = type.GetName() + "_IT_" + XPConvert.ToString(iPrimaryID);
		// The counter is bumped after use, so the first item gets number 0.
		iPrimaryID++;
	} // end of constructor

	/**
	 * Add this instance descriptor to the instances list and map.
	 * 
	 * @param instance
	 */
	public void AddInstance(AInstanceDescriptor instance) {
		// The list and map are created together on the first add, so either both are null or both
		// exist. Until then, GetInstances and GetInstance return null.
		if (alInstances == null) {
			alInstances = new XPArrayList();
			mapInstances = new XPHashtable();
		}

		log.Debug("AddInstance() - My ID: " + this.sID);
		log.Debug("AddInstance() - Instance ID: " + instance.GetID());

		// Add information about this instance to the list and map
		alInstances.Add(instance);
		// The list keeps every added instance in order, even if an ID repeats, while the map holds
		// one entry per ID.
		mapInstances.PutElement(instance.GetID(), instance);
	} // end of AddInstance()

	/**
	 * Executes the approval item. Must be implemented by inherited classes.
	 */
	public abstract void Execute();

	/**
	 * Sets approve status and approves all instances.
	 */
	public void Approve() {
		log.Debug("ENTERING Approve()");

		// Approve, Hold and Reject each leave exactly one of these three flags true. None of them
		// touches the clear flag.
		bApprove = true;
		bReject = false;
		bHold = false;

		// Loop through all instances
		IXPEnumerator eInstances = this.GetInstances();
		// Null means no instance was ever added, so there is nothing to cascade to.
		if (eInstances != null) {
			AInstanceDescriptor inst;

			while (eInstances.MoveNext()) {
				inst = (AInstanceDescriptor) eInstances.GetCurrent();
				inst.Approve();
			} // end of moving through instances
		} // if there are instances defined

	} // end of Approve()

	/**
	 * ClearMigrationRequest - marks the request as cleared and resets the
	 * approve, reject and hold flags.
	 */
	public void ClearMigrationRequest() {
		// Unlike Approve, Hold and Reject, this only resets the item's own flags and leaves its
		// instances as they are.
		log.Debug("ClearMigrationRequest()");
		bApprove = false;
		bReject = false;
		bHold = false;
		bClear = true;
	} // ClearMigrationRequest()

	/**
	 * @return the clear flag.
	 */
	public boolean GetClear() {
		return bClear;
	} // GetClear()

	/**
	 * @param b
	 *            : set whether or not the request was cleared.
	 */
	public void SetClear(boolean b) {
		bClear = b;
	} // SetClear()

	/** Get the comment (why approved or rejected) */
	public String GetComment() {
		return sComment;
	}

	/** Get the date this migration request was submitted */
	public XPDateTime GetDateSubmitted() {
		return dSubmitted;
	}

	/** Get the description (reason submitted) for this migration request */
	public String GetDescription() {
		return sDescription;
	}

	/** Get the hyperlink to the edit page for this item; null if not set. */
	public String GetEditHRef() {
		return sEditHRef;
	}

	public Redirect GetEditRedirect() {
		return editRedirect;
	}

	public boolean GetHold() {
		return bHold;
	}

	/** Get the ID for this approval item. */
	public String GetID() {
		return sID;
	}

	/** Get the icon to show for the change type of AI (approve tab). */
	public String GetImgUUID() {
		return sImgUUID;
	}

	/** Set the icon */
	public void SetImgUUID(String s) {
		sImgUUID = s;
	}

	/** Get an instance. */
	public AInstanceDescriptor GetInstance(String sID) {
		AInstanceDescriptor iTemp = null;

		// Returns null both before any instance is added and when the ID is unknown.
		if (mapInstances != null) {
			iTemp = (AInstanceDescriptor) mapInstances.GetElement(sID);
		}

		return iTemp;
	} // end of GetInstance()

	/**
	 * Get the enumeration of instances of parameters for change.
	 * 
	 * @return the enumeration of instances of parameters for change; null if
	 *         none exist.
	 */
	public IXPEnumerator GetInstances() {
		IXPEnumerator enumerator = null;

		if (alInstances != null) {
			// Each call gives a fresh enumerator, so every loop over the instances starts from the
			// first one.
			enumerator = alInstances.GetEnumerator();
		}

		return enumerator;
	} // end of GetInstances()

	/** Get the name of this object */
	public String GetName() {
		return sName;
	}

	/** Get the hyperlink to the preview page for this item; null if not set. */
	public String GetPreviewHRef() {
		return sPreviewHRef;
	}

	/**
	 * Return the status of this item.
	 */
	public abstract String GetStatus();

	/** Returns approve status flag. */
	public boolean GetApprove() {
		return bApprove;
	}

	/** Returns reject status */
	public boolean GetReject() {
		return bReject;
	}

	/** Get the user who submitted this object. */
	public String GetSubmittedBy() {
		return sSubmittedBy;
	} // end of GetSubmittedBy()

	/**
	 * This returns the approval item type of this item.
	 * 
	 * @return The ApprovalItemType of this item.
	 */
	public ApprovalItemType GetType() {
		return myType;
	} // end of GetType()

	/** Sets hold status to true. */
	public void Hold() {
		log.Debug("ENTERING Hold()");

		bApprove = false;
		bReject = false;
		bHold = true;

		// Loop through all instances
		IXPEnumerator eInstances = this.GetInstances();
		if (eInstances != null) {
			AInstanceDescriptor inst;

			while (eInstances.MoveNext()) {
				inst = (AInstanceDescriptor) eInstances.GetCurrent();
				inst.Hold();
			} // end of moving through instances
		} // if there are instances defined

	} // end of Hold()

	/** Sets reject status to true. */
	public void Reject() {
		log.Debug("ENTERING Reject()");

		bApprove = false;
		bReject = true;
		bHold = false;

		// Loop through all instances
		IXPEnumerator eInstances = this.GetInstances();
		if (eInstances != null) {
			AInstanceDescriptor inst;

			while (eInstances.MoveNext()) {
				inst = (AInstanceDescriptor) eInstances.GetCurrent();
				inst.Reject();
			} // end of moving through instances
		} // if there are instances defined
	} // end of Reject()

	/**
	 * Sets comments for the request.
	 */
	public void SetComment(String s) {
		sComment = s;
	} // end of SetComment()

	public void SetName(String s) {
		sName = s;
	}

	public void SetDescription(String s) {
		sDescription = s;
	}

	/** Set the hyperlink to the edit page for this item. */
	public void SetEditHRef(String s) {
		sEditHRef = s;
	}

	public void SetEditRedirect(Redirect r) {
		editRedirect = r;
	}

	/** Set the hyperlink to the preview page for this item. */
	public void SetPreviewHRef(String s) {
		sPreviewHRef = s;
	}

} // end of class AItemDescriptor
