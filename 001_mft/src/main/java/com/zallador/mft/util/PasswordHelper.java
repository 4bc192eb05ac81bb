package com.zallador.mft.util;

import com.wm.app.b2b.server.OutboundPasswordManager;
import com.wm.passman.PasswordManagerException;
import com.wm.util.security.WmSecureString;

import java.security.SecureRandom;

/**
 * Password related utilities
 */
public class PasswordHelper {

    // a string to represent a stored password in an Inbound Service Profile
    public static final String STORED_PW_INDICATOR = "HANDLE";

    // Handle to use when storing process profile/delivery environment passwords
    private static final String MFT_HANDLE_PREFIX = "wm.mft.admin.";
    /**
     * Lengths are 28 for "wm.mft.admin.deliverService." and 32 for
     * "wm.mft.admin.deliverDestination.". The extract methods skip exactly that many characters.
     */
    private static final String SVC_PW_HANDLE_PREFIX = MFT_HANDLE_PREFIX + "deliverService.";
    private static final String DEST_PW_HANDLE_PREFIX = MFT_HANDLE_PREFIX + "deliverDestination.";
    //  handle string computed lengths
    private static final int SVC_PW_HANDLE_PREFIX_LEN = SVC_PW_HANDLE_PREFIX.length();
    private static final int DEST_PW_HANDLE_PREFIX_LEN = DEST_PW_HANDLE_PREFIX.length();

    /**
     * Create a handle to associate to a password used by a delivery service
     *
     * @param serviceName Name of delivery service (with namespace)
     * @return String handle
     */
    public static String createDeliveryServiceHandle(String serviceName) {
        return (SVC_PW_HANDLE_PREFIX + serviceName);
    }

    /**
     * Extract a delivery service alias name from its handle
     */
    public static String extractDeliveryServiceAlias(String handle) {
        String alias = null;
        // Only the length is used, e.g. "wm.mft.admin.deliverService.ns:svc" gives "ns:svc". Any
        // string longer than 28 characters yields its tail.
        int aliasIdx = SVC_PW_HANDLE_PREFIX_LEN;

        if (handle != null) {
            // A null handle, or one no longer than the prefix, gives null.
            if (handle.length() > aliasIdx) {
                alias = handle.substring(aliasIdx);
            }
        }

        return alias;
    }

    /**
     * Create a handle to associate to a password stored for a deliver destination
     *
     * @param destinationName Name of deliver destination
     * @return String handle
     */
    public static String createProfileDestinationHandle(String destinationName) {
        return (DEST_PW_HANDLE_PREFIX + destinationName);
    }

    /**
     * Extract a delivery destination alias name from its handle
     */
    public static String extractProfileDestinationAlias(String handle) {
        String alias = null;
        int aliasIdx = DEST_PW_HANDLE_PREFIX_LEN;

        if (handle != null) {
            // A null handle, or one of 32 characters or fewer, gives null.
            if (handle.length() > aliasIdx) {
                alias = handle.substring(aliasIdx);
            }
        }

        return alias;
    }

    /**
     * Store a password for a given handler name
     *
     * @param handle handle name use to store the password
     * @param password squelched password
     * @return true if password has been stored; false otherwise
     * @throws PasswordManagerException on password manager error
     */
    public static boolean storePassword(String handle, String password)
            throws PasswordManagerException {
        boolean result = false;

        // A null handle or null password stores nothing and returns false.
        if ((handle != null) && (password != null)) {
            WmSecureString secPwd = new WmSecureString(password);
            result = OutboundPasswordManager.storePassword(handle, secPwd);
        }

        return result;
    }

    /**
     * Retrieve the password associated to the given handle
     *
     * @param handle name used to store password
     * @return string password value or null if not found
     * @throws PasswordManagerException on password manager error
     */
    public static String retrievePassword(String handle)
            throws PasswordManagerException {
        String password = null;
        WmSecureString secPwd = null;

        if (handle != null) {
            secPwd = OutboundPasswordManager.retrievePassword(handle);
        }

        // A null handle, or a null result from the password manager, gives null.
        if (secPwd != null) {
            password = secPwd.toString();
        }

        return password;
    }

    /**
     * Remove the password associated to the given handle from password manager
     *
     * @param handle name used to store password
     * @return true password removed; false otherwise
     * @throws PasswordManagerException on password manager error
     */
    public static boolean removePassword(String handle)
            throws PasswordManagerException {
        boolean result = false;

        if (handle != null) {
            result = OutboundPasswordManager.removePassword(handle);
        }

        return result;
    }

    public static String makePassword() {
        // Counts come from system properties. The defaults are 2 upper, 4 lower, 1 special and 1
        // digit, which exactly fill the default minimum length of 8, so no padding is added.
        int nbrUpper = Integer.getInteger("watt.server.password.minUpperChars", 2).intValue();
        int nbrLower = Integer.getInteger("watt.server.password.minLowerChars", 4).intValue();
        int nbrSpecl = Integer.getInteger("watt.server.password.minSpecialChars", 1).intValue();
        int nbrDigit = Integer.getInteger("watt.server.password.minDigits", 1).intValue();
        int minLength = Integer.getInteger("watt.server.password.minLength", 8).intValue();
        StringBuffer sb = new StringBuffer(minLength);

        // The groups always appear in this fixed order, followed by lowercase padding. Only the
        // characters within each group are random.
        sb.append(getUpperChars(nbrUpper));
        sb.append(getLowerChars(nbrLower));
        sb.append(getSpecialChars(nbrSpecl));
        sb.append(getDigits(nbrDigit));

        int delta = nbrUpper + nbrLower + nbrSpecl + nbrDigit;
        // Example: minLength 12 with default counts appends 4 lowercase letters. If the counts add
        // up to more than minLength, the password is longer than minLength.
        if (delta < minLength) {
            sb.append(getLowerChars(minLength - delta));
        }

        return sb.toString();
    }

    private static char[] getUpperChars(int nbrChars) {

        // ASCII 65..90 is 'A'..'Z'. The others are 97..122 for 'a'..'z', 33..47 for '!'..'/', and
        // 48..57 for '0'..'9'.
        return generateChars(65, 90, nbrChars);
    }

    private static char[] getLowerChars(int nbrChars) {

        return generateChars(97, 122, nbrChars);
    }

    private static char[] getSpecialChars(int nbrChars) {

        return generateChars(33, 47, nbrChars);
    }

    private static char[] getDigits(int nbrChars) {

        return generateChars(48, 57, nbrChars);
    }

    private static char[] generateChars(int low, int high, int size) {
        char[] chars = new char[size];
        // Bounds are inclusive: nextInt(group) yields 0..group-1, so low..high. A negative size,
        // e.g. from a negative property, throws NegativeArraySizeException.
        int group = high - low + 1;
        SecureRandom r = new SecureRandom();

        for (int idx = 0; idx < size; idx++) {
            chars[idx] = (char) (low + r.nextInt(group));
        }

        return chars;
    }
}
