package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNotImplementedException;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * RC2 crypto encryption and decryption algorithm
 */
public class XPRC2Crypto implements IXPCrypto {

	private final static boolean m_bDebugging = false;

	private final static int MIN_ENCRYPTEDTEXT_SIZE	= 4;
	private final static int MAX_ENCRYPTEDTEXT_SIZE	= 514;
	private final static int MAX_PASSWORD_LEN		= 128;
	private final static int MAX_KEYTEXT_SIZE		= 255;
	private final static int MAX_ENCRYPTEDBIN_SIZE	= 257;
	private String BASE64DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	private String SECRET_DIGITS = "9s#.jx{';9)aQRB@6xo`a9gu43kgJZsJKGW929GAIJ@!49fci]b]1`jg4=FLK43A2(z}pWcHR#jk19sius84KD=_vz@&kd#@(jFjsKcks-158gjk3|sheh983HgH38Se";

/*****************************************************************************/
	public  static final char RC2_ENCRYPTION_MARKER_40			= 'P';

	private RC2       m_ownCipher             = null;
	private Random    m_random                = null;

	public XPRC2Crypto()
	{
		try
		{
			m_random = new Random();
		}
		catch ( Exception e2 )
		{
			throw XPException.GetInstance( e2 );
		}
	}

	public String Encrypt ( String strToEncrypt, String strKey )
	{
		byte[]	abText      = null;
		byte[]	abBytesOut  = null;
		byte[]	abTextTemp  = new byte[ strToEncrypt.getBytes().length ];
		String  strOutput   = null;
		String  strSecretKey = null;
		byte[]	abSecretKey  = null;

		try
		{
			abTextTemp  = strToEncrypt.getBytes( "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			throw XPException.GetInstance( e );
		}

		int iTextLen = abTextTemp.length;
		abText = new byte[ iTextLen + 1 ];
		System.arraycopy( abTextTemp, 0, abText, 0, iTextLen );
		abText[ iTextLen ] = (byte) 0;

		try
		{
			m_ownCipher = new RC2();
			
			strSecretKey = "";
			strSecretKey = strSecretKey + BASE64DIGITS.charAt( Math.abs( m_random.nextInt() % BASE64DIGITS.length() ) );
			strSecretKey = strSecretKey + BASE64DIGITS.charAt( Math.abs( m_random.nextInt() % BASE64DIGITS.length() ) );
			strSecretKey = strSecretKey + strKey;

			abSecretKey = GetCryptKey( strSecretKey );
			m_ownCipher.setKey( abSecretKey );
			abBytesOut = m_ownCipher.encrypt( abText );
		}
		catch ( Exception e )
		{
			throw XPException.GetInstance( e );
		}

		// append marker
		strOutput = "" + RC2_ENCRYPTION_MARKER_40;
		// append two random characters
		strOutput = strOutput + strSecretKey.substring( 0, 2 );
		// append the encrypted text
		strOutput = strOutput + XPBase64Coder.Encode( abBytesOut );

		return strOutput;
	}

	private byte[] GetCryptKey( String sKey )
	{
		int				iHash			= 0; // must be initialized
		byte[]			abKeyData		= null; // eventual key for RC2 encryptor
		byte[]			abKeyUTF8		= null; // key bytes plus one appended digit (for MD5 hashing)
		byte[]			arrbyteUTF8 = null; // first build this to append the extra byte
		if ( sKey.length() > 128 ) // max key length
		{
			throw new XPException( "ERROR: key length exceeds max" );
		}
		try
		{
			arrbyteUTF8 = sKey.getBytes( "UTF-8" );
			abKeyUTF8 = new byte[ arrbyteUTF8.length + 1 ]; // add byte at end for the digit
			System.arraycopy( arrbyteUTF8, 0, abKeyUTF8, 0, arrbyteUTF8.length );
			}
		catch( UnsupportedEncodingException e )
		{
			throw XPException.GetInstance( e );
		}

		for( int i = 0; i < arrbyteUTF8.length; i++ )
		{
			iHash ^= arrbyteUTF8[ i ];
		}
		if ( iHash < 0 )
		{
			iHash = 0;
		}
		// now append the (+ve int) character to the end of abKeyUTF8
		abKeyUTF8[ abKeyUTF8.length - 1 ] = (byte)(SECRET_DIGITS.charAt( iHash % SECRET_DIGITS.length() ));

		abKeyData = new byte[ 16 ];

		// set the first 5 bytes of the abKeyData to the MD5 hash of the key
		// and set the next 11 bytes to zero (for 5-byte or 40-bit keys)

		try
		{
			MD5 ownDigestor = new MD5();
			byte abDigested[] = new byte[ 16 ];
			ownDigestor.update( abKeyUTF8, abKeyUTF8.length );
			ownDigestor.md5final( abDigested );
			int idx;
			for ( idx = 0; idx < 5; idx++ )
			{
				abKeyData[idx] = abDigested[idx];
			}
			for ( idx = 5; idx < 16; idx++ )
			{
				abKeyData[idx] = 0;
			}
		}
		catch( Exception e )
		{
			throw XPException.GetInstance( e );
		}
		return abKeyData;
	}

	@SuppressWarnings("unused")
	private void PrintOutBytesArray( byte abBytesOut[ ] )
	{
		for ( int i = 0; i < abBytesOut.length; i++ )
			System.out.println( "\tByteArray["+i+"] = "+abBytesOut[i]+"/"+Integer.toHexString(abBytesOut[i]&0xff)+"  ["+(char)abBytesOut[i]+"]" );
	}

	// ================================
	// = Decryption                   =
	// ================================

	public String Decrypt ( String strToDecrypt, String strKey )
	{
		if ( ! CanDecrypt( strToDecrypt ) )
		{
			throw new XPIllegalArgumentException( "XPRC2Crypto.Decrypt(): " +
			                                       "The encrypted string is invalid, "+
			                                       "it does not start with a valid marker character." );
		}
		String strDecrypted = null;
		if ( RC2_ENCRYPTION_MARKER_40 == strToDecrypt.charAt( 0 ) )
		{
			byte [] abBytesIn = XPBase64Coder.Decode( strToDecrypt.substring( 3 ) );
			byte[] abBytesOut		= null;
			String strSecretKey		= null;
			byte[] abSecretKey		= null;
			try
			{
				m_ownCipher = new RC2();
				strSecretKey = strToDecrypt.substring( 1, 3 ) + strKey;
				abSecretKey = GetCryptKey( strSecretKey );
				m_ownCipher.setKey( abSecretKey );
				byte[] abBytesOutTemp = m_ownCipher.decrypt( abBytesIn );
				abBytesOut = new byte[ abBytesOutTemp.length - 1 ];
				System.arraycopy( abBytesOutTemp, 0, abBytesOut, 0, abBytesOutTemp.length - 1 );
				strDecrypted = new String( abBytesOut,"UTF-8" );
			}
			catch (Exception e)
			{
				throw XPException.GetInstance( e );
			}
		}
		else // legacy hex-encoded, bit-rotated format
		{
			int  iOutputSize = DecipheredTextSize( strToDecrypt );
			byte retval[] = new byte[iOutputSize];
			int  numBytes = DecipherData( retval, strToDecrypt, strKey, iOutputSize );
			if ( 0 == numBytes )
			{
				strDecrypted = "";
			}
			else
			{
				byte[] res = new byte[numBytes];
				for ( int i = 0; i < numBytes; i++ )
				{
					res[i] = retval[i];
				}
				strDecrypted = new String ( res );
			}
		}
		return strDecrypted;
	}

/*****************************************************************************/

	// Given the ascii text string, return the number of bytes an
	// output buffer must have to hold the deciphered data

	private int DecipheredTextSize ( String strText )
	{
		int iEncryptedTextLen = strText.length() + 1;
		int iResss = 1;
		if ( 5 > iEncryptedTextLen )
		{
			throw new XPException( "Error: problem with encrypted text length" );
		}
		else if ( 5 <= iEncryptedTextLen )
		{
			iResss = ((iEncryptedTextLen - 5) / 2) + 1;
		}
		return iResss;
	}

/*****************************************************************************/

	// decrypt hex-encoded legacy data
	// pcPlaintext - this is the output buffer that will be filled with
	//				the decrypted results
	// pcCiphertext - the hex-encoded encrypted data
	// pcKeyText - the user's key used to encrypt the data
	// uiSizeBufOut - the size of the pcPlaintext buffer
	// Returns: the number of decrypted bytes placed in pcPlaintext

	private int DecipherData ( byte[] pcPlaintext,
	                                   String pcCiphertext,
	                                   String pcKeyText,
	                                   int uiSizeBufOut )
	{
		if ((pcPlaintext == null ) ||
			(pcCiphertext == null ) || (pcCiphertext.length() < MIN_ENCRYPTEDTEXT_SIZE) ||
			(pcKeyText == null ) || (pcKeyText.length() > MAX_KEYTEXT_SIZE))
		{
		throw new XPException(
			"Error: bad args to DecipherData");
		}

		if ( uiSizeBufOut < DecipheredTextSize( pcCiphertext ) )
		{
			throw new XPException(
				"Error: insufficient buffer space");
		}

		byte aucCipherBinary[] = new byte[ MAX_ENCRYPTEDTEXT_SIZE+1 ];

		// convert ascii-based ciphertext into binary text
		int uiCipherBinSize = AsciiText2Bin( aucCipherBinary, pcCiphertext, pcCiphertext.length() );
		try
		{
			return( DecipherData( pcPlaintext,
								  aucCipherBinary,
								  pcKeyText.getBytes( "UTF-8" ),
								  uiCipherBinSize,
								  uiSizeBufOut) );
  		}
		catch ( Exception e )
		{
			throw XPException.GetInstance( e );
		}
	}

	private int DecipherData ( byte[] pucPlaintext,				// ouput buffer to hold deciphered text
	                                   byte[] cpucCiphertext,			// binary input ciphertext
	                                   byte[] cpucKeyText,				// user key used to encrypt the data
	                                   int uiSizeBufIn,			// size of the ciphertext in bytes
	                                   int uiSizeBufOut )		// max. size of output buffer
	{
		if (( pucPlaintext == null ) ||
			(cpucCiphertext == null ) ||
			(cpucKeyText == null ) ||
			(uiSizeBufIn > MAX_ENCRYPTEDBIN_SIZE))
		{
			throw new XPException( "Error: invalid parameters" );
		}

		// clear pucPlaintext output buffer
		for ( int uiByteIndex = 0; uiByteIndex < uiSizeBufOut; uiByteIndex++ )
		{
			pucPlaintext[ uiByteIndex ] = 0;
		}

		int 		ucNumBytesIn		= cpucCiphertext[ 1 ] & 0xff; // size of encrypted data, unencrypted text
		if ( ucNumBytesIn > uiSizeBufOut )
		{
			throw new XPException( "Error: insufficient buffer space" );
		}

		int 		ucHashKey			= CalcHashKey( cpucKeyText );
		char		ucRandKey			= (char) cpucCiphertext[ 0 ];
		char		ucRotateBy			= (char)(ucHashKey + ucRandKey );
		int 		usiRotateBy 		= ucRotateBy % 8; // amount bytes are to be rotated (0..7)
		if ( usiRotateBy >= 8 )
		{
			throw new XPException( "bad rotated bit" );
		}

		// reverse rotate each of encrypted bytes in cpucCiphertext (from index 2)
		for ( int uiByteIndex = 0; uiByteIndex < ucNumBytesIn; uiByteIndex++ )
		{
			int ucByte = (int) cpucCiphertext[ uiByteIndex + 2 ];

			// (right rotate)
			ucByte = RotByteR( (byte)ucByte, usiRotateBy );
			pucPlaintext[ uiByteIndex ] = (byte)ucByte;
		}

		return ucNumBytesIn;
	}

/*****************************************************************************/
	// calculate a key hash from the key string
	// Returns: the int key hash

	private int CalcHashKey ( byte[] cpucKey)
	{
		int	ucHash = 0;
		for ( int i = 0; i < cpucKey.length; i++ )
		{
			// simulate C++ unsigned byte arithmetic: keep the hash within 0..255
			ucHash = (((ucHash << 5) & 0xff) + (ucHash & 0xff)) + ByteToInt( (byte)cpucKey[i] );
			ucHash = ucHash & 0xff;
		}
		return ucHash;
	}

/*****************************************************************************/

	private int ByteToInt( byte b )
	{
		if ( b >= 0 )
		{
			return b;
		}
		return( b + 256 );
	}

	// right rotate ccByte by siShiftBy positions
	private int RotByteR (byte 	ccByte, int siShiftBy )
	{
		int ucRes = (int)ByteToInt( ccByte );
		int ucLoBit;
		for ( ; siShiftBy > 0; siShiftBy-- )
		{
			ucLoBit = ucRes & 1;
			ucLoBit = ucLoBit & 0xff;
			ucRes = (ucRes >> 1) & 0xff;
			if (ucLoBit > 0 )
			{
				ucRes = ((ucRes | 0x80)) & 0xff;
			}
		}
		return ucRes;
	}


/*****************************************************************************/
	// Take a string of hex pairs and convert it to binary.
	// The binary output is placed in pucBinText.
	// The number of characters converted is specified by uiNumBytes.
	// Each pair of characters represents 1 hex byte.  Thus, there are half as
	// many bytes in the binary array as there are characters in the ascii string.
	// Returns: the number of bytes placed into the output buffer, pucBinText.

	private int AsciiText2Bin (	byte[] pucBinText, // destination binary byte array
                                       			String pcAsciiText, // source array of ascii string pairs to be converted to binary
                                       			int uiNumBytes) // number of characters to convert (ascii) to binary
	{
		/********************************************************************************/
		int asciiTextIndex	= 0;
		int binTextIndex	= 0;
		int ui;
		String strTemp = "";
		int uiTemp = 0;
		
		// loop until all 'uiNumBytes' characters converted
		for( ui = 0; ui < uiNumBytes; ui+=2 )
		{
			strTemp = "0x" + (pcAsciiText.substring( asciiTextIndex, asciiTextIndex + 2 ));
			uiTemp = Integer.decode( strTemp ).intValue();
			pucBinText[ binTextIndex++ ] = (byte) uiTemp;
			asciiTextIndex = asciiTextIndex + 2;
		}

		return uiNumBytes/2;
	}

/*****************************************************************************/

	public static void main ( String[] args )
	{
		IXPCrypto tester = (IXPCrypto) new XPRC2Crypto();

		final String original = "My secret password";
		final String encKey = "My secret key";

		String  asEnc   = tester.Encrypt( original, encKey );
		String  asDec   = tester.Decrypt( asEnc, encKey );

		String strToEncrypt = "";

		for(int i=0; i<128; i++)
		{
			asEnc   = tester.Encrypt( strToEncrypt, encKey );
			asDec   = tester.Decrypt( asEnc, encKey );
			strToEncrypt = strToEncrypt + i;
		}
	}

	public boolean CanDecrypt( String toDecrypt )
	{
		if ( ( toDecrypt == null ) || ( toDecrypt.length() == 0 ) )
			return false;
		char marker = toDecrypt.charAt( 0 );
		if ( marker == RC2_ENCRYPTION_MARKER_40 )
			return true;
		// Check for legacy hex strings marker=0-9A-F
		if ( ( ( marker >= '0' ) && ( marker <= '9' ) ) ||
				 ( ( marker >= 'A' ) && ( marker <= 'F' ) ) )
			return true;
		return false;
	}

	public String Decrypt( String toDecrypt, byte[] key) 
	{
		throw new XPNotImplementedException( "RC2 byte[] key decryption not implemented" );
	}

	public String Encrypt( String toEncrypt, byte[] key) 
	{
		throw new XPNotImplementedException( "RC2 byte[] key encryption not implemented" );
	}
	
	public byte[] GenerateKey()
	{
		throw new XPNotImplementedException( "RC2 Key Generation not implemented" );
	}
}
