package com.lansadex.runner.webinjector.eval;

import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.impl.IInjectLocation;

/**
 * A span [start, end) of the response body that an injector applies to.
 */
public class InjectLocation implements IInjectLocation
{
    private IInjector m_injector;
    private int m_nStartIndex;
    private int m_nEndIndex;

    public IInjector getInjector()
    {
        return m_injector;
    }

    public void setInjector(IInjector injector)
    {
        m_injector = injector;
    }

    public int getStartIndex()
    {
        return m_nStartIndex;
    }

    public void setStartIndex(int nStartIndex)
    {
        m_nStartIndex = nStartIndex;
    }

    public int getEndIndex()
    {
        return m_nEndIndex;
    }

    public void setEndIndex(int nEndIndex)
    {
        m_nEndIndex = nEndIndex;
    }
}
