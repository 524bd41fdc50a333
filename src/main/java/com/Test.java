/*
 * Runs one class-execution call against a local endpoint and prints the stack trace of any
 * failure.
 */
package com;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

public class Test {


	public static void main(final String args[])
	{
		final ApiaWsTester wsTest = new ApiaWsTester("http://localhost:8580/Apia2.4.0.7/services/ApiaWS", "APIAWS");
		
        try {
			// The returned message is ignored; only exceptions produce output.
			wsTest.testBusClass("DEFAULT", "CHAT_LOGIN", "admin", "admin");
		} catch (final RemoteException e) {
			e.printStackTrace();
		} catch (final ServiceException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
