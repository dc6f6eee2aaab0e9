/*
 * Declares two public string constants, FIRST_COLUMN ("First") and SECOND_COLUMN ("Second").
 */
package com.quamera.ccilsale;

public class Constants {

	public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";

}
