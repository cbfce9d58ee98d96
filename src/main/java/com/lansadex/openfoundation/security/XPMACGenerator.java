package com.lansadex.openfoundation.security;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPException;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

/**
 * Generator for MAC using message and seed key.
 */
public class XPMACGenerator 
{
	// class variables
	private boolean m_bDebugging = false;

	private static class MacGeneratorSecretKey
		implements SecretKey
	{
		private byte[] keyData;

		public MacGeneratorSecretKey(byte[] keyData)
		{
			this.keyData = keyData;
		}

		/**
		 * @return null; no algorithm name is given.
		 */
		public String getAlgorithm()
		{
			return null;
		}

		/**
		 * @return RAW.
		 */
		public String getFormat()
		{
			return "RAW";
		}

		/**
		 * @return key bytes
		 */
		public byte[] getEncoded()
		{
			return keyData;
		}
	}

	/**
	 * MAC Generator Implementation
	 */
	private Mac macGeneratorImpl;

	/**
	 * Return Generator Instance
	 * 
	 * @return Mac using SHA1 MAC
	 */
	private Mac GetMacGeneratorImpl()
	{
		if ( macGeneratorImpl == null )
		{
			try
			{
				macGeneratorImpl = Mac.getInstance( "HmacSHA1" );
			}
			catch ( NoSuchAlgorithmException e )
			{
				throw XPException.GetInstance( "Failed to load Message Authentication Code algorithm HmacSHA1", e );
			}
		}
		return( macGeneratorImpl );
	}

	/**
	 * Set the secret key used to create the checksum.
	 *
	 * @param macSeedKey Used for hashing MD5 key
	 */
	public void InitializeMACGenerator( String macSeedKey )
	{
		byte seedKeyBytes[] = null;
		try
		{
			seedKeyBytes = macSeedKey.getBytes( "UTF-16LE" );
		}
		catch ( UnsupportedEncodingException e )
		{
			throw XPException.GetInstance( e );
		}
		InitializeMACGenerator( seedKeyBytes );
	}

	public void InitializeMACGenerator( byte[] seedKeyBytes )
	{
	Mac macGenerator = GetMacGeneratorImpl();
	byte hashedKeyCppCompatible[] = 
		GenerateRC2Key( seedKeyBytes );
	Key k = new MacGeneratorSecretKey( hashedKeyCppCompatible );

		try
		{
			macGenerator.init( k );
		}
		catch ( Throwable t )
		{
	String msg = t.getMessage();
			if ( msg == null )
			{
				msg = t.getClass().toString();
			}
			throw XPException.GetInstance( "could not initialize Message Authentication Code Generator: " + msg, t );
		}
	}

	/**
	 * Hash the seed with MD5 and build a 5 byte RC2 key from the hash.
	 *
	 * Specific to this class.
	 *
	 * @param seedKeyBytes The seed key for hashed data
	 * @return byte array with 16 bytes
	 */
	private byte[] GenerateRC2Key(byte[] seedKeyBytes)
	{
		if ( m_bDebugging )
		{
			PrintOutBytesArray( seedKeyBytes );
			System.out.println( "**** THAT WAS THE SEED *****");
		}
        byte abKeyData[] = new byte[ 16 ];

        if ( m_bDebugging )
            System.out.println( "LENGTH: " + seedKeyBytes.length );
        try
        {
            MD5 ownDigestor = new MD5();
    	    byte abDigested[] = new byte[ 16 ];
	        ownDigestor.update( seedKeyBytes, seedKeyBytes.length );
	        ownDigestor.md5final( abDigested );

            // copy this new MD5 hash'd key into abKeyData, starting at position 0
		    for ( int i = 0; i < 16; i++ )
			    abKeyData[ i ] = abDigested[ i ];
		    
        	// reset the 6th through 16th bytes in the array for 5 byte RC2 key
		    for ( int i = 5; i < 16; i++)
			    abKeyData[ i ] = 0;
        }
        catch ( Exception e )
        {
            throw XPException.GetInstance( e );
        }

		if ( m_bDebugging )
		{
			PrintOutBytesArray( abKeyData );
			System.out.println( "**** THAT WAS THE MD5 hash *****");
		}
        return abKeyData;
	}



	/**
	 * Generate the checksum of the message.
	 *
	 * @param toEncrypt The bytes to encrypt
	 * @return byte array containing encrypted bytes
	 */
	private byte[] GenerateMACBytes(byte[] toEncrypt)
	{
		Mac macGenerator = GetMacGeneratorImpl();
		byte[] macBytes;
		try
		{
			macBytes = macGenerator.doFinal( toEncrypt );
		}
		catch ( Exception e )
		{
			throw XPException.GetInstance( e );
		}
        macGenerator.reset();
        return macBytes;
    }


	/**
	 * RC2 Encrypts the passed in byte array using the MD5 key
	 *
	 * Specific to this class
	 *
	 * @param MD5HashKey The key to use for encryption
	 * @param sToEncrypt Array of bytes to encrypt. 
	 * @return byte array containing encrypted bytes
	 */
	private byte[] RC2Encrypt(byte MD5HashKey[], byte sToEncrypt[])
	{
        RC2 ownCipher = new RC2();
        ownCipher.setKey(MD5HashKey);
        return ownCipher.encrypt(sToEncrypt);
    }


	/**
	 * Generate the checksum of the message.
	 *
	 * @param toEncrypt The bytes to encrypt.
	 * @return String containing the checksum as Base64
	 */
	private String GenerateMACBase64(byte[] toEncrypt)
	{
		return XPBase64Coder.Encode(GenerateMACBytes(toEncrypt));
	}

	/**
	 * Print out byte array
	 *
	 * @param abBytesOut The array of bytes to print out
	 */
	private static void PrintOutBytesArray(byte[] abBytesOut)
	{
		for (int i = 0; i < abBytesOut.length; i++)
			System.out.println(
				"\tByteArray["
					+ i
					+ "] = "
					+ abBytesOut[i]
					+ "/"
					+ Integer.toHexString(abBytesOut[i] & 0xff)
					+ "  ["
					+ (char) abBytesOut[i]
					+ "]");
	}


	/**
	 * Generate the checksum of the message. Calls the
	 * GenerateMACBytes( byte[] ).
	 *
	 * @param messageString The String to encrypt.
	 * @return byte array of the checksum.
	 */
	public byte[] GenerateMACBytes(String messageString)
	{
		byte[] messageBytes = XPEncoding.GetBytes(messageString, "UTF-16LE");
		return GenerateMACBytes(messageBytes);
	}

	/**
	 * Generate the checksum of the message as a Base64 String
	 *
	 * @param messageString The String to encrypt.
	 * @return String containing the checksum as a Base64 String
	 */
	public String GenerateMACBase64(String messageString)
	{
		byte[] messageBytes = XPEncoding.GetBytes(messageString, "UTF-16LE");
		return GenerateMACBase64(messageBytes);
	}
}
