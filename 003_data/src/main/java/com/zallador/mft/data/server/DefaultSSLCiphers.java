package com.zallador.mft.data.server;

import java.util.Vector;

/**
 * 
 * This is utility class to get the default ciphers
 * 
 */
public class DefaultSSLCiphers
{

	private static Vector<String> ciphers = new Vector<String>();


	private static void initializeDefaultSSLCiphers()
	{
		ciphers.add("TLS_RSA_WITH_AES_128_CBC_SHA");
		ciphers.add("TLS_DHE_RSA_WITH_AES_128_CBC_SHA");
		ciphers.add("TLS_DHE_DSS_WITH_AES_128_CBC_SHA");
		ciphers.add("SSL_RSA_WITH_3DES_EDE_CBC_SHA");
		ciphers.add("SSL_DHE_RSA_WITH_3DES_EDE_CBC_SHA");
		ciphers.add("SSL_DHE_DSS_WITH_3DES_EDE_CBC_SHA");
		ciphers.add("TLS_EMPTY_RENEGOTIATION_INFO_SCSV");
		ciphers.add("TLS_KRB5_WITH_3DES_EDE_CBC_SHA");
		ciphers.add("TLS_KRB5_WITH_3DES_EDE_CBC_MD5");
	}// initializeDefaultSSLCiphers


	/**
	 * Returns the default ciphers
	 * 
	 * @return the default cipher suite names, filled on first call
	 */
	public static Vector<String> getDefaultCiphers()
	{
		if(ciphers.isEmpty())
		{
			initializeDefaultSSLCiphers();
		}// if
		return ciphers;
	}// getDefaultCiphers

}
