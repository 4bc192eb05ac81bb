/*
 * Maps one buildInfo element through its fields rather than its accessors: a name attribute that
 * the mapping marks as required, and a value attribute that may be absent, each with a plain
 * getter and setter.
 */
package com.zallador.mft.data.acdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The buildInfo element: one name and value pair describing the build of a composite.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuildInfo")
public class BuildInfo
{

    @XmlAttribute(name = "name", required = true)
    protected String name;
    /**
     * This attribute is optional, so the field stays null after unmarshalling an element that
     * leaves it out.
     */
    @XmlAttribute(name = "value")
    protected String value;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
