/*
 * Logs remote stub calls, with subclasses choosing how values are rendered.
 * onBeforeRemoteMethodCall logs the method and its arguments when function logging is on, then
 * starts a performance timer. onAfterRemoteMethodCall stops that timer and logs the rendered
 * return value, capped at 500 characters. The exception callbacks log at warning or error level.
 * The perfStart field ties each after call to the before call that precedes it, so the two must be
 * called in that order.
 */
package com.lansadex.remote.prc.instrumentation;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;
import com.lansadex.remote.util.xp.OpenLogHelper;

public abstract class AbstractPrcRatStubAdapterInstrumentation implements IXPStubAdapterInstrumentation
{
	/**
	 * Set by the two-argument constructor; the no-argument constructor leaves it null, so a
	 * subclass using that one must assign it before any callback runs.
	 */
	protected IOKLogger _logger;
	private static final int WRAP_LINE_MARGIN = 60;
    private static final int MESSAGE_SIZE_CHARS_LIMIT = 500;
	
	/**
	 * This constructor is for use by subclasses that implement this ABC via inheritance (rather than creating
	 * an instance directly) and the default Logger instance creation is undesired.
	 */
    public AbstractPrcRatStubAdapterInstrumentation() 
    {
    }

    public AbstractPrcRatStubAdapterInstrumentation(String apiLocationName, String packageNameForLogging)
    {
        _logger = OpenLogHelper.GetLogger(apiLocationName, shortNameFor(packageNameForLogging));
    }
    		
	
	/**
	 * This is similar to toString, but it allows subclasses to tailor the implementation to specific classes of objects.
	 * For example one might want to represent a file differently than a user.
	 */
    protected abstract String render(Object value);
    
    
    /**
     * An Object[] becomes its length plus its elements, each rendered recursively, e.g. (2) {R,
     * null} where R is render of the first element; anything else, including primitive arrays,
     * goes through render.
     */
    private void renderValueOn(Object value, XPStringBuilder buf)
    {
        if (value == null) {
        	buf.Append("null");
        }
        else if (value instanceof Object[]) {
        	Object[] valArray = (Object[]) value;
            buf.Append("(");
            buf.Append(valArray.length);
            buf.Append(") {");
            for (int i=0; i<valArray.length; i++) {
                renderValueOn(valArray[i], buf);
                if (i < valArray.length-1) {
                    buf.Append(", ");
                }
            }
            buf.Append("}");
        }
        else {
            buf.Append(render(value));
        }
    }
    
    
    private String addRemoteKeyword(String methodName)
    {
        return new StringBuffer().append("(remote) ").append(methodName).toString();
    }
    
    
	/**
	 * Builds text such as (remote) getUser args id=R, loginToken present with a trailing space;
	 * argValues is read at each argName's index, so it must be at least as long as argNames.
	 */
	private String renderMethodAndArgs(String methodName, String[] argNames, Object[] argValues)
    {
        XPStringBuilder buf = new XPStringBuilder(addRemoteKeyword(methodName));
		buf.Append(" args ");
		if (argNames.length > 0)
        {
			for (int i=0; i < argNames.length; i++)
            {
				buf.Append(argNames[i]);
				// The loginToken value is never written out, only whether it is null, the empty
				// string, or present.
				if ("loginToken".equals(argNames[i]))	// Hard coded "feature"
                {					
					buf.Append(' ');
					if (argValues[i] == null)
						buf.Append("null");
					else if ("".equals(argValues[i]))
						buf.Append("empty");
					else {
						buf.Append("present");
					}
				}
				else {
					buf.Append('=');
					renderValueOn(argValues[i], buf);
				}
			  
				if (i < argNames.length-1)
					buf.Append(',');
				buf.Append(' ');
			}
		}
		else {
			buf.Append("none");
		}

        return buf.ToString();
	}
		
	
    /**
     * When the last dot is past index 0, keeps the text after it, so a.b.Logs gives Logs;
     * otherwise the full name is used.
     */
    private String shortNameFor(String longName)
    {
		int i = XPStringUtility.LastIndexOf(longName, '.');
		String shortName = (i > 0 ? XPStringUtility.Substring(longName, i+1) : longName);
		return shortName;
    }

    
	// <IXPStubAdapterInstrumentation>
	
    
    public void onRemoteMethodCallDeclaredException(String methodName, Exception declaredException)
    {
        _logger.Warn(declaredException, addRemoteKeyword(methodName));
    }
    
    
    public void onRemoteMethodCallTransportException(String methodName, Throwable transportException)
    {
        _logger.Error(transportException, "{0}: Transport Exception", addRemoteKeyword(methodName));
    }
    
    
    public void onRemoteMethodCallUndeclaredException(String methodName, XPUndeclaredBackEndException undeclaredException)
    {
        //useful if backend passes on some undeclared checked exception
        //wrapped to make it runtime
        _logger.Warn(undeclaredException, "{0}: Undeclared Exception Type", addRemoteKeyword(methodName));
    }
    
    protected long perfStart;
    
	public void onBeforeRemoteMethodCall(String methodName, String[] argNames, Object[] argValues)
	{
		if (_logger.IsFunctionEnabled())
        {
			String methodAndArgs = renderMethodAndArgs(methodName, argNames, argValues);
            _logger.FunctionBegin(methodAndArgs);
		}
		// The timer starts after argument rendering, so formatting time is left out of the
		// measurement.
		perfStart = _logger.PerformanceBegin();
	}
    
	
	public void onAfterRemoteMethodCall(String methodName, boolean isVoid, Object returnValue)
	{
        String remoteMethodName = addRemoteKeyword(methodName);
        // Stopping the timer first keeps the rendering of the return value out of the measurement.
        _logger.PerformanceEnd(remoteMethodName, perfStart);
        if (_logger.IsFunctionEnabled())
        {
            XPStringBuilder buf = new XPStringBuilder(remoteMethodName);
            buf.Append(" returns ");
            try {
            	// A void call passes the string void through render instead of the return value.
            	renderValueOn(isVoid ? "void" : returnValue, buf);
            }
            catch (Exception e) {
                _logger.FunctionEnd(new StringBuffer().append(remoteMethodName).append(" logging problem: ").append(XPException.ExceptionToString(e)).toString());
                return;
            }
            // For example, a 620 character message is cut to 488, and the 12 character suffix
            // brings it to exactly 500.
            if (buf.GetLength() > MESSAGE_SIZE_CHARS_LIMIT)
            {
                buf.SetLength(MESSAGE_SIZE_CHARS_LIMIT - 12);
                buf.Append(" (truncated)");
            }
            _logger.FunctionEnd(buf.ToString());
        }
        else {
            // Function end is logged by name even when function logging is off.
            _logger.FunctionEnd(remoteMethodName);
        }            
	}
		
	// </IXPStubAdapterInstrumentation>
}
