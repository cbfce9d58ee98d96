package com.lansadex.remote.prc.content;

import com.lansadex.openfoundation.io.XPFileInputStream;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.item.IXPContentItem;
import com.lansadex.remote.prc.content.item.IXPContentItemManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplate;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplateManager;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;
import com.lansadex.remote.prc.content.property.IXPBooleanProperty;
import com.lansadex.remote.prc.content.property.IXPDateProperty;
import com.lansadex.remote.prc.content.property.IXPDoubleProperty;
import com.lansadex.remote.prc.content.property.IXPFileProperty;
import com.lansadex.remote.prc.content.property.IXPImageProperty;
import com.lansadex.remote.prc.content.property.IXPIntegerProperty;
import com.lansadex.remote.prc.content.property.IXPItemCollectionProperty;
import com.lansadex.remote.prc.content.property.IXPItemReferenceProperty;
import com.lansadex.remote.prc.content.property.IXPPropertyManager;
import com.lansadex.remote.prc.content.property.IXPSelectionListProperty;
import com.lansadex.remote.prc.content.property.IXPTextBlockProperty;
import com.lansadex.remote.prc.content.property.IXPTextLineProperty;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionListManager;

import junit.framework.TestCase;

/**
 * Each method walks one scenario against a live repository through the static managers. Use cases
 * 2 to 5 create nothing to start from: they expect the root folder to already have a subfolder
 * holding templates and content items, and they take the first element of each returned array.
 */
public class XPContentUseCasesImplemenetationTest extends TestCase
{
    /**
     * These managers are shared by every test and are dereferenced without null checks, so all six
     * must be assigned before any test method runs; a null one ends the test with a
     * NullPointerException on first use.
     */
    static IXPFolderManager folderManager = null;
    static IXPDataEntryTemplateManager detManager = null;
    static IXPPropertyManager propertyManager = null;
    static IXPContentItemManager itemManager = null;
    static IXPPresentationTemplateManager ptManager = null;
    static IXPSelectionListManager slManager = null;
    
    public XPContentUseCasesImplemenetationTest()
    {
        super();
    }
    
    public void setUp()
    {
    }
    
    /**
     * We will test this scenario by creating a Folder and a Data Entry Template within this folder.
     * Then, we will create various properties and attach them to this DET.
     * Then we will create a Selection List and an Attachment Prop.
     * Finally, we will create a Presentation Template
     *
     * After this is done, we will create a Content Item using this DET here 
     */
    public void testUseCase1_BulkObjectCreation()
    {
        // 1. retrieve the root folder
        IXPFolder rootFolder = folderManager.getRootFolder();
        
        // 2. create a folder here
        IXPFolder subFolder = folderManager.createFolder(rootFolder, "Use Case 1 Folder");
        // 3. store the new folder.
        subFolder.store();
        
        // 4. create a DET in this folder.
        IXPDataEntryTemplate dataEntryTemplate = detManager.createDataEntryTemplate(subFolder, "Data Entry Template");
        
        // 5. create various properties and associate them with the DET.
        IXPIntegerProperty intProp1 = propertyManager.createIntegerProperty("Integer Property 1", "Integer Property 1");
        IXPIntegerProperty intProp2 = propertyManager.createIntegerProperty("Integer Property 2", "Integer Property 2");
        // add these properties into the DET
        dataEntryTemplate.addProperty(intProp1);
        dataEntryTemplate.addProperty(intProp2);
        
        IXPTextLineProperty textLineProp1 = propertyManager.createTextLineProperty("Text Line Property 1", "Text line property 1");
        IXPTextLineProperty textLineProp2 = propertyManager.createTextLineProperty("Text Line Property 2", "Text line property 2");
        // add these to the DET
        dataEntryTemplate.addProperty(textLineProp1);
        dataEntryTemplate.addProperty(textLineProp2);
        
        IXPTextBlockProperty textBlockProp = propertyManager.createTextBlockProperty("Text Block Property", "Text block property");
        dataEntryTemplate.addProperty(textBlockProp);
        
        IXPDoubleProperty floatProp = propertyManager.createDoubleProperty("Float property", "Float property");
        dataEntryTemplate.addProperty(floatProp);
        
        IXPBooleanProperty boolProp = propertyManager.createBooleanProperty("Boolean property", "Boolean property");
        dataEntryTemplate.addProperty(boolProp);
        
        IXPDateProperty dateProp = propertyManager.createDateProperty("Date property", "Date Property");
        dataEntryTemplate.addProperty(dateProp);
        
        IXPItemCollectionProperty itemCollectionProp = propertyManager.createItemCollectionProperty("Item Collection Property", "Item Collection Property");
        dataEntryTemplate.addProperty(itemCollectionProp);
        
        IXPItemReferenceProperty itemReferenceProp = propertyManager.createItemReferenceProperty("Item Reference Property", "Item Reference Property");
        dataEntryTemplate.addProperty(itemReferenceProp);
        
        // create  some values:
        // we create a selection list with 3 values
        // we will edit this selection list and store it.
        // while editing we will also try to remove a value that does not exist.
        // after this, we will add a new value to this list and store it.
        String[] listValues = new String[] {"value_0", "value_1", "value_2"};
        IXPSelectionList selectionList1 = slManager.createSelectionList(subFolder, "Selection List 1", listValues);
        // Worked example: the list starts as value_0, value_1, value_2. Removing value_0 and a
        // value that was never present, then adding newValue_3, leaves value_1, value_2,
        // newValue_3 if the missing value is ignored.
        selectionList1.removeValues(new String[] {"value_0", "non_existent_value"});
        selectionList1.addValues(new String[] {"newValue_3"});        
        // this will store the selection list.
        selectionList1.store();
        
        // The list is stored before this property is built around it, and the property is added to
        // the DET before the DET itself is stored.
        IXPSelectionListProperty selectionListProp1 = propertyManager.createSelectionListProperty("SelectionList Property 1", "SelectionList Property 1", selectionList1);
        selectionListProp1.setDisplayName("Display name for Selection List");
        dataEntryTemplate.addProperty(selectionListProp1);
        
        IXPFileProperty fileProp = propertyManager.createFileProperty("File property", "File Property");
        fileProp.setDisplayName("Text File 1");
        
        IXPImageProperty imageProp = propertyManager.createImageProperty("Image property", "Image property");
        imageProp.setDisplayName("Image File 1");
        
        dataEntryTemplate.addProperty(fileProp);
        dataEntryTemplate.addProperty(imageProp);
        
        // store the DET
        dataEntryTemplate.store();
        
        // now create a PT here.
        String templateText = "<pcs:value expr=’foo’></pcs:value>";
        // The quotes around foo are typographic (’), not ASCII apostrophes; use case 5 validates
        // the same string.
        IXPPresentationTemplate presentationTemplate1 = ptManager.createPresentationTemplate(subFolder, "Presentation Template 1", templateText);
        presentationTemplate1.setExtension("xml");
        presentationTemplate1.setSearchable(false);
        // now save the PT and validate its template text (validation needs a stored PT)
        presentationTemplate1.store();
        ptManager.validateTemplateText(presentationTemplate1, presentationTemplate1.getTemplateText());
        
        // now we will create a content item here.
        IXPContentItem item1 = itemManager.createContentItem(subFolder, "Content Item 1", dataEntryTemplate);
        // Every property passed to the setters below belongs to dataEntryTemplate, which has
        // already been stored.
        item1.setIntegerPropertyValue(intProp1, 1);
        item1.setIntegerPropertyValue(intProp2, 2);
        item1.setTextLinePropertyValue(textLineProp1, "text line 1");
        item1.setTextLinePropertyValue(textLineProp2, "text line 2");
        item1.setTextBlockPropertyValue(textBlockProp, "text block");
        item1.setDoublePropertyValue(floatProp, 3.0);
        item1.setBooleanPropertyValue(boolProp, true);
        item1.setDatePropertyValue(dateProp, new XPDateTime());
        
        // file prop
        XPInputStream fileInputStream = new XPFileInputStream("C:\\temp\\content.txt");
        // Both streams are opened on fixed paths under C:\temp, so the test depends on those files
        // being present on the machine running it.
        item1.setFilePropertyValue(fileProp, "content.txt", fileInputStream);
        // image prop
        XPInputStream imageInputStream = new XPFileInputStream("C:\\temp\\image.jpg");
        item1.setImagePropertyValue(imageProp, "image.jpg", imageInputStream);
        // simply get the first item in the root folder as the item for the item reference property
        IXPContentItem itemInRootFolder = itemManager.getContentItems(rootFolder)[0];
        item1.setItemReferencePropertyValue(itemReferenceProp, itemInRootFolder);
        // simply get all items under the sub folder and associate them with this item thru the item collection
        IXPContentItem[] itemsInSubFolder = itemManager.getContentItems(subFolder);
        item1.setItemCollectionPropertyValue(itemCollectionProp, itemsInSubFolder);
        // the selection list property value is left unset here
        
        // now check in this to the repository.
        itemManager.checkInItem(item1, "Initial checkIn");
    }
    
    /**
     * This test case will correspond to the second use case we want to cover, namely 
     * a Submission Form. Assuming the  property data is there, we will retrieve the Folder thru 
     * which we have access to the DET, create a new Content Item, and alter its property values
     *
     */
    public void testUseCase2_SubmissionFormCreation()
    {
        // retrieve the folder first. however, here we will retrieve the folder thru the root folder we retrieve.
        IXPFolder rootFolder = folderManager.getRootFolder();
        // Takes whichever subfolder is returned first; nothing here checks that it is the one use
        // case 1 made. An empty result throws ArrayIndexOutOfBoundsException.
        IXPFolder retrievedFolder = folderManager.getSubfolders(rootFolder)[0];
        
        // The folder needs at least one DET and one PT, or indexing [0] throws.
        IXPDataEntryTemplate retrievedDET = detManager.getDataEntryTemplates(retrievedFolder)[0];
        IXPPresentationTemplate retrievedPT = ptManager.getPresentationTemplates(retrievedFolder)[0];
        // first create a new content item
        IXPContentItem contentItem = itemManager.createContentItem(retrievedFolder, "New Content Item", retrievedDET);

        // first give every property that is defined under this DET, initial values.
        // first we retrieve all its properties
        IXPBaseProperty[] allProps = contentItem.getAllProperties();
        // The branches test interfaces in a fixed order and only the first match runs, so a
        // property implementing more than one of these types gets the first branch's value, and a
        // property matching none keeps no value.
        for(int i = 0; i<allProps.length; i++)
        {
            // for each of these properties, we will assign initial values.
            
            if(allProps[i] instanceof IXPTextBlockProperty)
            {
                // cast this as a text block
                contentItem.setTextBlockPropertyValue((IXPTextBlockProperty)allProps[i], "Inital text block property value");
            }
            else if(allProps[i] instanceof IXPTextLineProperty)
            {
                // cast this property as a text line
                contentItem.setTextLinePropertyValue((IXPTextLineProperty)allProps[i], "Initial text line property value");
            }
            else if(allProps[i] instanceof IXPIntegerProperty)
            {
                contentItem.setIntegerPropertyValue((IXPIntegerProperty) allProps[i], 100);
            }
            else if(allProps[i] instanceof IXPDoubleProperty)
            {
                contentItem.setDoublePropertyValue((IXPDoubleProperty) allProps[i], 1000.0);
            }
            else if(allProps[i] instanceof IXPBooleanProperty)
            {
                contentItem.setBooleanPropertyValue((IXPBooleanProperty) allProps[i], true);
            }
            else if(allProps[i] instanceof IXPDateProperty)
            {
                contentItem.setDatePropertyValue((IXPDateProperty) allProps[i], new XPDateTime());
            }
            else if(allProps[i] instanceof IXPSelectionListProperty)
            {
                // use the first value of the selection list
                String initialValue = ((IXPSelectionListProperty) allProps[i]).getSelectionList().getValues()[0];
                // An empty selection list makes getValues()[0] throw before the setter is reached.
                contentItem.setSelectionListPropertyValue((IXPSelectionListProperty)allProps[i], initialValue);
            }
            else if(allProps[i] instanceof IXPFileProperty)
            {
                XPInputStream initialValue = new XPFileInputStream("C:\\temp\\content.txt");
                contentItem.setFilePropertyValue((IXPFileProperty)allProps[i], "content.txt", initialValue);
            }
            else if(allProps[i] instanceof IXPImageProperty)
            {
                XPInputStream initialValue = new XPFileInputStream("C:\\temp\\image.jpg");
                contentItem.setImagePropertyValue((IXPImageProperty) allProps[i], "image.jpg", initialValue);
            }
            else if(allProps[i] instanceof IXPItemReferenceProperty)
            {
                // simply get the first item in the retrieved folder as the item for the item reference property
                IXPContentItem initialValue = itemManager.getContentItems(retrievedFolder)[0];
                // Needs at least one item already in retrievedFolder, or indexing [0] throws.
                contentItem.setItemReferencePropertyValue((IXPItemReferenceProperty)allProps[i], initialValue);
            }
            else if(allProps[i] instanceof IXPItemCollectionProperty)
            {
                // simply get all items in the retrieved folder for the item collection property
                IXPContentItem[] initialValue = itemManager.getContentItems(retrievedFolder);
                contentItem.setItemCollectionPropertyValue((IXPItemCollectionProperty)allProps[i], initialValue);
            }
        }
        // now check this in with the initial values.
        itemManager.checkInItem(contentItem, "Initial checkIn");
        // check the Content Item out so that its property values can be changed
        itemManager.checkOutItem(contentItem);
        
        // now for each of these properties, we will do the get-set, first we _may_ call get on the value of the property, then
        // we will alter it.
        
        for(int i = 0; i<allProps.length; i++)
        {
            // for each of these properties, we will assign new values.
            
            if(allProps[i] instanceof IXPTextBlockProperty)
            {
                // cast this as a text block
                if(contentItem.hasPropertyValue((IXPTextBlockProperty)allProps[i]))
                    contentItem.getTextBlockPropertyValue((IXPTextBlockProperty)allProps[i]);
                contentItem.setTextBlockPropertyValue((IXPTextBlockProperty)allProps[i], "Updated Text block Value");
            }
            else if(allProps[i] instanceof IXPTextLineProperty)
            {
                // cast this property as a text line
                if(contentItem.hasPropertyValue((IXPTextLineProperty)allProps[i]))
                    contentItem.getTextLinePropertyValue((IXPTextLineProperty)allProps[i]);
                contentItem.setTextLinePropertyValue((IXPTextLineProperty) allProps[i], "Updated text block Value: ");
            }
            else if(allProps[i] instanceof IXPIntegerProperty)
            {
                // Each getter in this loop is reached only when hasPropertyValue is true, so an
                // unset property is written without first being read.
                if(contentItem.hasPropertyValue((IXPIntegerProperty) allProps[i]))
                    contentItem.getIntegerPropertyValue((IXPIntegerProperty) allProps[i]);
                contentItem.setIntegerPropertyValue((IXPIntegerProperty) allProps[i], 200);
            }
            else if(allProps[i] instanceof IXPDoubleProperty)
            {
                if(contentItem.hasPropertyValue((IXPDoubleProperty) allProps[i]))
                    contentItem.getDoublePropertyValue((IXPDoubleProperty) allProps[i]);
                contentItem.setDoublePropertyValue((IXPDoubleProperty) allProps[i], 200.0);
            }
            else if(allProps[i] instanceof IXPBooleanProperty)
            {
                if(contentItem.hasPropertyValue((IXPBooleanProperty) allProps[i]))
                    contentItem.getBooleanPropertyValue((IXPBooleanProperty) allProps[i]);
                contentItem.setBooleanPropertyValue((IXPBooleanProperty) allProps[i], false);
            }
            else if(allProps[i] instanceof IXPDateProperty)
            {
                if(contentItem.hasPropertyValue((IXPDateProperty) allProps[i]))
                    contentItem.getDatePropertyValue((IXPDateProperty) allProps[i]);
                contentItem.setDatePropertyValue((IXPDateProperty) allProps[i], new XPDateTime());
            }
            else if(allProps[i] instanceof IXPSelectionListProperty)
            {
                if(contentItem.hasPropertyValue((IXPSelectionListProperty) allProps[i]))
                    contentItem.getSelectionListPropertyValue((IXPSelectionListProperty) allProps[i]);

                // use the first value of the selection list
                String newValue = ((IXPSelectionListProperty) allProps[i]).getSelectionList().getValues()[0];
                contentItem.setSelectionListPropertyValue((IXPSelectionListProperty)allProps[i], newValue);
            }
            else if(allProps[i] instanceof IXPFileProperty)
            {
                if(contentItem.hasPropertyValue((IXPFileProperty) allProps[i]))
                    contentItem.getFilePropertyValue((IXPFileProperty) allProps[i]);
                XPInputStream newValue = new XPFileInputStream("C:\\temp\\newContent.txt");
                // Worked example: a file property at index 7 is stored as newContent7.txt, while
                // the stream always reads C:\temp\newContent.txt.
                contentItem.setFilePropertyValue((IXPFileProperty)allProps[i], "new" + "Content" + i + ".txt", newValue);
            }
            else if(allProps[i] instanceof IXPImageProperty)
            {
                if(contentItem.hasPropertyValue((IXPImageProperty) allProps[i]))
                {
                    contentItem.getImagePropertyValue((IXPImageProperty) allProps[i]);
                    
                    // Height and width are read only when an image value exists, under the same
                    // guard as the image getter.
                    contentItem.getImageHeight((IXPImageProperty) allProps[i]);
                    contentItem.getImageWidth((IXPImageProperty) allProps[i]);
                }
                XPInputStream newValue = new XPFileInputStream("C:\\temp\\newImage.jpg");
                // Same naming rule: an image property at index 8 is stored as newImage8.jpg.
                contentItem.setImagePropertyValue((IXPImageProperty) allProps[i], "new" +"Image" + i + ".jpg", newValue);
            }
            else if(allProps[i] instanceof IXPItemReferenceProperty)
            {
                if(contentItem.hasPropertyValue((IXPItemReferenceProperty) allProps[i]))
                    contentItem.getItemReferencePropertyValue((IXPItemReferenceProperty) allProps[i]);
                // simply get the first item in the retrieved folder as the item for the item reference property
                IXPContentItem newValue = itemManager.getContentItems(retrievedFolder)[0];
                contentItem.setItemReferencePropertyValue((IXPItemReferenceProperty)allProps[i], newValue);
            }
            else if(allProps[i] instanceof IXPItemCollectionProperty)
            {
                if(contentItem.hasPropertyValue((IXPItemCollectionProperty) allProps[i]))
                    contentItem.getItemCollectionPropertyValue((IXPItemCollectionProperty) allProps[i]);
                // simply get all items in the retrieved folder for the item collection property
                IXPContentItem[] newValue = itemManager.getContentItems(retrievedFolder);
                contentItem.setItemCollectionPropertyValue((IXPItemCollectionProperty)allProps[i], newValue);
            }
        }
        // finally, we will issue a check-in here to simulate the submission of the item back into the repository with the new values.
        itemManager.checkInItem(contentItem, "Modified initial property values.");
    }
    
    /**
     * This test case will correspond to the Third use case we want to cover, namely 
     * a Read Only Portlet. Assuming the  property data is there, we will retrieve the Folder thru 
     * which we have access to the Content Items, and simply get their prop values
     *
     */
    public void testUseCase3_ReadOnlyPortlet()
    {
        // retrieve the folder first. however, here we will retrieve the folder thru the root folder we retrieve.
        IXPFolder rootFolder = folderManager.getRootFolder();
        // Same first-subfolder rule as use case 2; an empty result throws
        // ArrayIndexOutOfBoundsException.
        IXPFolder retrievedFolder = folderManager.getSubfolders(rootFolder)[0];
        
        // we assume that there is some content in this folder
        
        // this is the portlet where the user will pick a content item and access its properties.
        IXPContentItem[] contentItems = itemManager.getContentItems(retrievedFolder);
        
        // the first thing we do here is to iterate over all items, getting the name and last modified date
        for(int i = 0; i<contentItems.length; i++)
        {
            // Unlike use case 2, the getters below run with no hasPropertyValue check, so every
            // property of every item is read whether or not it has a value.
            contentItems[i].getName();
            contentItems[i].getLastModifiedDate();
            
            // now we retrieve the properties one by one
            IXPBaseProperty[] allProps = contentItems[i].getAllProperties();
            for(int j = 0; j < allProps.length; j++)
            {
                // getEditorURL at the end of this loop body runs once per property, so an item
                // with no properties never reaches it.
                allProps[j].getName();
                allProps[j].getDisplayName();
                allProps[j].getDescription();
                
                // Same branch order as use case 2, but there is no branch for item reference or
                // item collection properties, so their values are not read here.
                if(allProps[j] instanceof IXPTextBlockProperty)
                {
                    contentItems[i].getTextBlockPropertyValue((IXPTextBlockProperty)allProps[j]);
                }
                else if(allProps[j] instanceof IXPTextLineProperty)
                {
                    contentItems[i].getTextLinePropertyValue((IXPTextLineProperty)allProps[j]);
                }
                else if(allProps[j] instanceof IXPIntegerProperty)
                {
                    contentItems[i].getIntegerPropertyValue((IXPIntegerProperty) allProps[j]);
                }
                else if(allProps[j] instanceof IXPDoubleProperty)
                {
                    contentItems[i].getDoublePropertyValue((IXPDoubleProperty) allProps[j]);
                }
                else if(allProps[j] instanceof IXPBooleanProperty)
                {
                    contentItems[i].getBooleanPropertyValue((IXPBooleanProperty) allProps[j]);
                }
                else if(allProps[j] instanceof IXPDateProperty)
                {
                    contentItems[i].getDatePropertyValue((IXPDateProperty) allProps[j]);
                }
                else if(allProps[j] instanceof IXPSelectionListProperty)
                {
                    contentItems[i].getSelectionListPropertyValue((IXPSelectionListProperty)allProps[j]);
                }
                else if(allProps[j] instanceof IXPFileProperty)
                {
                    contentItems[i].getFilePropertyValue((IXPFileProperty)allProps[j]);
                }
                else if(allProps[j] instanceof IXPImageProperty)
                {
                    contentItems[i].getImagePropertyValue((IXPImageProperty) allProps[j]);
                    double width = contentItems[i].getImageWidth((IXPImageProperty) allProps[j]);
                    double height = contentItems[i].getImageHeight((IXPImageProperty) allProps[j]);
                }
                
                
                // now also get the editor URL of this content item
                contentItems[i].getEditorURL();
            }
        }
    }
    
    /**
     * This will retrieve a Content Item here, and a PT 
     * validate the PT and attach it to the item's DET
     * and retrieve the content item's preview and publish URLs
     * publish this CI
     * and then remove it
     */
    public void testUseCase4_ModifyPublishItems()
    {
        // retrieve this folder.
        IXPFolder rootFolder = folderManager.getRootFolder();
        // The retrieved folder must contain a content item, a presentation template and a
        // subfolder of its own, since each is taken by index [0]. The content item is expired
        // before it is removed.
        IXPFolder retrievedFolder = folderManager.getSubfolders(rootFolder)[0];
        
        // get the first Content Item here.
        IXPContentItem contentItem = itemManager.getContentItems(retrievedFolder)[0];
        
        // now get the first PT here.
        IXPPresentationTemplate presentationTemplate = ptManager.getPresentationTemplates(retrievedFolder)[0];
        
        // now validate the template text of this presentation template
        String[] syntaxErrors = ptManager.validateTemplateText(presentationTemplate, presentationTemplate.getTemplateText());
        // A non-empty error array does not stop the steps below.
        if(syntaxErrors.length > 0)
        {
        }
        
        // now we refetch the detailed DET from this Content Item here, but apply a PT to it.
        IXPDataEntryTemplate dataEntryTemplate = contentItem.getDataEntryTemplate();
        // now attach the PT as the default one.
        dataEntryTemplate.attachPresentationTemplate(presentationTemplate);
        
        // now issue the remote url command to update the Content Item's preview url
        itemManager.previewContentItem(contentItem);
        // retrieve the url to send on the UI
        contentItem.getPreviewURL();
        
        // now publish this
        itemManager.publishContentItem(contentItem);
        // retrieve the url to send on the UI
        contentItem.getPublishURL();
        
        // now BULK publish all....
        itemManager.publishContentItems(retrievedFolder, false);
        
        // now check whether the item is published
        contentItem.isPublished();
        
        // now expire 
        itemManager.expireContentItem(contentItem);
        
        // and remove this Content Item
        itemManager.removeContentItem(contentItem);
        
        // and finally remove the first subfolder of the retrieved folder
        folderManager.removeFolder(folderManager.getSubfolders(retrievedFolder)[0]);
    }
    
    /**
     * This one will try to cover the Content Management Portlet here
     * using an existing folder, meaning also everything under it, is already created
     * for us we will retrieve it first:
     * this also implements the content item search scenario
     */
    public void testUseCase5_CommunityContentManagementPortlet()
    {
        IXPFolder rootFolder = folderManager.getRootFolder();
        // Same first-subfolder rule. This folder must also hold an item and a DET both named
        // "Gadget Content" and at least one presentation template.
        IXPFolder portletFolder = folderManager.getSubfolders(rootFolder)[0];
        // this retrieves the content item by name.
        IXPContentItem retrievedByNameContentItem = itemManager.getContentItem(portletFolder, "Gadget Content");
        
        // now check if this item is checked out. if so, get the ID of the user who has checked it out.
        
        boolean isCheckedOut = retrievedByNameContentItem.isCheckedOut();
        if(isCheckedOut)
        {
            // The checked-out user ID is read only when the item reports being checked out.
            retrievedByNameContentItem.getCheckedOutUserID();
        }
        
        // now we check if this is published or not by asking it the last published date.
        boolean hasLastPublishedDate = retrievedByNameContentItem.hasLastPublishedDate();
        if(hasLastPublishedDate)
        {
            // Publish date and user are read only behind hasLastPublishedDate, so an item that was
            // never published skips both.
            retrievedByNameContentItem.getLastPublishedDate();
            retrievedByNameContentItem.getLastPublishedUserID();
        }
        
        // now get the version number:
        retrievedByNameContentItem.getLatestVersionNumber();
        
        // now retrieve its editor portlet URL, so that it can be embedded as the action of an icon on the page
        retrievedByNameContentItem.getEditorURL();
        

        // now retrieve the DET by name; a new text block property is added to it below.
        IXPDataEntryTemplate retrievedByNameDET = detManager.getDataEntryTemplate(portletFolder, "Gadget Content");
        
        // now we will expire the first content item here, and then remove it.
        IXPContentItem toBeRemovedItem = itemManager.getContentItems(portletFolder)[0];
        // This takes whatever item comes first, which may be the "Gadget Content" item retrieved
        // above; it is copied below before being expired and removed.
        
        // now we will copy this item as another item here.
        itemManager.copyContentItem(retrievedByNameContentItem, "Copied Content Item");
        
        itemManager.expireContentItem(toBeRemovedItem);
        itemManager.removeContentItem(toBeRemovedItem);
        
        // now we will retrieve the first PT defined under this folder and manipulate it here.
        // for this, we will need to retrieve it first
        IXPPresentationTemplate retrievedPresentationTemplate = ptManager.getPresentationTemplates(portletFolder)[0];
        // now get its template text
        retrievedPresentationTemplate.getTemplateText();
        // Same typographic-quote text as in use case 1.
        String newtemplateText = "<pcs:value expr=’foo’></pcs:value>";
        // The new text is validated against the template before it is set. The error array is not
        // acted on, so setTemplateText runs either way.
        String[] syntaxErrors = ptManager.validateTemplateText(retrievedPresentationTemplate, newtemplateText); 
        if(syntaxErrors.length > 0)
        {
        }
        // set this new template text
        retrievedPresentationTemplate.setTemplateText(newtemplateText);
        retrievedPresentationTemplate.store();
        
        // now we will add a new text block property to this DET
        IXPTextBlockProperty longTextProp = propertyManager.createTextBlockProperty("Long Text Property", "Long Text Property");
        // The property is added before store, and the DET is stored before it is used to create
        // newContentItem, so longTextProp is part of the stored template.
        retrievedByNameDET.addProperty(longTextProp);
        
        // now we will store the Data Entry Template and use it to create the new Content Item
        retrievedByNameDET.store();
        IXPContentItem newContentItem = itemManager.createContentItem(portletFolder, "New Content Item", retrievedByNameDET);
        // now set some content in it
        newContentItem.setTextBlockPropertyValue(longTextProp, "Long Text Value");
        
        // now check this in
        itemManager.checkInItem(newContentItem, "initial comment");
        
        // now we will search for content items which use a certain DET here.
        itemManager.getContentItems(portletFolder, retrievedByNameDET);
        
        // now publish all items in the folder and get their publish URLs
        itemManager.publishContentItems(portletFolder, false);
        // the items are read after the bulk publish, so they carry their publish URLs
        IXPContentItem[] contentItems = itemManager.getContentItems(portletFolder);
        for(int i = 0; i<contentItems.length; i++)
        {
            contentItems[i].getPublishURL();
        }
        
    }
}
