package com.zallador.mft.data.acdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for DependsOn complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DependsOn">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="logicalServer" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DependsOn", propOrder = {
    "value"
})
public class DependsOn
{

    // The element's text content, not a child element. An element with no text gives an empty
    // value.
    @XmlValue
    protected String value;
    // Optional attribute, so it is null when the dependsOn element does not carry it.
    @XmlAttribute(name = "logicalServer")
    protected String logicalServer;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Gets the value of the logicalServer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogicalServer()
    {
        return logicalServer;
    }

    /**
     * Sets the value of the logicalServer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogicalServer(String value)
    {
        this.logicalServer = value;
    }

}
