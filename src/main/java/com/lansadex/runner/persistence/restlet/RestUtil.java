/*
 * Shared helpers for the REST handlers. One parses the raw query string into a map. The other
 * wraps a JAXB-annotated object in an XML or JSON representation that uses one static namespace
 * prefix mapper.
 */
package com.lansadex.runner.persistence.restlet;

import com.bea.alui.remoting.marshaler.IJSONMarshaler;
import com.bea.alui.remoting.marshaler.jaxb.JaxbJSONNameSpaceMarshaler;
import com.bea.alui.remoting.representation.AluiJsonRepresentation;
import com.bea.alui.remoting.representation.AluiXmlRepresentation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.restlet.data.Request;
import org.restlet.resource.Representation;

public class RestUtil {

	private static NamespacePrefixMapperImpl prefix = new NamespacePrefixMapperImpl();
	
	/**
	 * Splits on & and then on =, URL-decoding only the values, so "a=1&b&c=x%20y" gives {a="1",
	 * b=null, c="x y"}. Only the text between the first and second = is kept, so "a=x=y" gives
	 * a="x". A repeated key keeps its last value, an empty segment from "&&" maps "" to null, and
	 * an empty query gives an empty map.
	 */
	public static Map<String,Object> getMapOfQueryStringPairs(Request request)
	{
		Map<String,Object> retVal = new HashMap<String,Object>();
		
		try
		{
			String httpQueryString = request.getResourceRef().getQuery();
			if (httpQueryString != null && httpQueryString.length()>0)
			{
				String[] params = httpQueryString.split("&");
				
				
				//use '=' to separate the key/value pairs, and then use "&" to separate 
				for(int i=0; i<params.length; i++)
				{
					String[] paramAndValue = params[i].split("=");
					
					if (paramAndValue != null && paramAndValue.length > 0)
					{
						String value = null;
						if (paramAndValue.length > 1)
						{
							value = paramAndValue[1];
							value = URLDecoder.decode(value, "UTF-8");
						}
						
						retVal.put(paramAndValue[0], value);
					}
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			System.out.println("UnsupportedEncodingException: "+e.getMessage());
			// Callers receive null instead of a map if UTF-8 decoding is reported as unsupported.
			retVal = null;
		}
		
		
		
		return retVal;
		
	}
	
	/**
	 * Both branches use the same static mapper, so namespace prefixes are assigned the same way in
	 * XML and JSON output.
	 */
	public static Representation assignRep(boolean shouldUseJSON, Object obj)
	{
		Object localRep = null;
		
		if (shouldUseJSON)
		{
			IJSONMarshaler marshaler =  new JaxbJSONNameSpaceMarshaler(prefix);
			AluiJsonRepresentation ajr = new AluiJsonRepresentation(obj, marshaler);
			localRep = ajr;
		}
		else
		{
			AluiXmlRepresentation axr = new AluiXmlRepresentation(obj);
			axr.setNamespaceAware(true);
			axr.setNamespacePrefixMapper(prefix);			
			localRep = axr;
		}		
		
		return (Representation) localRep;		
	}
}
