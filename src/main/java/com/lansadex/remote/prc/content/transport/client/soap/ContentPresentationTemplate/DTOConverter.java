/*
 * Converts presentation templates, binary payloads and date values between the SOAP transport
 * types and the client-side XP types, in both directions. Every converter returns null for null
 * input. The template converters copy each field one to one and send only the last published date
 * through the generic object converters, which turn a Calendar into an XPDateTime and unwrap an
 * XPDateTime to its underlying object. Array converters keep the length and positions and convert
 * element by element, so null elements stay null.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

public final class DTOConverter {

	/**
	 * The class holds only static methods, and this private constructor stops it from being
	 * instantiated.
	 */
	private DTOConverter()
	{
	
	}
	
	public static PresentationTemplate xpPresentationTemplateToPresentationTemplate(XPPresentationTemplate input)
	{
		if(null == input)
		{
			return null;
		}
		PresentationTemplate output = new PresentationTemplate();
		output.setAssociatedPortletID(input.getAssociatedPortletID());
		output.setContainingFolderUUID(input.getContainingFolderUUID());
		output.setDataEntryTemplateUUID(input.getDataEntryTemplateUUID());
		output.setExtension(input.getExtension());
		// The date travels as a plain Object: an XPDateTime is unwrapped, and any other value is
		// passed through as is.
		output.setLastPublishedDate(xpObjectToNativeObject(input.getLastPublishedDate()));
		output.setLastPublishedUserID(input.getLastPublishedUserID());
		output.setName(input.getName());
		output.setPreviewURL(input.getPreviewURL());
		output.setPublishURL(input.getPublishURL());
		output.setTemplateText(input.getTemplateText());
		output.setUuid(input.getUuid());
		output.setCompletePage(input.isCompletePage());
		output.setCurrentlyPublished(input.isCurrentlyPublished());
		output.setExpired(input.isExpired());
		output.setPublishable(input.isPublishable());
		output.setSearchable(input.isSearchable());
		return output;
	}
	
	public static XPPresentationTemplate presentationTemplateToXPPresentationTemplate(PresentationTemplate input)
	{
		if(null == input)
		{
			return null;
		}
		XPPresentationTemplate output = new XPPresentationTemplate();
		output.setAssociatedPortletID(input.getAssociatedPortletID());
		output.setContainingFolderUUID(input.getContainingFolderUUID());
		output.setDataEntryTemplateUUID(input.getDataEntryTemplateUUID());
		output.setExtension(input.getExtension());
		// In this direction a Calendar date is wrapped in an XPDateTime built from its Date; a
		// value of any other type is copied unchanged.
		output.setLastPublishedDate(nativeObjectToXPObject(input.getLastPublishedDate()));
		output.setLastPublishedUserID(input.getLastPublishedUserID());
		output.setName(input.getName());
		output.setPreviewURL(input.getPreviewURL());
		output.setPublishURL(input.getPublishURL());
		output.setTemplateText(input.getTemplateText());
		output.setUuid(input.getUuid());		
		output.setCompletePage(input.isCompletePage());
		output.setCurrentlyPublished(input.isCurrentlyPublished());
		output.setExpired(input.isExpired());
		output.setPublishable(input.isPublishable());
		output.setSearchable(input.isSearchable());
		return output;
	}
	
	public static PresentationTemplate[] xpPresentationTemplateArrayToPresentationTemplateArray(XPPresentationTemplate[] input)
	{
		if(null == input)
		{
			return null;
		}
		// The output array has the input's length and is filled index for index; an empty input
		// yields an empty array, not null.
		PresentationTemplate[] output = new PresentationTemplate[input.length];
		for (int i=0; i<input.length; i++)
		{
			XPPresentationTemplate xpPresentationTemplate = input[i];
			PresentationTemplate presentationTemplate = xpPresentationTemplateToPresentationTemplate(xpPresentationTemplate);
			output[i] = presentationTemplate;
		}
		return output;
	}
	
	public static XPPresentationTemplate[] presentationTemplateArrayToXPPresentationTemplateArray(PresentationTemplate[] input)
	{
		if(null == input)
		{
			return null;
		}
		// A null element produces a null entry, because the element converter returns null for it.
		XPPresentationTemplate[] output = new XPPresentationTemplate[input.length];
		for (int i=0; i<input.length; i++)
		{
			PresentationTemplate presentationTemplate = input[i];
			XPPresentationTemplate xpPresentationTemplate = presentationTemplateToXPPresentationTemplate(presentationTemplate);
			output[i] = xpPresentationTemplate;
		}
		return output;
	}	
   
        /**
         * A file-backed container is exposed through a FileDataSource on its underlying file;
         * otherwise its stream is read into a ManagedMemoryDataSource that carries the container's
         * content type.
         */
        public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input)
        {
            if(null == input)
            {
                return null;
            }
            DataHandler output = null;
            String contentType = input.getContentType();
            DataSource dataSource = null;
            if(input.isFile())
            {
                dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
            }
            else
            {
                InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
                try
                {
                    // With readAll set, the data source reads the whole stream when it is
                    // constructed; 1024*1024 = 1,048,576 bytes is the in-memory size handed to it.
                    boolean readAll = true;
                    dataSource = new ManagedMemoryDataSource(inStream, 1024*1024, contentType, readAll);                    
                }
                catch(IOException ioe)
                {
                    // The method declares no checked exceptions, so a read failure reaches callers
                    // as an unchecked XPException.
                    throw XPException.GetInstance(ioe);
                }
            }
            output = new DataHandler(dataSource);
            return output; 
        }
        
        /**
         * The container gets a null name, the handler's content type and its input stream wrapped
         * in an XPInputStream; an IOException from opening the stream becomes an XPException.
         */
        public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler input)
        {
            if(null == input)
            {
                return null;
            }
            XPBinaryContainer output = null;
            String name = null;
            String contentType = input.getContentType();
            try
            {
                XPInputStream inStream = new XPInputStream(input.getInputStream());
                output = new XPBinaryContainer(name, contentType, inStream);
            }
            catch(IOException ioe)
            {
                throw XPException.GetInstance(ioe);
            }
            return output;
        }
        
        public static Object nativeObjectToXPObject(Object input)
        {
            if(null == input)
            {
                return null;
            }
            // The check matches Calendar and every subclass, e.g. GregorianCalendar; only the
            // instant from getTime() is kept, so the Calendar's time zone is not carried over.
            if(Calendar.class.isAssignableFrom(input.getClass()))
            {                
                return new XPDateTime(((Calendar)input).getTime());
            }               
            else
            { 
                return input;
            }          
        }
        
        public static Object xpObjectToNativeObject(Object input)
        {
            if(null == input)
            {
                return null;
            }
            // Only XPDateTime is unwrapped; every other type, a Calendar included, is returned as
            // is.
            if(input instanceof XPDateTime)
            {
                return ((XPDateTime) input).GetUnderlyingObject();
            }
            else
            {
                return input;
            }            
        }
        
        public static Object[] nativeObjectArrayToXPObjectArray(Object[] input)
        {
            if(null == input)
            {
                return null;
            }
            // A mixed array such as {Calendar, "x", null} becomes {XPDateTime, "x", null}.
            Object output[] = new Object[input.length];
            for (int i=0; i<input.length; i++)
            {
                output[i] = nativeObjectToXPObject(input[i]);
            }
            return output;
        }
        
        public static Object[] xpObjectArrayToNativeObjectArray(Object[] input)
        {
            if(null == input)
            {
                return null;
            }
            // XPDateTime entries are unwrapped, and all other entries, null included, are kept as
            // they are.
            Object output[] = new Object[input.length];
            for (int i=0; i<input.length; i++)
            {
                output[i] = xpObjectToNativeObject(input[i]);
            }
            return output;
        }
   
}
