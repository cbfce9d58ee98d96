/*
 * At init, loads myresources.xml from the file service root and turns its element tree into
 * reflective method calls, starting on the persistence service. ProcessObject walks sibling
 * elements. An element with more than one child node names a no-argument method; its result may be
 * handed to the parent's persistAs method and then becomes the target for that element's children.
 * Any other element goes to InvokeMethod, which calls the method of that name with the optional
 * param attribute converted to its type.
 */
package com.lansadex.runner.samples.modules;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.modules.IPTProcessingModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PTXMLResourceCreator extends PTProcessingModule implements IPTProcessingModule
{
	public boolean init(IRunnerApplication application)
	{
		Exception cause = null;
		try
		{
			if (super.init(application))
			{
				// Retrieve the XML file that defines all objects that must be initialized and populate it.
				Document xmlDoc = this.GetResourcesDefinitions();
				if (xmlDoc != null)
				{
					ProcessObject(xmlDoc.getDocumentElement(), this.m_application.getPersistenceService());
				}
				return true;
			}	
		}
		catch (Exception anyException)
		{
			cause = anyException;
		}

		safeLogMessage(cause, "Failed to initialize module.");
		return false;

	}	

	protected Document GetResourcesDefinitions()
	{ 

		Document xmldoc = null;
		// Open the resource definitions.

		String strRoot = this.m_application.getFileService().GetRoot();

		try 
		{
			// The root is joined to the file name with no separator added, so it must already end
			// with one.
			File fileResources = new File(strRoot + "myresources.xml");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			xmldoc = factory.newDocumentBuilder().parse(fileResources);
		}
		catch (FileNotFoundException e)
		{
			// A missing file and any other failure both return null, which makes init skip
			// processing yet still return true.
			m_logger.Debug(e, "Skipping myresources.xml file because it was not present at " + strRoot);
			return null;
		}
		catch (Exception e)
		{
			m_logger.Error(e, "Unable to parse myresources.xml file located at " + strRoot);
			return null;
		}      
		return xmldoc;
	}

	protected Object ProcessObject(Element elemRoot, Object obj) throws java.lang.Exception
	{
		Node node = elemRoot.getFirstChild();
		while (node != null)
		{
			// Ignore anything that is not an element
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				// The count includes whitespace text nodes, so nested elements on separate lines
				// give more than one child, while an empty or text-only element is handled as a
				// parameter.
				if (node.getChildNodes().getLength() > 1)
				{
					// Only process this node if there are more children under it
					Node nodePostProcessing = node.getAttributes().getNamedItem("persistAs");
					String strPostProcessing = (nodePostProcessing == null ? null : nodePostProcessing.getNodeValue());

					Method m = FindMethodByName(node.getNodeName(), obj.getClass());
					if (null == m)
					{
						// Advances here because continue skips the advance at the loop's end; the
						// element and its subtree are skipped.
						node = node.getNextSibling();
						continue;
					}
					m_logger.Debug("Invoking method [ " + m.getName() + "(); ]");
					Object newObj = m.invoke(obj, (Object[])null);
					
					if (null != strPostProcessing)
					{
						// Allows this object to be persisted by a parent object 
						m = FindMethodByName(strPostProcessing, obj.getClass());
						if (null != m)
						{
							m_logger.Debug("Invoking method [ " + m.getName() + "(); ]");
							m.invoke(obj, newObj);
						}
					}
					
					// process any parameters of the new object
					ProcessObject((Element)node, newObj);
				}
				else
				{
					InvokeMethod(obj, node);
				}
			}
			node = node.getNextSibling();
		}
		return obj;
	}

	protected boolean InvokeMethod(Object obj, Node node) throws java.lang.Exception
	{
		// The node does not have multiple children, this means that it is a parameter for the object.
		Method m = FindMethodByName(node.getNodeName(), obj.getClass());
		if (null == m)
		{
			return false;
		}
		Node nodeParam = node.getAttributes().getNamedItem("param");
		if (null == nodeParam)
		{
			// No arguements - try to invoke the method
			m_logger.Debug("Invoking method [ " + m.getName() + "(); ]");
			m.invoke(obj, (Object[])null);
			return true;
		}
		else
		{
			// Single argument - format to the type
			String strValue = nodeParam.getNodeValue();
			m_logger.Debug("Invoking method [ " + m.getName() + "(" + strValue + "); ]");
			// Only the first parameter type is read; primitive names match exactly, so a boxed
			// Boolean or Integer parameter falls to the String branch.
			String strParamType = m.getParameterTypes()[0].getName();
			try
			{
				if (strParamType.equals("boolean"))
				{
					// Only the exact text true gives true; TRUE or yes give false.
					m.invoke(obj, strValue.equals("true") );
				}
				else if (strParamType.equals("int"))
				{
					m.invoke(obj, Integer.parseInt(strValue) );
				}

				else if (strParamType.indexOf("IOKUrl") != -1)
				{
					m.invoke(obj, this.m_application.createURL(strValue) );
				}
				else
				{
					m.invoke(obj, strValue);
				}

				return true;
			}
			catch (InvocationTargetException te)
			{
				m_logger.Error(te.getCause(), "Exception in method " + m.getName() + "(" + strValue + ").");
				throw te;
			}
			catch (Exception e)
			{
				// Also catches a NumberFormatException from a non-numeric int value; the rethrow
				// makes init return false.
				m_logger.Error(e, "Unable to invoke method " + m.getName() + "(" + strValue + ").");
				throw e;
			}
			
		}
	}

	protected Method FindMethodByName(String strName, Class klass)
	{
		// Public methods, inherited ones included, are searched before declared ones; the first
		// name match wins whatever its parameter count, so overloads are not told apart.
		Method[] methods = klass.getMethods();
		for(Method m : methods) 
		{
			if (m.getName().equals(strName))
			{
				m.setAccessible(true);
				return m;
			}
		}
		methods = klass.getDeclaredMethods();
		for(Method m : methods) 
		{
			if (m.getName().equals(strName))
			{
				m.setAccessible(true);
				return m;
			}
		}		
		m_logger.Error("Could not find method with name [" + strName + "]");
		return null;
	}
}
