/*
 * Defines the ten HTML input subtypes, each instance pairing the text written into an input's type
 * attribute with an integer code from 1 to 10. The integer codes let code switch on a subtype,
 * while the shared instances let callers compare subtypes with ==.
 */
package com.lansadex.xpshared.htmlelements;

public class HTMLInputTypes {
    public static final int BUTTON = 1;
    public static final int CHECKBOX = 2;
    public static final int FILE = 3;
    public static final int HIDDEN = 4;
    public static final int IMAGE = 5;
    public static final int PASSWORD = 6;
    public static final int RADIO = 7;
    public static final int RESET = 8;
    public static final int SUBMIT = 9;
    public static final int TEXT = 10;

    /**
     * Each constant's string is what HTMLInput writes after type=" when it renders its opening
     * tag.
     */
    public static final HTMLInputTypes BUTTON_TYPE = new HTMLInputTypes("button", BUTTON);
    public static final HTMLInputTypes CHECKBOX_TYPE = new HTMLInputTypes("checkbox", CHECKBOX);
    public static final HTMLInputTypes FILE_TYPE = new HTMLInputTypes("file", FILE);
    public static final HTMLInputTypes HIDDEN_TYPE = new HTMLInputTypes("hidden", HIDDEN);
    public static final HTMLInputTypes IMAGE_TYPE = new HTMLInputTypes("image", IMAGE);
    public static final HTMLInputTypes PASSWORD_TYPE = new HTMLInputTypes("password", PASSWORD);
    public static final HTMLInputTypes RADIO_TYPE = new HTMLInputTypes("radio", RADIO);
    public static final HTMLInputTypes RESET_TYPE = new HTMLInputTypes("reset", RESET);
    public static final HTMLInputTypes SUBMIT_TYPE = new HTMLInputTypes("submit", SUBMIT);
    public static final HTMLInputTypes TEXT_TYPE = new HTMLInputTypes("text", TEXT);
    
    private String sTypeName = null;
    private int iType;
    /**
     * The constructor is private, so the ten constants above are the only instances that can
     * exist.
     */
    private HTMLInputTypes(String s, int i) {
        sTypeName = s;
        iType = i;
    }
    
    /**
     * HTMLInput switches on this code in ValidateName to pick the name prefix each subtype must
     * start with.
     */
    public int ToInt() {
        return iType;
    }
    
    /**
     * The capital T means this does not override Object.toString, so string concatenation on an
     * instance will not produce the type name.
     */
    public String ToString() {
        return sTypeName;
    }
    
    /**
     * Maps a code to its type name without needing an instance; any code outside 1 to 10, for
     * example 0, falls through the switch and returns null.
     */
    public static String ToString(int iType){
        String sTemp = null;
        switch (iType) {
          case BUTTON:
              sTemp = "button";
              break;
          case CHECKBOX:
              sTemp = "checkbox";
              break;
          case FILE:
              sTemp = "file";
              break;
          case HIDDEN:
              sTemp = "hidden";
              break;
          case IMAGE:
              sTemp = "image";
              break;
          case PASSWORD:
              sTemp = "password";
              break;
          case RADIO:
              sTemp = "radio";
              break;
          case RESET:
              sTemp = "reset";
              break;
          case SUBMIT:
              sTemp = "submit";
              break;
          case TEXT:
              sTemp = "text";
              break;
        }
        return sTemp;
    }

}
