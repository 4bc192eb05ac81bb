/*
 * Holds one group of application settings as a type label plus a string-to-string map, exposed as
 * MFTData and marked as an XML root element. The type label serves as both id and name, so two
 * instances with the same type report the same identity.
 */
package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class holding the general MFT settings of the application
 * 
 * 
 */
@XmlRootElement
public class MFTSettings implements Serializable, MFTData
{
	private static final long	serialVersionUID	= 5795716977868214964L;
	private String				propertyType;
	private Map<String, String>	propertyValues;
	
	
	/**
	 * Stores the caller's map reference without copying it, so later changes to that map show
	 * through getPropertyValues.
	 */
	public MFTSettings(String type, Map<String, String> propertyValues)
	{
		this.propertyType = type;
		this.propertyValues = propertyValues;
	}
	

	public void setPropertyType(String propertyType)
    {
        this.propertyType = propertyType;
    }


    /**
     * Default Constructor
     */
	public MFTSettings()
	{
	}// MFTSettings
	
	
	/**
	 * Returns null for an instance built by the no-argument constructor until setPropertyType is
	 * called.
	 */
	@Override
	public String getId()
	{
		return propertyType;
	}


	@Override
	public String getName()
	{
		return propertyType;
	}


	public String getPropertyType()
	{
		return propertyType;
	}


	public Map<String, String> getPropertyValues()
	{
		return propertyValues;
	}


	public void setPropertyValues(Map<String, String> propertyValues)
	{
		this.propertyValues = propertyValues;
	}
	

}
