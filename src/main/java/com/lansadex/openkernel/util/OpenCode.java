package com.lansadex.openkernel.util;

/**
 * Code checks of the OpenKernel.
 */
public class OpenCode
{
    /**
     * Throws an IllegalStateException with the message when the condition is false.
     */
    public static void Assert(boolean condition, String message)
    {
        if (!condition)
        {
            throw new IllegalStateException(message);
        }
    }
}
