package com.lansadex.remote.util.xp;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.XPStringBuilder;

/**
 * Encoder function for encoding UNICODE  data
 * in a way that can be transmitted through http.  
 */
public class HttpHeaderCoder {

  /**
   * Translates an input String using an _Encode function.
   *
   * @param strInput  the String to translate
   * @return          the translated String
   */
  public static String HeaderEncode(String strInput) {
    int lngInputLen = strInput.length();
    // Each char becomes at most six chars (%uXXXX), so this capacity avoids regrowth.
    XPStringBuilder buffer = new XPStringBuilder(lngInputLen * 6);
    for(int i = 0; i < lngInputLen; i++) {
      char strChar = strInput.charAt(i);
      // Only ASCII letters and digits pass through unchanged, e.g. "a b" becomes "a%u0020b". Input
      // must not be null.
      if(HttpHeaderCoder.IsEncodableChar(strChar)) {
        String sTmpEncoding = HttpHeaderCoder.EncodeChar(strChar);
        buffer.Append(sTmpEncoding);
      }
      else {
        buffer.Append(strChar);
      }
    }
    return buffer.toString();
  }

  /**
   * Translates an input character using an _Encode function.
   *
   * @param strChar  the character to translate
   * @return         the translated String
   */
  public static String EncodeChar(char strChar) {
    // Hex digits are left-padded to four, e.g. ' ' (hex 20) gives %u0020.
    String strHexEncoding = XPInteger.ToHexString(strChar);
    int lenHexEncoding = strHexEncoding.length();
    switch(lenHexEncoding) {
    case 0:
      return "%u0000";
    case 1:
      return "%u000" + strHexEncoding;
    case 2:
      return "%u00" + strHexEncoding;
    case 3:
      return "%u0" + strHexEncoding;
    case 4:
      return "%u" + strHexEncoding;
    }
    return "%u" + strHexEncoding.substring(lenHexEncoding - 5, lenHexEncoding - 1);
  }

  /**
   * Determines if the provided character needs to be encoded.
   * Every character other than an ASCII letter or digit is encoded.
   *
   * @param strChar  the character to evaluate
   *
   * @return <code>boolean</code> return true if the provided character
   * needs to be encoded.
   */
  public static boolean IsEncodableChar(char strChar) {
    // '%' and '+' are encoded too, so HeaderDecode never misreads them as escape markers.
    if(strChar < '0' || strChar > '9') { // not a digit
      if(strChar < 'A' || strChar > 'Z') { // not an uppercase letter
        if(strChar < 'a' || strChar > 'z') { // not a lowercase letter
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Translates an input String using a _Decode function.
   *
   * @param strInput  the String to translate
   * @return          the translated String
   */
  public static String HeaderDecode(String strInput) {
    // Every '%' must be followed by 'u' and four hex digits, or by two hex digits; a shorter tail
    // makes the substring run past the end.
    if(strInput == null) {
      return null;
    }
    int inputLength = strInput.length();
    XPStringBuilder buffer = new XPStringBuilder(inputLength);
    for(int inputIndex=0; inputIndex < inputLength; inputIndex++) {
      char strChar = strInput.charAt(inputIndex);
      switch(strChar) {
      // Form-style '+' stands for a space; HeaderEncode never emits a bare '+'.
      case '+':
        strChar = ' ';
        break;
      case '%':
        if(strInput.charAt(inputIndex+1) == 'u') {
          strChar = (char) XPInteger.ParseInt(strInput.substring(inputIndex+2,
              inputIndex+6),(int) 16);
          // Skips 'u' and the four hex digits; the loop step covers the '%' itself.
          inputIndex+=5;
        }
        else {
          strChar = (char) XPInteger.ParseInt(strInput.substring(inputIndex+1,
              inputIndex+3),(int) 16);
          inputIndex+=2;
        }
        break;
      }
      buffer.Append(strChar);
    }
    return buffer.toString();
  }

}
