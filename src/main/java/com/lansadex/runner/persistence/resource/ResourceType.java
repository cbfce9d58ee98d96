package com.lansadex.runner.persistence.resource;

/**
 * Represents the type of resource
 * from the persistence layer.
 */
public class ResourceType {
    /**
     * Each integer code pairs with a display string below. Adding a type means updating both
     * lookup methods.
     */
    public static final int WEB_PAGE = 0;
    public static final int WEB_SERVICE = 1;
    public static final int WEB_APPLICATION = 2;

    public static final String STR_WEB_PAGE = "Web Page";
    public static final String STR_WEB_SERVICE = "Web Service";
    public static final String STR_WEB_APPLICATION = "Web Application";

    /**
     * Returns the string associated with a resource type integer.
     * @param resourceType Integer that is a resource type.
     * @return String representation of the resource integer.
     * @throws Exception Thrown when the resource type is not recognized.
     */
    public static String getResourceType(int resourceType) throws Exception {
        String fullResourceType;

        // Codes outside 0 to 2, for example 3, throw an Exception.
        switch ( resourceType ) {
            case WEB_PAGE:
                fullResourceType = STR_WEB_PAGE;
                break;

            case WEB_SERVICE:
                fullResourceType = STR_WEB_SERVICE;
                break;

            case WEB_APPLICATION:
                fullResourceType = STR_WEB_APPLICATION;
                break;

            default:
                throw new Exception("Unknown resource type: " + resourceType);
        }

        return fullResourceType;
    }

    /**
     * 	Returns an integer from a string representation of a resource type.
     * @param resourceType This is a string that represents the resource type.
     * @return Integer that represents the resource type. This is an integer constant in the ResourceType class.
     * @throws Exception Thrown when the resource type is an unexpected value.
     */
    public static int getResourceType(String resourceType) throws Exception {
        int resourceTypeInt = 0;

        // The match ignores case, so "web page" returns 0. A null or unknown string throws an
        // Exception.
        if ( STR_WEB_PAGE.equalsIgnoreCase(resourceType) ) {
            resourceTypeInt = WEB_PAGE;
        } else if ( STR_WEB_SERVICE.equalsIgnoreCase(resourceType) ) {
            resourceTypeInt = WEB_SERVICE;
        } else if ( STR_WEB_APPLICATION.equalsIgnoreCase(resourceType) ) {
            resourceTypeInt = WEB_APPLICATION;
        } else {
            throw new Exception("unexpected resource type: " + resourceType);
        }

        return resourceTypeInt;
    }

}
