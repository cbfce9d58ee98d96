package com.lansadex.remote.rat.instrumentation;

import com.lansadex.remote.rat.XPUndeclaredBackEndException;

/**
 * Hooks a stub adapter calls around each remote call: before it, after it returns, and when it
 * ends in a declared exception, a transport failure or an undeclared back-end exception.
 */
public interface IXPStubAdapterInstrumentation {

    void onBeforeRemoteMethodCall(String methodName, String[] argNames, Object[] argValues);

    void onAfterRemoteMethodCall(String methodName, boolean isVoid, Object returnValue);

    void onRemoteMethodCallDeclaredException(String methodName, Exception declaredException);

    void onRemoteMethodCallTransportException(String methodName, Throwable transportException);

    void onRemoteMethodCallUndeclaredException(String methodName, XPUndeclaredBackEndException undeclaredException);
}
