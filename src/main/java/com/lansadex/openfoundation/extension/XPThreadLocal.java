/*
 * Holds one value per thread: Set and Get act only on the calling thread's copy, which starts as
 * null.
 */
package com.lansadex.openfoundation.extension;

/**
 * Wrapper around java.lang.ThreadLocal.
 */
public class XPThreadLocal {

    private ThreadLocal var;

    public XPThreadLocal() {
        var = new ThreadLocal();
    }
    
	public void Set(Object o) {
		var.set(o);
	}
	public Object Get() {
		return var.get();
	}
}
