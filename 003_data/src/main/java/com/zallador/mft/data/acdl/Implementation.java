package com.zallador.mft.data.acdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The implementation.generic element: the type of the asset or composite it belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Implementation")
public class Implementation
{

    @XmlAttribute(name = "type", required = true)
    protected String type;

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        this.type = value;
    }
}
