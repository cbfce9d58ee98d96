/*
 * Defines a closed set of three ObjectProperty constants, each wrapping the XP external-operation
 * property of the same name. The private constructor records each instance in a static array in
 * declaration order.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPExternalOperationProperty;

public class ExternalOperationProperty extends ObjectProperty {
    private ExternalOperationProperty(
            XPExternalOperationProperty prop
    ) {
        super(prop);
        properties[classCount] = this;
        classCount++;

    }

    /**
     * Holds exactly three slots, one per constant. Static fields initialize in textual order, so
     * this array and the counter must stay above the constants, or the constructor would write
     * into a null array.
     */
    private static ExternalOperationProperty[] properties = new ExternalOperationProperty[3];

    private static int classCount = 0;
    public static final ExternalOperationProperty CommandLine =
            new ExternalOperationProperty(XPExternalOperationProperty.CommandLine)
    ;
    public static final ExternalOperationProperty RunAsUser =
            new ExternalOperationProperty(XPExternalOperationProperty.RunAsUser)
    ;
    public static final ExternalOperationProperty RunAsPassword =
            new ExternalOperationProperty(XPExternalOperationProperty.RunAsPassword);

}
