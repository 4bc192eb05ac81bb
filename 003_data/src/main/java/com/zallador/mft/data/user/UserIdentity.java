package com.zallador.mft.data.user;

import java.io.Serializable;

/**
 * Identifies a user, role or group by an id plus a one-letter type. The type defaults to USER.
 */
public class UserIdentity implements Serializable {
	public static final String USER = "U";
	public static final String ROLE = "R";
	public static final String GROUP = "G";
	
	private static final long serialVersionUID = 1113799434508676095L;

	String id;
	String userType = USER;
	
	public UserIdentity() {
	}
	
	public UserIdentity(String userId, String userType) {
		this.id = userId;
		this.userType = userType;
	}
	
	public String getUserId() {
		return id;
	}
	public void setUserId(String userId) {
		this.id = userId;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	
	@Override
	public String toString() {
		// For example id "42" with type "U" gives "42-U", and a null id gives "null-U".
		return id + "-" + userType; 
	}
	
	/**
	 * <p>Two instances of UserIdentity are deemed equal when the ID and UserType are the same.</p>
	 * @param object to compare to object. The object must be an instance of UserIdentity.
	 * @return true when compared instances are equal. Otherwise false.
	 */
	@Override
	public boolean equals(Object object) {
		boolean isSame = false;

		if (object != null && object instanceof UserIdentity) {
			// Equality is decided by comparing the toString forms, so two instances with a null id
			// and the same type are equal.
			isSame = this.toString().equals(object.toString());
		} 
		
		return isSame;
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}
	
}
