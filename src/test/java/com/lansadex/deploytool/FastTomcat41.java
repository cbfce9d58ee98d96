package com.lansadex.deploytool;

import com.lansadex.deploytool.tomcat.Tomcat41;

/** Tomcat41 without its fixed waits (minutes per command), loaded by the tasks through appserverclass. */
public class FastTomcat41 extends Tomcat41 {
    @Override
    protected void pause(int milliseconds) {
    }
}
