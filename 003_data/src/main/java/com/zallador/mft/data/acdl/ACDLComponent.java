package com.zallador.mft.data.acdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ACDLComponent complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ACDLComponent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}implementation.generic"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}property"/>
 *           &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}dependsOn"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="isDeployable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACDLComponent", propOrder = {
    "implementationGeneric",
    "propertyOrDependsOn"
})
public class ACDLComponent
{

    // Marked required, and propOrder puts it ahead of any property or dependsOn element.
    @XmlElement(name = "implementation.generic", required = true)
    protected Implementation implementationGeneric;
    // The element name picks the Java type when reading, and the object's type picks the element
    // name when writing. Mixed property and dependsOn entries keep their document order in one
    // list.
    @XmlElements({
        @XmlElement(name = "property", type = PropertyType.class),
        @XmlElement(name = "dependsOn", type = DependsOn.class)
    })
    protected List<Object> propertyOrDependsOn;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "displayName")
    protected String displayName;
    // Kept as a Boolean so an absent attribute stays null and can be told apart from an explicit
    // false.
    @XmlAttribute(name = "isDeployable")
    protected Boolean isDeployable;

    /**
     * Gets the value of the implementationGeneric property.
     * 
     * @return
     *     possible object is
     *     {@link Implementation }
     *     
     */
    public Implementation getImplementationGeneric()
    {
        return implementationGeneric;
    }

    /**
     * Sets the value of the implementationGeneric property.
     * 
     * @param value
     *     allowed object is
     *     {@link Implementation }
     *     
     */
    public void setImplementationGeneric(Implementation value)
    {
        this.implementationGeneric = value;
    }

    /**
     * Gets the value of the propertyOrDependsOn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the propertyOrDependsOn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyOrDependsOn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     * {@link DependsOn }
     * 
     * 
     */
    public List<Object> getPropertyOrDependsOn()
    {
        // Created on first access so callers never get null. The list is live, so adding to it
        // changes what is marshalled.
        if (propertyOrDependsOn == null) {
            propertyOrDependsOn = new ArrayList<Object>();
        }
        return this.propertyOrDependsOn;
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

    /**
     * Gets the value of the isDeployable property.
     * 
     */
    public boolean isIsDeployable()
    {
        // An absent isDeployable attribute counts as deployable: null reads as true.
        if (isDeployable == null) {
            return true;
        } else {
            return isDeployable;
        }
    }

    /**
     * Sets the value of the isDeployable property.
     * 
     */
    public void setIsDeployable(Boolean value)
    {
        this.isDeployable = value;
    }

}
