/*
 * Fixed set of two class type kinds, each wrapping an int ID. Equality compares only the IDs, and
 * toString maps the ID back to its constant name.
 */
package com.lansadex.uiinfrastructure.opener.types;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public class ClassTypeEnum {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.opener.types.ClassTypeEnum");

    /**
     * 0 for PTCLASSTYPE and 1 for UICLASSTYPE; set once in the constructor.
     */
    private int m_classTypeID;

    public static final ClassTypeEnum PTCLASSTYPE = new ClassTypeEnum(0);
    public static final ClassTypeEnum UICLASSTYPE = new ClassTypeEnum(1);
    public static final ClassTypeEnum[] m_classTypeEnums = {PTCLASSTYPE, UICLASSTYPE};

    /**
     * Private, so the two static constants are the only instances.
     */
    private ClassTypeEnum(int classTypeID) {
        m_classTypeID = classTypeID;
    }

    public String toString() {
        String classType = "UNDEFINED";

        switch (m_classTypeID) {
            case 0:
                classType = "PTCLASSTYPE";
                break;
            case 1:
                classType = "UICLASSTYPE";
                break;
            // Any other ID prints as UNDEFINED.
            default:
                break;
        }
        return classType;
    }

    public int GetID() {
        return m_classTypeID;
    }

    public final boolean equals(Object o) {
        boolean retval = false;

        try {
            // A null argument throws NullPointerException and a non-ClassTypeEnum argument throws
            // ClassCastException; both are caught and logged, and the method returns false.
            retval = ((ClassTypeEnum) o).GetID() == m_classTypeID;
        }
        catch (Exception e) {
            log.Error(e, "Invalid comparison");
        }
        return retval;
    }

}
