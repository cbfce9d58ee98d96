package com.lansadex.runner.impl.retriever;

import java.io.UnsupportedEncodingException;

/**
 * A window (start, length) on a byte array, with the text encoding its bytes are read in; used
 * to split and decode form data without copying it.
 */
public class ByteChunk
{
    private byte[] m_buffer;
    private int m_start;
    private int m_end;
    private String m_encoding;

    public void setBytes(byte[] buffer, int start, int length)
    {
        m_buffer = buffer;
        m_start = start;
        m_end = start + length;
    }

    public byte[] getBuffer()
    {
        return m_buffer;
    }

    public int getStart()
    {
        return m_start;
    }

    public int getLength()
    {
        return m_end - m_start;
    }

    /** Shortens the window to the given length (UDecoder decodes in place). */
    void setEnd(int end)
    {
        m_end = end;
    }

    public void setEncoding(String encoding)
    {
        m_encoding = encoding;
    }

    /** Drops the buffer and the encoding. */
    public void recycle()
    {
        m_buffer = null;
        m_start = 0;
        m_end = 0;
        m_encoding = null;
    }

    /** The first index of c in bytes[start, end), or -1. */
    public static int indexOf(byte[] bytes, int start, int end, char c)
    {
        for (int i = start; i < end; i++)
        {
            if (bytes[i] == c)
                return i;
        }
        return -1;
    }

    /** The bytes as text in the encoding (ISO-8859-1 when none is set). */
    @Override
    public String toString()
    {
        if (null == m_buffer)
            return null;
        try
        {
            return new String(m_buffer, m_start, getLength(), null == m_encoding ? "ISO-8859-1" : m_encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            return new String(m_buffer, m_start, getLength(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }
}
