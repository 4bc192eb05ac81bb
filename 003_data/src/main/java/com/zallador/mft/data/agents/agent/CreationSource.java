package com.zallador.mft.data.agents.agent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for creationSource.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="creationSource">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CC"/>
 *     &lt;enumeration value="AT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "creationSource")
@XmlEnum
public enum CreationSource implements Serializable {

	/**
	 * dbValue is the number stored and read back by fromDBValue. displayValue is what
	 * fromDisplayValue matches exactly.
	 */
	CC("Command Central", 1), AT("Active Transfer", 2);

	private String displayValue;
	private int dbValue;

	private CreationSource(String displayValue, int dbValue) {
		this.displayValue = displayValue;
		this.dbValue = dbValue;
	}

	public String value() {
		return name();
	}

	/**
	 * Matches the constant name ("CC" or "AT") exactly. valueOf throws on an unknown name or null.
	 */
	public static CreationSource fromValue(String v) {
		return valueOf(v);
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public int getDbValue() {
		return dbValue;
	}

	/**
	 * Any number other than 1 or 2 maps to CC.
	 */
	public static CreationSource fromDBValue(int dbValue) {
		switch (dbValue) {
		case 1:
			return CreationSource.CC;
		case 2:
			return CreationSource.AT;
		default:
			return CreationSource.CC;
		}

	}

	public static CreationSource fromDisplayValue(String v) {
		// A switch on a null string throws NullPointerException. Any unmatched text maps to CC.
		switch (v) {
		case "Command Central":
			return CreationSource.CC;
		case "Active Transfer":
			return CreationSource.AT;
		default:
			return CreationSource.CC;
		}

	}
}
