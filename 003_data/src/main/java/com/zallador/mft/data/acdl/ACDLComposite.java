package com.zallador.mft.data.acdl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ACDLComposite complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ACDLComposite">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}implementation.generic" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}property"/>
 *           &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}asset"/>
 *           &lt;element ref="{http://namespaces.zallador.com/acdl/1.0}buildInfo"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="displayName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="targetNamespace" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="runtimeVersion" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACDLComposite", propOrder = {
    "implementationGeneric",
    "propertyOrAssetOrBuildInfo"
})
public class ACDLComposite
{

    // Optional here (minOccurs 0), unlike in ACDLComponent, so this can be null after
    // unmarshalling.
    @XmlElement(name = "implementation.generic")
    protected Implementation implementationGeneric;
    // The element name decides the type. An "asset" element becomes an ACDLComponent, "property" a
    // PropertyType and "buildInfo" a BuildInfo. Any other object type in this list cannot be
    // written out. Order among the three kinds follows the document.
    @XmlElements({
        @XmlElement(name = "property", type = PropertyType.class),
        @XmlElement(name = "asset", type = ACDLComponent.class),
        @XmlElement(name = "buildInfo", type = BuildInfo.class)
    })
    protected List<Object> propertyOrAssetOrBuildInfo;
    // name, targetNamespace and runtimeVersion are all declared required attributes. displayName
    // is optional and may be null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "displayName")
    protected String displayName;
    // Bound as xs:anyURI in the schema, but held as a plain String with no URI check here.
    @XmlAttribute(name = "targetNamespace", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String targetNamespace;
    @XmlAttribute(name = "runtimeVersion", required = true)
    protected String runtimeVersion;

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
     * Gets the value of the propertyOrAssetOrBuildInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the propertyOrAssetOrBuildInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPropertyOrAssetOrBuildInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PropertyType }
     * {@link ACDLComponent }
     * {@link BuildInfo }
     * 
     * 
     */
    public List<Object> getPropertyOrAssetOrBuildInfo()
    {
        // Created on first access so callers never see null. The live list is returned, and
        // changes to it are what gets marshalled.
        if (propertyOrAssetOrBuildInfo == null) {
            propertyOrAssetOrBuildInfo = new ArrayList<Object>();
        }
        return this.propertyOrAssetOrBuildInfo;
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
     * Gets the value of the targetNamespace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetNamespace()
    {
        return targetNamespace;
    }

    /**
     * Sets the value of the targetNamespace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetNamespace(String value)
    {
        this.targetNamespace = value;
    }

    /**
     * Gets the value of the runtimeVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRuntimeVersion()
    {
        return runtimeVersion;
    }

    /**
     * Sets the value of the runtimeVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRuntimeVersion(String value)
    {
        this.runtimeVersion = value;
    }

}
