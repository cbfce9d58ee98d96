/*
 * Wraps one piece of transformed markup, either a finished string or a PTXMLTag, together with its
 * type code and an estimated memory size in bytes. The typed getters check the type code before
 * casting the stored object. The static helpers walk a list of fragments to build a two-row
 * type/object array or to total their sizes.
 */
package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.transformer.xml.IMarkupFragment;
import com.lansadex.transformer.xml.IXMLFragment;
import com.lansadex.transformer.xml.PTMarkupFragmentTypes;

// Fragment types used here: 1 = finished string markup, 2 = PT XML tag.
public class MarkupFragment implements IMarkupFragment
{
	/****	Static Data	****/

	private static final int c_iObjectSizeBytes = 16;
	/**
	 * Java chars are 16-bit UTF-16 code units, so each character counts as two bytes in the size
	 * estimates.
	 */
	private static final int c_iCharBytes 		= 2;

	/**** 	Private Data 	****/

	private Object m_objFragment;
	private int m_iType;
	/**
	 * Estimated, not measured: 16 bytes of overhead plus 2 per char for strings, or plus
	 * tag.GetSize() for tags. For example, "abc" gives 16 + 3*2 = 22.
	 */
	private int m_iSize; // size in bytes

	/****	Constructor	****/

	public MarkupFragment ( int iType )
	{
		m_objFragment = null;
		m_iType = iType;
		// No fragment is stored, so the size is only the overhead, and GetFragment returns null.
		m_iSize = c_iObjectSizeBytes;  // set to default, as there is no data
	}

	public MarkupFragment ( String sMainBuffer, int iStartPos, int iEndPos )
	{
		// use SubString to get the characters from the main buffer
		m_objFragment = XPStringUtility.Substring ( sMainBuffer,
													iStartPos,
													iEndPos );

		// initialize type, size
		m_iType = 1;
		// The size comes from the index span rather than from the substring itself. Positions 4
		// and 10 give 16 + 6*2 = 28.
		m_iSize = c_iObjectSizeBytes + ( ( iEndPos - iStartPos ) * c_iCharBytes );
	}

	public MarkupFragment ( String sMarkup )
	{
		m_objFragment = sMarkup;
		m_iType = 1;
		m_iSize = c_iObjectSizeBytes + ( sMarkup.length() * c_iCharBytes );
	}

	public MarkupFragment ( String sMarkup, int iType )
	{
		m_objFragment = sMarkup;
		m_iType = iType;
		m_iSize = c_iObjectSizeBytes + ( sMarkup.length() * c_iCharBytes );
	}

	public MarkupFragment ( PTXMLTag tag )
	{
		m_objFragment = tag;
		m_iType = 2;
		m_iSize = c_iObjectSizeBytes + tag.GetSize();
	}


	/****	Public Methods	****/

	public int GetType()
	{
		return m_iType;
	}

	public PTMarkupFragmentTypes GetFragmentType()
	{
		return PTMarkupFragmentTypes.GetMarkupFragmentType ( m_iType );
	}

	public String GetStringFragment()
	{
		// Only type 1 is read as a String; any other type throws XPFormatException instead of
		// attempting the cast.
		if ( 1 != m_iType )
		{
			throw new XPFormatException ( "Fragments of type " + m_iType + " cannot be converted " +
										  "to Strings. Only finished fragments can be converted " +
										  "to strings." );
		}

		return ( String ) m_objFragment;
	}

	public IXMLFragment GetXMLFragment()
	{
		if ( 2 != m_iType )
		{
			throw new XPFormatException ( "Fragments of type " + m_iType + " cannot " +
										  "be converted to xml fragments. Only PT XML fragments " +
										  "can be converted to XML Fragment objects." );
		}
		return ( PTXMLTag ) m_objFragment;
	}

	public Object GetFragment()
	{
		return m_objFragment;
	}

	public int GetSize()
	{
		return m_iSize;
	}

	// Row 0 of the markup array holds the type, row 1 the fragment object.
	public void AddToMarkupArray( int iRow, Object[][] objArrMarkup )
	{
		// Tags go into row 1 in their ToObject form and all other types as the stored object, so
		// row 0's type code tells a reader how to interpret row 1.
		if ( 2 == m_iType )
		{
			PTXMLTag tag = ( PTXMLTag ) m_objFragment;
			objArrMarkup[1][ iRow ] = tag.ToObject();
		}
		else
		{
			objArrMarkup[1][ iRow ] = m_objFragment;
		}

		objArrMarkup[0][ iRow ] = new Integer( m_iType );
	}


	/*** ---- Static Methods ---- ***/

	public static Object[][] ConvertListToObjectArray ( XPArrayList arChunks ){

		// Every element must be a MarkupFragment, or the cast throws ClassCastException. An empty
		// list yields a 2 by 0 array.
		int iNumRows = arChunks.GetSize();
		Object[][] arrObjMarkup = new Object[2][iNumRows];

		for ( int iRow = 0; iRow < iNumRows; iRow++ )
		{
			MarkupFragment frag = ( MarkupFragment ) arChunks.GetElement( iRow );
			frag.AddToMarkupArray ( iRow, arrObjMarkup );
		}

		return arrObjMarkup;
	}

	public static int GetArrayTotalSize( XPArrayList arChunks )
	{
		// An empty list totals 0. The sum is a plain int and is not checked for overflow.
		int iTotalSize = 0;

		int iNumRows = arChunks.GetSize();
		for ( int iRow = 0; iRow < iNumRows; iRow++ )
		{
			MarkupFragment frag = ( MarkupFragment ) arChunks.GetElement( iRow );
			iTotalSize += frag.GetSize();
		}

		return iTotalSize;
	}

}
