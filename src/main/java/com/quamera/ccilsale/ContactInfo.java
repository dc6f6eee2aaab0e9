package com.quamera.ccilsale;

public class ContactInfo {

 
    protected String date;
    protected String name;
    protected String surname;
    protected String email;
    protected String month;
    protected String updateTime;
    protected String status;
    protected String id;
    protected static final String NAME_PREFIX = "Name_";
    protected static final String SURNAME_PREFIX = "Surname_";
    protected static final String EMAIL_PREFIX = "Membership No";
}
