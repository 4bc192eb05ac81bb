/*
 * Enum of three access levels, each carrying a stored integer code, a priority and a readable
 * description. fromValue turns a stored code back into a constant, and getEnumValue turns an exact
 * constant name into one, reporting bad names as IOException.
 */
package com.zallador.mft.data.rba;

import java.io.IOException;
import java.util.Arrays;

public enum RBAAccessType {
	
	Administrator(0,10,"Administrator"),
	PartnerAdministrator(1,0,"Partner Administrator"),
	CustomAdministrator(2,5,"Custom Administrator");
	
	
	
	int dbEntry;
	/**
	 * Priority does not follow the code order: Administrator 10, CustomAdministrator 5,
	 * PartnerAdministrator 0.
	 */
	int priority;
	String description;
	
	RBAAccessType(int entry, int priority, String description) {
		this.dbEntry = entry;
		this.priority =  priority;
		this.description = description;
	}

	public int getDbEntry() {
		return dbEntry;
	}

	public String getDescription() {
		return description;
	}

	public int getPriority() {
		return priority;
	}
	
	/**
	 * Any code other than 1 or 2, including 0, negatives and unknown values, maps to
	 * Administrator.
	 */
	public static RBAAccessType fromValue(int value) {
		if(value==2) {
			return CustomAdministrator;
		}
		else if(value==1) {
			return PartnerAdministrator;
		}
		else {
			return Administrator;
		}
	}

	/**
	 * Matches the constant name, not the description, and is case-sensitive: "CustomAdministrator"
	 * works but "Custom Administrator" throws. A null name makes valueOf throw
	 * NullPointerException, which is not caught here.
	 */
	public static RBAAccessType getEnumValue(String roleType) throws IOException {
		try {
			return RBAAccessType.valueOf(roleType);
		}
		catch(IllegalArgumentException ie) {
			throw new IOException("Valid values of Access type: "+Arrays.toString(RBAAccessType.values()));
		}
	}

	
	
	
}
