/*
 * Shares a NOUSER id generated once at class load, and two distinct codes.
 */
package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.config.ConfigHelper;

interface
Constants {
    
    String NOUSER = ConfigHelper.generateId();
    int DISCARD = 1;
    int ROLLBACK = 2;
}
