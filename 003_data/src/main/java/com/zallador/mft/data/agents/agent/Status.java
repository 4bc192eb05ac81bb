package com.zallador.mft.data.agents.agent;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for status.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="status">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="INSTALLED"/>
 *     &lt;enumeration value="ENABLED"/>
 *     &lt;enumeration value="DISABLED"/>
 *     &lt;enumeration value="NOTAVAILABLE"/>
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "status")
@XmlEnum
public enum Status implements Serializable {

	/**
	 * Each constant has a stored number (1 to 4) and a display text. The from* methods below rely
	 * on both.
	 */
	INSTALLED("Installed", 1), ENABLED("Enabled", 2), DISABLED("Disabled", 3), NOTAVAILABLE("Not Available", 4);

	private int dbValue;
	private String displayValue;

	private Status(final String displayValue, final int dbValue) {
		this.displayValue = displayValue;
		this.dbValue = dbValue;
	}

	public String value() {
		return name();
	}

	/**
	 * Uses the constant name, for example "NOTAVAILABLE". It throws on unknown names or null.
	 */
	public static Status fromValue(String v) {
		return valueOf(v);
	}

	public int getDbValue() {
		return dbValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public static Status fromDisplayValue(String v) {

		// Matching is exact and case-sensitive. Null throws NullPointerException, and unmatched
		// text returns INSTALLED.
		switch (v) {
		case "Installed":
			return Status.INSTALLED;
		case "Enabled":
			return Status.ENABLED;
		case "Disabled":
			return Status.DISABLED;
		case "Not Available":
			return Status.NOTAVAILABLE;
		default:
			return Status.INSTALLED;

		}
	}

	public static Status fromDbValue(int status) {
		// Any number outside 1 to 4 maps to INSTALLED rather than failing.
		switch (status) {
		case 1:
			return Status.INSTALLED;
		case 2:
			return Status.ENABLED;
		case 3:
			return Status.DISABLED;
		case 4:
			return Status.NOTAVAILABLE;
		default:
			return Status.INSTALLED;
		}
	}
}
