package com.lansadex.runner.impl.retriever;

/**
 * A char buffer with a window (start, length) on it, filled by the caller.
 */
public class CharChunk
{
    private char[] m_buffer;
    private int m_start;
    private int m_end;

    public CharChunk(int initialSize)
    {
        m_buffer = new char[initialSize];
    }

    /** Makes the buffer hold at least size chars and empties the window; limit is not used. */
    public void allocate(int size, int limit)
    {
        if (null == m_buffer || m_buffer.length < size)
            m_buffer = new char[size];
        m_start = 0;
        m_end = 0;
    }

    public char[] getBuffer()
    {
        return m_buffer;
    }

    public void setChars(char[] chars, int start, int length)
    {
        m_buffer = chars;
        m_start = start;
        m_end = start + length;
    }

    /** Empties the window; the buffer is kept. */
    public void recycle()
    {
        m_start = 0;
        m_end = 0;
    }

    @Override
    public String toString()
    {
        return new String(m_buffer, m_start, m_end - m_start);
    }
}
