package com.lansadex.register.randomizer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * 
 * Ant Task to create a unique ID built from a spatial part (a digest of the
 * host address, start time and classpath) and a temporal part (time and counter).
 * 
 */
public class UUIDGenerator extends Task
{
    private String outputProp = "generatedguid";

    public void setOutputproperty(String property)
    {
        outputProp = property;
    }

    public void execute() throws BuildException
    {
        // setNewProperty leaves an already-set property unchanged, so a value defined earlier in
        // the build is kept.
        getProject().setNewProperty(outputProp, GenerateUUID());
    }


   private static Object m_Mutex = new Object();

   private static long m_StartTime = -1;
   private static int m_Counter = 0;
   /**
    * Static fields initialize in textual order. m_StartTime gets -1 before generateAddress runs
    * and sets it, so moving that declaration below this line would reset it to -1.
    */
   private static String m_Spatial = generateAddress();
   private static long m_Last = -1;

   /**
    * Creates the UUID from the spatial address and the current time
    * plus a counter for calls within the same millisecond.
    *
    * The returned UUID is always in lower-case.
    */
   public static String GenerateUUID()
   {

      String UUID;
      // All static state is read and written only under m_Mutex, so concurrent calls see a
      // consistent last time and counter.
      synchronized( m_Mutex )
      {
         long now = System.currentTimeMillis();
         if( now == m_Last )
         {
            m_Counter++;
            if( m_Counter >= 100 )
            {
               try { Thread.sleep(1); } catch (InterruptedException ex) {}
               now = System.currentTimeMillis();
            }
         }
         else
         {
            m_Counter = 0;
            m_Last = now;
         }

         // Both parts are hex with no separator; for example, a counter of 11 appends "b" to the
         // time's hex digits.
         String temporal = Long.toHexString( m_Last ) + Integer.toHexString( m_Counter );

         // Aggregate the temporal and spatial components
         UUID = m_Spatial + "-" + temporal;
      }

      return UUID;
   }


   /**
    * We cannot get a unique address to use in our UUID.  Create an address
    * that is as unique as possible.
    */
   private static String generatePseudoAddress()
   {
      String nid = null;
		// The leading "" makes the int from activeCount concatenate as text; a missing property
		// appears as "null".
		nid = "" + Thread.activeCount() +
				System.getProperty("os.version") +
				System.getProperty("user.name") +
				System.getProperty("java.version") +
				System.getProperty("java.class.path") +
				System.getProperty("java.home");
      return nid;
   }

   /**
    * Create a new address to be used in the UUID
    * in lower case.
    */
   private static String generateAddress()
   {
      m_StartTime = System.currentTimeMillis();

      String rawAddress;

      try
      {
         rawAddress = InetAddress.getLocalHost().getHostAddress();
      }
      catch( UnknownHostException ex )
      {
         rawAddress = generatePseudoAddress();
      }

      // Create a digest string using the IP, time the class was loaded and the
      // classpath used.  This should be pretty unique.
      String classPath = System.getProperty("java.class.path");
      if( classPath == null )
      {
         classPath = "";
      }

      String input = rawAddress + m_StartTime + classPath;
      String out = CreateDigestString( input );
      // An MD5 digest gives up to 32 hex digits, and toHex pads to at least 16, so this substring
      // never runs short.
      out = out.substring(0, 16);
      return out;
   }

   /**
    * Create a digest string based on the String input using the MD5 algorithm
    * @param message The string to be digested
    * @return The digest as a lower-case hex string
    */
   private static String CreateDigestString( String message )
   {
   	String hash = null;
   	MessageDigest md = null;
	try {
   		md = MessageDigest.getInstance ("MD5");
	} catch ( NoSuchAlgorithmException ex ) { throw new BuildException("MD5 provider not available.", ex); }

	md.update (message.getBytes ());
	byte [] digest = md.digest ();

	hash = toHex (digest);

	return hash;
   }

   /**
    * Converts the bytes to a hex string, left-padded with zeros
    * to at least 16 characters.
    */
   private static String toHex( byte[] myByteArray )
   {
	   // Signum 1 reads the bytes as an unsigned magnitude, so the hex has no minus sign; leading
	   // zero bytes are dropped.
	   BigInteger b = new BigInteger(1, myByteArray);
	   String s = b.toString(16);
	   int shortfall = 16 - s.length();
	   StringBuffer buff = new StringBuffer();
	   for(int i = 0; i < shortfall; i++)
	   {
	   		buff.append("0");
	   }
	   buff.append(s);
	   return buff.toString();
   }
}
