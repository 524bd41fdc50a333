/*
 * Hands out ApiaWSInterface ports, either at the default address or at a given URL.
 */
package com.dogma.ws.gen;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public interface ApiaWSInterfaceService extends javax.xml.rpc.Service {

	String getApiaWSAddress();

	ApiaWSInterface getApiaWS() throws ServiceException;

	ApiaWSInterface getApiaWS(URL portAddress) throws ServiceException;
}
