/*
 * Exposes an error as four strings: user message, full message, error code and stack trace.
 */
package com.lansadex.tags.engine.interfaces.helper;

public interface IErrorData {
   String GetUserMessage();

   String GetFullMessage();

   String GetErrorCode();

   String GetStackTrace();
}
