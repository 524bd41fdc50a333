/*
 * Sends every ApiaWSInterface operation as a SOAP RPC call through Apache Axis. Each public method
 * only names its operation and forwards its arguments, in declared order, to invoke, then casts
 * the answer to the interface's return type. invoke builds a fresh Call for every request, so it
 * sets the endpoint, the optional timeout and port name, and registers every type mapping each
 * time. The endpoint and service come from the constructor and sit in fields inherited from Axis's
 * Stub.
 */
package com.dogma.ws.gen;

import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Filter;
import com.dogma.ws.object.Group;
import com.dogma.ws.object.NewUser;
import com.dogma.ws.object.Parameter;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.Profile;
import com.dogma.ws.object.QueryResult;
import com.dogma.ws.object.Result;
import com.dogma.ws.object.TaskListResult;
import com.dogma.ws.object.UserData;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.ser.ArrayDeserializerFactory;
import org.apache.axis.encoding.ser.ArraySerializerFactory;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class ApiaWSSoapBindingStub extends Stub implements ApiaWSInterface {

	/**
	 * Used for the operation QName and for every type QName; StandInServer builds its deployment
	 * from this same constant, so a change here reaches both sides.
	 */
	public static final String NAMESPACE = "http://www.apiasolutions.com/WebServices";

	/**
	 * Each class listed gets a bean mapping named after its simple name, so a new bean class must
	 * be added here to be sent or received, and no two entries may share a simple name.
	 */
	public static final Class[] BEANS = { UserData.class, Parameters.class, Parameter.class, NewUser.class, Group.class, Profile.class,
			Filter.class, Result.class, QueryResult.class, ClassResult.class, ExecResult.class, TaskListResult.class };

	/**
	 * Local part of the QName under which Parameter[] travels as an array type, shared with the
	 * server deployment.
	 */
	public static final String PARAMETER_ARRAY = "ArrayOfParameter";

	/**
	 * The endpoint and service are kept in Stub's inherited fields, which invoke reads on every
	 * call.
	 */
	public ApiaWSSoapBindingStub(final URL endpointURL, final javax.xml.rpc.Service service) throws AxisFault {
		this.service = service;
		this.cachedEndpoint = endpointURL;
	}

	private Object invoke(final String operation, final Object... args) throws RemoteException {
		final Call call;
		try {
			// A ServiceException is wrapped in an AxisFault, which is a RemoteException, so
			// callers only ever handle RemoteException.
			call = _createCall();
		} catch (ServiceException e) {
			throw AxisFault.makeFault(e);
		}
		// The Call is new, so the endpoint has to be set again on each request.
		call.setTargetEndpointAddress(cachedEndpoint);
		// Timeout and port name are copied only when they were set on this stub; otherwise the
		// Call keeps its own defaults.
		if (cachedTimeout != null) call.setTimeout(cachedTimeout);
		if (cachedPortName != null) call.setPortName(cachedPortName);
		call.setOperationName(new QName(NAMESPACE, operation));
		// Mappings live on the new Call, so they are registered again on every request; for
		// example UserData maps to the QName with NAMESPACE and local part UserData.
		for (final Class bean : BEANS) {
			call.registerTypeMapping(bean, new QName(NAMESPACE, bean.getSimpleName()), BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
		}
		call.registerTypeMapping(Parameter[].class, new QName(NAMESPACE, PARAMETER_ARRAY), ArraySerializerFactory.class, ArrayDeserializerFactory.class, false);
		// Arguments are sent by position, so their order must match the operation's parameters;
		// the returned object is cast by the caller, and a response of another type fails with
		// ClassCastException.
		return call.invoke(args);
	}

	/**
	 * For example executeQuery("DEFAULT", "USERS_QRY", params, user) sends operation executeQuery
	 * in NAMESPACE with those four arguments and casts the reply to QueryResult.
	 */
	public QueryResult executeQuery(String envName, String qryName, Parameters params, UserData userData) throws RemoteException { return (QueryResult) invoke("executeQuery", envName, qryName, params, userData); }

	public ClassResult executeClass(String envName, String className, Parameters params, UserData userData) throws RemoteException { return (ClassResult) invoke("executeClass", envName, className, params, userData); }

	public ExecResult createUser(String envName, NewUser newUser, UserData userData) throws RemoteException { return (ExecResult) invoke("createUser", envName, newUser, userData); }

	public ExecResult updateUser(String envName, NewUser newUser, UserData userData) throws RemoteException { return (ExecResult) invoke("updateUser", envName, newUser, userData); }

	public ExecResult removeUser(String envName, String usrLogin, UserData userData) throws RemoteException { return (ExecResult) invoke("removeUser", envName, usrLogin, userData); }

	public ExecResult createGroup(String envName, Group group, UserData userData) throws RemoteException { return (ExecResult) invoke("createGroup", envName, group, userData); }

	public ExecResult updateGroup(String envName, String groupName, Group group, UserData userData) throws RemoteException { return (ExecResult) invoke("updateGroup", envName, groupName, group, userData); }

	public ExecResult removeGroup(String envName, String groupName, UserData userData) throws RemoteException { return (ExecResult) invoke("removeGroup", envName, groupName, userData); }

	public ExecResult createProfile(String envName, Profile profile, UserData userData) throws RemoteException { return (ExecResult) invoke("createProfile", envName, profile, userData); }

	public ExecResult updateProfile(String envName, String profileName, Profile profile, UserData userData) throws RemoteException { return (ExecResult) invoke("updateProfile", envName, profileName, profile, userData); }

	public ExecResult removeProfile(String envName, String profileName, UserData userData) throws RemoteException { return (ExecResult) invoke("removeProfile", envName, profileName, userData); }

	public ExecResult associateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) throws RemoteException { return (ExecResult) invoke("associateUserToGroup", envName, usrLogin, groupName, userData); }

	public ExecResult desassociateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) throws RemoteException { return (ExecResult) invoke("desassociateUserToGroup", envName, usrLogin, groupName, userData); }

	public ExecResult associateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) throws RemoteException { return (ExecResult) invoke("associateUserToProfile", envName, usrLogin, profileName, userData); }

	public ExecResult desassociateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) throws RemoteException { return (ExecResult) invoke("desassociateUserToProfile", envName, usrLogin, profileName, userData); }

	public TaskListResult executeReadyTaskList(String envName, Filter filter, UserData userData) throws RemoteException { return (TaskListResult) invoke("executeReadyTaskList", envName, filter, userData); }

	public TaskListResult executeAcquiredTaskList(String envName, Filter filter, UserData userData) throws RemoteException { return (TaskListResult) invoke("executeAcquiredTaskList", envName, filter, userData); }
}
