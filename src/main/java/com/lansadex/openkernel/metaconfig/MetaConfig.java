/*
 * Holds configuration metadata: an insertion-ordered list of application descriptors, a URN-keyed
 * and insertion-ordered table of component descriptors, and optional localization. load passes
 * this object and sRoot to an XML file provider, and addApplicationDescriptor and
 * addComponentDescriptor are the shown ways to fill the collections. loadLocalizedData must
 * succeed before getLocalString returns anything but its default. Queries walk application,
 * context and dependency descriptors to find context types by usage, and getUsages chains a
 * context lookup, a component-type match and a descriptor-type match to reach a dependency
 * descriptor's usages. getContextURNsByUsage, getVisibleApplicationDescriptors and getUsages
 * return null when nothing matches, while the other array getters return zero-length arrays.
 */
package com.lansadex.openkernel.metaconfig;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.metaconfig.providers.MetaConfigXMLFileProvider;

//////////////////////////////////////////////////////////////////////////////

public class MetaConfig
implements IOKMetaConfig
{
    
    // QUESTION: DO WE NEED CONTIGUOUS INDEXING ON DESCRIPTORS?
    
    private XPArrayList m_alApplicationDescriptors;
    /**
     * Component descriptors keyed by getURN() for lookup, with a side list that keeps insertion
     * order for getComponentDescriptors and for deletion by index.
     */
    private OrderedHashtable m_ohComponentDescriptors;

    /**
     * Stays null until loadLocalizedData creates it; setLanguage checks it before mapping a
     * language ID.
     */
    private XPResourceManager m_ResourceManager;
    /**
     * Gates getLocalString: while false, every call returns the caller's default.
     */
    private boolean m_bLocalizationEnabled;
    private static final String m_sDefaultLanguage = "en";
    /**
     * Language passed to the resource manager on each getLocalString call; when no resource
     * manager exists, setLanguage stores whatever ID it is given.
     */
    private String m_sLanguage;
    
    //////////////////////////////////////////////////////////////////////////////

    public
    MetaConfig ()
    {
        super();
        // Both collections start empty, so getApplicationDescriptors and getComponentDescriptors
        // return zero-length arrays if called before load.
        m_alApplicationDescriptors = new XPArrayList ();
        m_ohComponentDescriptors = new OrderedHashtable ();
                
        // Localization stays off until loadLocalizedData gets past loading, so getLocalString
        // falls back to defaults.
        m_bLocalizationEnabled = false;
        // Without a resource manager, the default language is used unchanged; loadLocalizedData
        // later replaces it with the manager's mapping of that default.
        m_sLanguage = m_sDefaultLanguage;
    } // end MetaConfig ctor
    
    //////////////////////////////////////////////////////////////////////////////

    public void
    load (String sRoot)
    {
        // A new provider is built for each call and handed this instance; nothing in this method
        // clears descriptors already held.
        MetaConfigXMLFileProvider prov = new MetaConfigXMLFileProvider ();
        prov.load (this, sRoot);
        
    } // end load
    
    //////////////////////////////////////////////////////////////////////////////
    
    public void
    loadLocalizedData (String sLocalizedDataRoot)
    {
        // An XPException from creating or loading the resources is swallowed, which leaves
        // m_bLocalizationEnabled false so string lookups keep returning defaults.
        try {
            // create and load the metadata resources
            m_ResourceManager = XPResourceManager.CreateResourceManager (sLocalizedDataRoot);
            // The flag is set only after this call returns, so a failed load never enables
            // lookups.
            m_ResourceManager.LoadResources ();
            m_bLocalizationEnabled = true;
            // set the preferred language to our default
            m_sLanguage = m_ResourceManager.MapLocaleToSupportedUILangID (m_sDefaultLanguage, "");
            
        } catch (XPException e) {
        }
        
    } // end loadLocalizedData

    //////////////////////////////////////////////////////////////////////////////
    
    public String
    getLanguage ()
    {
        return m_sLanguage;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    
    public void
    setLanguage (String sLanguageID)
    {
        // With a resource manager, the requested ID is mapped to a supported UI language, with the
        // current language as the second argument; without one, the ID is stored as given, e.g.
        // "fr" stays "fr".
        if (null != m_ResourceManager)
            m_sLanguage = m_ResourceManager.MapLocaleToSupportedUILangID (sLanguageID, m_sLanguage);
        else
            m_sLanguage = sLanguageID;
        
    } // end setLanguage
    
    //////////////////////////////////////////////////////////////////////////////
    
    public String
    getLocalString (String sStringID, String sExtractionSource, String sDefault)
    {
        // Three cases lead to sDefault: localization off, a non-numeric sStringID, or the manager
        // returning null or an empty string; only a non-empty result comes back. For example, with
        // localization on, "12" becomes 12 and is looked up under sExtractionSource and the
        // current language.
        if (m_bLocalizationEnabled) {
            try {
                int nStringID = XPConvert.ToInteger (sStringID);
                String sLocalized = m_ResourceManager.GetString (nStringID, sExtractionSource, m_sLanguage);
                if (null == sLocalized) {
                    // null => 'that string is not available'; length 0 => usage error
                    return sDefault;
                    
                } else if (0 != sLocalized.length ()) {
                    // we've found a localized string
                    return sLocalized;
                    
                } else {
                    // something is wrong, but we should NOT throw
                    // should probably log here
                    return sDefault;
                }

            } catch (XPException e) {
                // the sStringID is not numeric; the caller has used us WRONG
                // should probably log here 
                return sDefault;
            }
            
        } else {
            // localization is not enabled
            return sDefault;
        }
        
    } // end getLocalString
    
    //////////////////////////////////////////////////////////////////////////////
    
    public String[]
    getContextURNsByUsage (String sUsageURI)
    {
        // Collects the type of each context that has a dependency supporting the usage; one
        // context adds its type at most once, but two contexts with the same type both add it, so
        // duplicates can appear.
        XPArrayList alResult = new XPArrayList ();
        IOKApplicationDescriptor[] aAppDescriptors = getApplicationDescriptors ();
        if (null != aAppDescriptors) {
            
            for (int i = 0; i < aAppDescriptors.length; i++) {
                
                IOKContextDescriptor[] aContextDescriptors = aAppDescriptors[i].getContextDescriptors ();
                if (null != aContextDescriptors) {
                    
                    for (int j = 0; j < aContextDescriptors.length; j++) {

                        IOKDependencyDescriptor[] aDependencyDescriptors = aContextDescriptors[j].getDependencyDescriptors ();
                        if (null != aDependencyDescriptors) {
                            
                            for (int k = 0; k < aDependencyDescriptors.length; k++) {
                                
                                // Setting k to the length ends the dependency loop at the first
                                // supporting dependency, so a context with two matching
                                // dependencies still contributes one entry.
                                if (aDependencyDescriptors[k].supportsUsage (sUsageURI)) {
                                    alResult.Add (aContextDescriptors[j].getType ());
                                    k = aDependencyDescriptors.length; // short-circuit
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // An empty result yields null rather than a zero-length array, so callers must check for
        // null.
        if (alResult.GetSize () > 0) {
            // ToArray gives Object[], so each element is cast into a new String array.
            Object[] aJunk = alResult.ToArray ();
            String[] aResult = new String [aJunk.length];
            for (int i = 0; i < aJunk.length; i++) {
                aResult[i] = (String) aJunk[i];
            }
            return aResult;
            
        } else {
            return null;
        }
    } // end getContextURNsByUsage
    
    //////////////////////////////////////////////////////////////////////////////
    // TODO: ADD ASSERTS FOR addApplicationDescriptor (null)
    // TODO: ADD ASSERTS FOR addComponentDescriptor (null)
    
    public void
    addApplicationDescriptor (IOKApplicationDescriptor descriptor)
    {
        // Appended at the end, so its index for deleteApplicationDescriptor equals the number of
        // descriptors held before the call.
        m_alApplicationDescriptors.Add (descriptor);
    }

    //////////////////////////////////////////////////////////////////////////////

    public void
    addComponentDescriptor (IOKComponentDescriptor descriptor)
    {
        // PutElement keys the descriptor by its getURN(), so the descriptor must not be null; it
        // is also appended to the ordered list.
        m_ohComponentDescriptors.PutElement (descriptor);
    }
    
    //////////////////////////////////////////////////////////////////////////////
    
    public boolean
    deleteApplicationDescriptor (int nIndex)
    {
        // Rejects an index at or past the end: with 3 descriptors, index 3 gives 3 < 4 and returns
        // false, while index 2 gives 3 < 3, which is false, so the last one is removed.
        if (m_alApplicationDescriptors.GetSize () < (nIndex + 1))
            return false;
        
        m_alApplicationDescriptors.RemoveAt (nIndex);
        return true;
    }
    
    //////////////////////////////////////////////////////////////////////////////

    public boolean
    deleteComponentDescriptor (int nIndex)
    {
        // Same bound check against the table's size; OrderedHashtable.RemoveAt finds the element
        // by list position and then removes it by URN from both the table and the list.
        if (m_ohComponentDescriptors.GetSize () < (nIndex + 1))
            return false;
            
        m_ohComponentDescriptors.RemoveAt (nIndex);
        return true;
    }

    //////////////////////////////////////////////////////////////////////////////

    /**
     * 
     * @return array of descriptors, empty if none
     */
    public IOKApplicationDescriptor[]
    getApplicationDescriptors ()
    {
        // Builds a new typed array in insertion order on each call, so replacing entries in it
        // does not affect the held list.
        Object[] aJunk = m_alApplicationDescriptors.ToArray ();
        IOKApplicationDescriptor[] aResult = new IOKApplicationDescriptor [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKApplicationDescriptor) aJunk[i];
        }
        return aResult;
        
    } // end getApplicationDescriptors
    
    //////////////////////////////////////////////////////////////////////////////
    
    public IOKApplicationDescriptor[]
    getVisibleApplicationDescriptors ()
    {
        // Two passes: the first casts every descriptor and counts visible ones, and the second
        // copies those into an exactly sized array in order; e.g. visibility true, false, true
        // gives a two-element array holding the first and third.
        Object[] aJunk = m_alApplicationDescriptors.ToArray ();
        IOKApplicationDescriptor[] aResult = new IOKApplicationDescriptor [aJunk.length];
        int nVisibleCount = 0;
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKApplicationDescriptor) aJunk[i];
            if (aResult[i].getVisible ()) ++nVisibleCount;
        }
        
        // When none are visible, or none are held, the result is null rather than an empty array,
        // unlike getApplicationDescriptors.
        if (nVisibleCount > 0) {
            IOKApplicationDescriptor[] aFinal = new IOKApplicationDescriptor [nVisibleCount];
            int nVisibleIndex = 0;
            for (int i = 0; i < aResult.length; i++) {
                if (aResult[i].getVisible ()) {
                    aFinal[nVisibleIndex] = aResult[i];
                    ++nVisibleIndex;
                }
            }
            return aFinal;
            
        } else {
            return null;
        }
        
    } // end getVisibleApplicationDescriptors
    
    //////////////////////////////////////////////////////////////////////////////
    
    /**
     * 
     * @return array of descriptors, empty if none
     */
    public IOKComponentDescriptor[]
    getComponentDescriptors ()
    {
        // Order comes from the table's side list, so descriptors come back in the order they were
        // added.
        Object[] aJunk = m_ohComponentDescriptors.GetArray ();
        IOKComponentDescriptor[] aResult = new IOKComponentDescriptor [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKComponentDescriptor) aJunk[i];
        }
        return aResult;
        
    } // end getComponentDescriptors
    
    //////////////////////////////////////////////////////////////////////////////

    /*
     * method TODO:
     *  - wcm returns more than one settings (extraction & rendering)
     *      - do we need a multi version
     */

    public IOKComponentDescriptor[]
    getComponentDescriptorByDescriptorType (String sDescriptorTypeURN)
    {
        // Keeps every component descriptor whose descriptor type compares equal to
        // sDescriptorTypeURN, in insertion order; no match gives a zero-length array, so getUsages
        // can loop over the result without a null check.
        XPArrayList alMatchingDescriptors = new XPArrayList ();

        IOKComponentDescriptor[] acdAll = getComponentDescriptors ();
        for (int i = 0; i < acdAll.length; i++) {
            String sCurrentDescriptorType = acdAll[i].getDescriptorType ();
            if (0 == XPStringUtility.Compare (sCurrentDescriptorType, sDescriptorTypeURN)) {
                alMatchingDescriptors.Add (acdAll[i]);
            }
        }

        Object[] aJunk = alMatchingDescriptors.ToArray ();
        IOKComponentDescriptor[] aResult = new IOKComponentDescriptor [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKComponentDescriptor) aJunk[i];
        }
        return aResult;
    }
    
    //////////////////////////////////////////////////////////////////////////////
    
    /*
     * method TODO:
     *  - wcm returns more than one settings
     *      - do we need a multi version
     */
    
    public IOKComponentDescriptor[]
    getComponentDescriptorsByComponentType (String sComponentTypeURN)
    {
        // Same filter as the descriptor-type search, but it compares getType(), the component
        // type, against sComponentTypeURN.
        XPArrayList alMatchingDescriptors = new XPArrayList ();

        IOKComponentDescriptor[] acdAll = getComponentDescriptors ();
        for (int i = 0; i < acdAll.length; i++) {
            String sCurrentDescriptorType = acdAll[i].getType ();
            if (0 == XPStringUtility.Compare (sCurrentDescriptorType, sComponentTypeURN)) {
                alMatchingDescriptors.Add (acdAll[i]);
            }
        }

        Object[] aJunk = alMatchingDescriptors.ToArray ();
        IOKComponentDescriptor[] aResult = new IOKComponentDescriptor [aJunk.length];
        for (int i = 0; i < aJunk.length; i++) {
            aResult[i] = (IOKComponentDescriptor) aJunk[i];
        }
        return aResult;
    }
    
    //////////////////////////////////////////////////////////////////////////////

    public String[]
    getUsages (String sContextURN, String sComponentTypeURN)
    {
        // Works in three stages, each returning null on failure. It finds the context whose type
        // equals sContextURN, then a dependency descriptor type whose component descriptor has
        // type sComponentTypeURN, then returns the usages of the dependency with that descriptor
        // type.
        IOKApplicationDescriptor[] aadAllApps = getApplicationDescriptors ();
        
        // -----
        // Get context descriptor by context URN
        // -----
        
        IOKContextDescriptor cdCandidate = null;
        // No break: if several contexts share the type, the last one found across all applications
        // wins.
        for (int i = 0; i < aadAllApps.length; i++) {
            IOKContextDescriptor[] acdCurrent = aadAllApps[i].getContextDescriptors ();
            if (null == acdCurrent) {
                continue;
            }
            for (int j = 0; j < acdCurrent.length; j++) {
                String sCurrentType = acdCurrent[j].getType ();
                if (0 == XPStringUtility.Compare (sCurrentType, sContextURN)) {
                    cdCandidate = acdCurrent[j];
                }
            }
        }
        
        if (null == cdCandidate) {
            return null;
        }
        
        // -----
        // Get DD which match component type URN collecting DTs along the way (WC)
        // -----
        
        IOKDependencyDescriptor[] addCandidate = cdCandidate.getDependencyDescriptors ();
        // A context with no dependencies cannot lead to usages, so the search ends here.
        if (null == addCandidate || addCandidate.length <= 0) {
            return null;
        }
        String[] aDescriptorTypes = new String [addCandidate.length];
        for (int i = 0; i < addCandidate.length; i++) {
            aDescriptorTypes[i] = addCandidate[i].getDescriptorType ();
        }
        
        String sResultDescriptorType = null;

        // A descriptor type may match several component descriptors, and each later match with the
        // wanted component type overwrites earlier ones. For example, dependencies of types D1 and
        // D2, components (D1, T) and (D2, T), and sComponentTypeURN T give D2.
        for (int i = 0; i < aDescriptorTypes.length; i++) {
            // we *might* get multiple CDs for a DT
            IOKComponentDescriptor[] acdMatch = getComponentDescriptorByDescriptorType (aDescriptorTypes[i]);
            for (int j = 0; j < acdMatch.length; j++) {
                String sCurrentType = acdMatch[j].getType ();
                if (0 == XPStringUtility.Compare (sCurrentType, sComponentTypeURN)) {
                    sResultDescriptorType = acdMatch[j].getDescriptorType (); // is this "extraction" or "rendering" ok???
                }
            }
        }
        
        if (null == sResultDescriptorType) {
            return null;
        }

        // -----
        // Get returned DT 
        // -----

        IOKDependencyDescriptor ddResult = null;
        // Walks the same context's dependencies again and keeps the last one whose descriptor type
        // equals the chosen type; its usages are the result.
        IOKDependencyDescriptor[] aCurrentDescriptors = cdCandidate.getDependencyDescriptors ();
        for (int i = 0; i < aCurrentDescriptors.length; i++) {
            if (0 == XPStringUtility.Compare (sResultDescriptorType, aCurrentDescriptors[i].getDescriptorType ())) {
                ddResult = aCurrentDescriptors[i];
            }
        }
        
        if (null == ddResult) {
            return null;
        }

        // -----
        
        return ddResult.getUsages ();
        
    } // end getUsages

//////////////////////////////////////////////////////////////////////////////
} // end MetaConfig
//////////////////////////////////////////////////////////////////////////////
