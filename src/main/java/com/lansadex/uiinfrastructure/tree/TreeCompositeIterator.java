/*
 * Exposes one composite tree node and its direct children to display code, one level at a time.
 * The Base getters read the root node given to the constructor, and the Current getters read
 * whichever composite child MoveToNextCompositeChild last reached. The child enumerators are taken
 * once at construction, so one instance walks its composite children a single time. Callers go
 * deeper by asking GetCurrentCompositeChildIterator for a new iterator on the current child. When
 * a node has no image of its own, a default open or closed folder icon is built on first use and
 * cached on this instance.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class TreeCompositeIterator implements ITreeIterator
{
	// ==============
	//  BEGIN Fields
	// ==============
	
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent(
				"UI_Infrastructure"
		),
		"com.lansadex.uiinfrastructure.tree.TreeCompositeIterator"
	);
	
	/**
	 * Owner space, passed to every leaf and child iterator created here and used to build the
	 * default images and their alt text.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * Both defaults are null until first needed and again after a failed build, so a failed build
	 * is tried again on the next call.
	 */
	private HTMLImg m_DefaultClosedImage = null;
	private HTMLImg m_DefaultOpenImage = null;
	/**
	 * Shared by all calls on this instance: MoveToNextCompositeChild advances this enumerator, and
	 * GetBaseLeafChildIterator hands the same leaf enumerator object to each TreeLeafIterator it
	 * creates.
	 */
	private IXPEnumerator m_CompositeEnumerator;
	private IXPEnumerator m_LeafEnumerator;
	/**
	 * Null before the first successful MoveToNextCompositeChild and after it returns false, so
	 * every Current getter then returns its fallback of -1, false or null.
	 */
	private TreeCompositeNode m_CurrentComposite;
	private TreeCompositeNode m_Root;
	
	// =====================
	//  BEGIN Setup/Teardown
	// =====================
	
	public TreeCompositeIterator(TreeCompositeNode root, AActivitySpace asOwner)
	{
		m_asOwner = asOwner;
		m_Root = root;
		m_LeafEnumerator = root.GetLeafChildIterator();
		m_CompositeEnumerator = root.GetCompositeChildIterator();
		m_CurrentComposite = null;
	}
	
	@SuppressWarnings("unused")
	private TreeCompositeIterator() {}
	
	// ======================================
	//  BEGIN ITreeIterator Method Definition
	// ======================================
	
	public int GetBaseClassID()
	{
		// -1 is the fallback when there is no root, as in GetBaseObjectID and GetBaseTreeNodeID.
		if (m_Root != null) return m_Root.m_nClassID;
		return -1;
	}

	public boolean GetBaseDisabled()
	{
		if (m_Root != null) return m_Root.m_bDisabled;
		return false;
	}
	
	public boolean GetBaseBrowsableOnly()
	{
		if (m_Root != null) return m_Root.m_bBrowsableOnly;
		return false;
	}

	public boolean GetBaseExpanded()
	{
		if (m_Root != null) return m_Root.m_bExpanded;
		return false;
	}
	
	public boolean GetBaseForceSelectable()
	{
		if (m_Root != null) return m_Root.m_bForceSelectable;
		return false;
	}
	
	/**
	 * Uses the open image when the root is expanded and the closed image otherwise, then falls
	 * back to the shared default icon; for example, an expanded root with no m_OpenImage gets the
	 * cached ICON_FOLDER_OPEN image.
	 */
	public HTMLImg GetBaseImage()
	{
		HTMLImg result = null;
		if (m_Root != null) {
			if (m_Root.m_bExpanded) {
				result = m_Root.m_OpenImage;
			} else {
				result = m_Root.m_Image;
			}
		}
		if (result == null) {
			result = GetDefaultImage(m_Root.m_bExpanded);
		}
		return result;
	}
	
	public TreeLeafIterator GetBaseLeafChildIterator()
	{
		return new TreeLeafIterator(m_LeafEnumerator, m_asOwner);
	}
	
	public int GetBaseLeafChildCount()
	{
		if (m_Root != null) {
			// Counts direct leaf children only, not leaves inside nested composites.
			return m_Root.GetLeafChildCount();
		} else {
			return 0;
		}
	}
	
	public String GetBaseLocation()
	{
		if (m_Root != null) return m_Root.m_strLocation;
		return null;
	}
	
	public String GetBaseEncodedName()
	{
		if (m_Root != null) return m_Root.GetEncodedName();
		return null;
	}
	
	public String GetBaseDescription()
	{
		if (m_Root != null) return m_Root.GetDescription();
		return null;
	}
	
	public int GetBaseObjectID()
	{
		if (m_Root != null) return m_Root.m_nObjectID;
		return -1;
	}
	
	public boolean GetBaseSelected()
	{
		if (m_Root != null) return m_Root.m_bSelected;
		return false;
	}
	
	public int GetBaseTreeNodeID()
	{
		if (m_Root != null) return m_Root.m_nTreeNodeID;
		return -1;
	}
	
	public int GetCurrentClassID()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_nClassID;
		return -1;
	}
	
	/**
	 * A new iterator rooted at the current child lets callers recurse one level down, while this
	 * iterator keeps its own place among the siblings.
	 */
	public TreeCompositeIterator GetCurrentCompositeChildIterator()
	{
		if (m_CurrentComposite != null) {
			return new TreeCompositeIterator(m_CurrentComposite, m_asOwner);
		} else {
			return null;
		}
	}
	
	public boolean GetCurrentDisabled()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_bDisabled;
		return false;
	}
	
	public boolean GetCurrentExpanded()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_bExpanded;
		return false;
	}
	
	public boolean GetCurrentForceSelectable()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_bForceSelectable;
		return false;
	}
	
	public HTMLImg GetCurrentImage()
	{
		HTMLImg result = null;
		if (m_CurrentComposite != null) {
			if (m_CurrentComposite.m_bExpanded) {
				result = m_CurrentComposite.m_OpenImage;
			} else {
				result = m_CurrentComposite.m_Image;
			}						
		}
		// The null check stops a default icon from being returned when no child is current, so the
		// result stays null in that case.
		if (result == null && m_CurrentComposite != null) {
			result = GetDefaultImage(m_CurrentComposite.m_bExpanded);
		}
		return result;
	}
	
	public String GetCurrentLocation()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_strLocation;
		return null;
	}
	
	public String GetCurrentEncodedName()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.GetEncodedName();
		return null;
	}
	
	public int GetCurrentObjectID()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_nObjectID;
		return -1;
	}
	
	public boolean GetCurrentSelected()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_bSelected;
		return false;
	}
	
	public int GetCurrentTreeNodeID()
	{
		if (m_CurrentComposite != null) return m_CurrentComposite.m_nTreeNodeID;
		return -1;
	}
	
	/**
	 * Must return true before any Current getter yields data; at the end it clears the current
	 * child and returns false, which suits a while loop over the children.
	 */
	public boolean MoveToNextCompositeChild()
	{
		if (m_CompositeEnumerator.MoveNext()) {
			// The cast holds because AddCompositeChild only accepts TreeCompositeNode.
			m_CurrentComposite = (TreeCompositeNode)m_CompositeEnumerator.GetCurrent();
			return true;
		} else {
			m_CurrentComposite = null;
			return false;
		}
	}
	
	// ==================
	//  BEGIN Internals
	// ==================
	
	private HTMLImg GetDefaultImage(boolean bExpanded)
	{
		// Builds the matching folder icon through UIConstructFactory, sets border 0 and takes its
		// alt text from the owner's string lookup.
		HTMLImg result = null;
		if (bExpanded) {
			if (m_DefaultOpenImage == null) {
				try {
					m_DefaultOpenImage = (HTMLImg)UIConstructFactory.GetConstruct(
							PTImageType.ICON_FOLDER_OPEN,
							true,
							m_asOwner
					).GetHTMLElement();
					m_DefaultOpenImage.SetBorder("0");
					m_DefaultOpenImage.SetAlt(
							m_asOwner.GetString(
								78,
								"ptmsgs_infrastructure"
							)
					);
				} catch (Exception e) {
					// Logs the failure and leaves the field null, so this call returns null and
					// the next call tries again.
					log.Error(e, "Unable to construct generic open folder image.");
					m_DefaultOpenImage = null;
				}
			}
			result = m_DefaultOpenImage;
		} else {
			if (m_DefaultClosedImage == null) {
				try {
					m_DefaultClosedImage = (HTMLImg)UIConstructFactory.GetConstruct(
							PTImageType.ICON_FOLDER,
							true,
							m_asOwner
					).GetHTMLElement();
					m_DefaultClosedImage.SetBorder("0");
					m_DefaultClosedImage.SetAlt(
							m_asOwner.GetString(
								78,
								"ptmsgs_infrastructure"
							)
					);
				} catch (Exception e) {
					log.Error(e, "Unable to construct generic closed folder image.");
					m_DefaultClosedImage = null;
				}
			}
			result = m_DefaultClosedImage;
		}
		return result;
	}
}
