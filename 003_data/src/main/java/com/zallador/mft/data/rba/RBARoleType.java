/*
 * Enum of three principal kinds, each with a stored integer code, a description and a one-letter
 * identity. fromValue maps stored codes back to constants, and getEnumValue maps exact constant
 * names, turning a bad name into an IOException that lists the valid names.
 */
package com.zallador.mft.data.rba;

import java.io.IOException;
import java.util.Arrays;

public enum RBARoleType {
	
	User(0,"User","U"),
	Role(1,"Role","R"),
	Group(2,"Group","G");
	
	int dbEntry;
	String description;
	String userIdentity;
	
	RBARoleType(int entry, String description, String identifier) {
		this.dbEntry = entry;
		this.description = description;
		this.userIdentity = identifier;
	}

	public int getDbEntry() {
		return dbEntry;
	}
	
	/**
	 * Every code other than 1 or 2 falls back to User, so 0, 7 and -1 all give User.
	 */
	public static RBARoleType fromValue(int value) {
		if(value==2) {
			return Group;
		}
		else if(value==1) {
			return Role;
		}
		else {
			return User;
		}
	}

	public String getDescription() {
		return description;
	}

	public static RBARoleType getEnumValue(String roleType) throws IOException {
		try {
			return RBARoleType.valueOf(roleType);
		}
		catch(IllegalArgumentException ie) {
			throw new IOException("Valid values of Role type: "+Arrays.toString(RBARoleType.values()));
		}
	}

	public String getUserIdentity() {
		return userIdentity;
	}
	
	
	
	
}
