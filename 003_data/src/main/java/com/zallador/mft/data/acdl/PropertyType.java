package com.zallador.mft.data.acdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for PropertyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PropertyType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="many" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="data_type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="isSecure" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyType", propOrder = {
    "value"
})
public class PropertyType
{

    // Holds the element's simple content as a list of values, created on first access by getValue.
    @XmlValue
    @XmlSchemaType(name = "anySimpleType")
    protected List<Object> value;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // many and isSecure are kept as Boolean so an absent attribute stays null. Their getters turn
    // null into false.
    @XmlAttribute(name = "many")
    protected Boolean many;
    // The field is named dataType, but the XML attribute is "data_type".
    @XmlAttribute(name = "data_type")
    protected String dataType;
    @XmlAttribute(name = "isSecure")
    protected Boolean isSecure;
    @XmlAttribute(name = "displayName")
    protected String displayName;

    /**
     * Gets the value of the value property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the value property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getValue()
    {
        // Never returns null. The live list is returned, so changes apply to the bound object.
        if (value == null) {
            value = new ArrayList<Object>();
        }
        return this.value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the many property.
     * 
     */
    public boolean isMany()
    {
        // An absent many attribute reads as false.
        if (many == null) {
            return false;
        } else {
            return many;
        }
    }

    /**
     * Sets the value of the many property.
     * 
     */
    public void setMany(Boolean value)
    {
        this.many = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType()
    {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value)
    {
        this.dataType = value;
    }

    /**
     * Gets the value of the isSecure property.
     * 
     */
    public boolean isIsSecure()
    {
        // An absent isSecure attribute reads as false.
        if (isSecure == null) {
            return false;
        } else {
            return isSecure;
        }
    }

    /**
     * Sets the value of the isSecure property.
     * 
     */
    public void setIsSecure(Boolean value)
    {
        this.isSecure = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

}
