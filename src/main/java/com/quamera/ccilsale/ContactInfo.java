/*
 * Mutable record for one history row. NewHistory.createListNew assigns its protected fields
 * directly, which compiles because both classes share a package. Every field is a String copied
 * unchanged from the server's JSON.
 */
package com.quamera.ccilsale;

public class ContactInfo {

 
    protected String date;
    protected String name;
    protected String entryTime;
    protected String membershipNo;
    protected String month;
    protected String updateTime;
    protected String status;
    protected String id;
    /**
     * These prefix constants are static and final, so instances never carry their own copies.
     */
    protected static final String NAME_PREFIX = "Name_";
    protected static final String SURNAME_PREFIX = "Surname_";
    protected static final String MEMBERSHIP_NO_PREFIX = "Membership No";
}
