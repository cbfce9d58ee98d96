/*
 * Records one property that an imported object lacks, along with a prompt message and a default
 * value for filling it in, and a link back to the owning object. Fields are bound directly for
 * XML. The property is stored as its enum constant's name, so it is written as plain text, and the
 * back-pointer is kept out of the XML.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class MigrationObjectMissingProperty implements IMigrationObjectMissingProperty
{
    /* ============================ member data ============================ */
    protected String missingProperty;
    /**
     * Left out of XML binding, so after unmarshalling this is null until setObject is called.
     */
    @XmlTransient   protected IPersistentObject object;
    protected String promptMessage;
    protected String defaultValue;
    
    /* ============================ methods ================================ */
    /**
     * Gets the id of the property missing; it is stored by its enum name.
     * @return
     */
    @Override
    public IntegrityValidationObjectProperty getMissingProperty()
    {
        // Turns the stored name back into the enum with valueOf. This throws
        // IllegalArgumentException if the text matches no constant, and NullPointerException if
        // the property was never set.
        return IntegrityValidationObjectProperty.valueOf(missingProperty);
    }

    @Override
    public void setMissingProperty(IntegrityValidationObjectProperty property)
    {
        this.missingProperty= property.name();
    }
    /**
     * sets back pointer to the object to which this particular missing property belongs to.
     * @param object
     */
    @Override
    public void setObject(IPersistentObject object)
    {
        this.object= object;
    }

    @Override
    public IPersistentObject getObject()
    {
        return this.object;
    }

    @Override
    public String getPromptMessage()
    {
        return this.promptMessage;
    }

    @Override
    public void setPromptMessage(String message)
    {
        this.promptMessage= message;
    }
    
    public String getDefaultValue()
    {
        return this.defaultValue;
    }
    
    @Override
    public void setDefaultValue(String value)
    {
        this.defaultValue= value;
    }
}
