package com.lansadex.runner.impl.retriever;

import java.io.IOException;

/**
 * Decodes URL-encoded form data in place: "+" becomes a space and "%XX" the byte XX.
 */
public class UDecoder
{
    public void convert(ByteChunk bc) throws IOException
    {
        byte[] buf = bc.getBuffer();
        int start = bc.getStart();
        int end = start + bc.getLength();
        int out = start;
        for (int i = start; i < end; i++, out++)
        {
            byte b = buf[i];
            if (b == '+')
            {
                b = ' ';
            }
            else if (b == '%')
            {
                if (i + 2 >= end)
                    throw new IOException("Incomplete escape at the end of the form data");
                int hi = Character.digit(buf[i + 1], 16);
                int lo = Character.digit(buf[i + 2], 16);
                if (hi < 0 || lo < 0)
                    throw new IOException("Not a hexadecimal escape in the form data");
                b = (byte) ((hi << 4) + lo);
                i += 2;
            }
            buf[out] = b;
        }
        bc.setEnd(out);
    }
}
