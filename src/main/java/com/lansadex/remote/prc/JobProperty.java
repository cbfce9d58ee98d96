/*
 * Defines two job ObjectProperty constants, NextRunTime and LastRunTime, each wrapping the XP
 * property of the same name. The private constructor records them in declaration order.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPJobProperty;

public class JobProperty extends ObjectProperty {
    private JobProperty(
            XPJobProperty prop
    ) {
        super(prop);
        properties[classCount] = this;
        classCount++;

    }

    /**
     * Two slots, one per constant. This array and the counter sit above the constants so static
     * initialization creates them before the constructors run.
     */
    private static JobProperty[] properties = new JobProperty[2];

    private static int classCount = 0;
    public static final JobProperty NextRunTime =
            new JobProperty(XPJobProperty.NextRunTime)
    ;
    public static final JobProperty LastRunTime =
            new JobProperty(XPJobProperty.LastRunTime);

}
