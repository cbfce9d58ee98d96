package com.lansadex.remote.prc;

	/**
	 * This exception is thrown when requesting a specific object that
	 * does not exist or if the user does not have access to it.
	 *
	 */
	public class NoSuchObjectException extends RuntimeException 
	{
		/**
		 * Unchecked, so lookups can throw it without a throws clause.
		 */
		public NoSuchObjectException() 
		{
			super();

		}
		
		public NoSuchObjectException(String msg) 
		{

			super(msg);

		}

	}
