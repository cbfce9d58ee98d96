/*
 * Holds the identifiers of the known startup checks; each constant pairs a numeric id with a
 * display name, and checks and their prerequisite lists refer to each other through these
 * constants.
 */
package com.lansadex.runner.validation.startup;

public class StartupCheckConstants
{
    public enum STARTUP_CHECK
    {
        CONFIG_EXISTS(1000, "Config Settings Check"),
        ENV_VARS(1001, "Environment variable Check");
        private int id;
        
        private String name;
        
        STARTUP_CHECK(int id, String name)
        {
            this.id = id;
            if(null == name)
            {
                throw new RuntimeException("this enum cannot have an empty name");
            }
            this.name = name;
        }
        
        public int getId()
        {
            return id;
        }
        
        public String getName()
        {
            return name;
        }
        
    }

}
