/*
 * Acts as a SOAP client that builds a binding stub for a configured endpoint address and calls
 * remote operations for queries, classes, users, groups, profiles and task lists. The constructor
 * fixes the address and the port name, and every stub factory method reads both. Each public
 * operation opens a fresh stub through connect, sets a timeout, and attaches credentials whose
 * password is replaced by makePasswordDigest. It then sends one request and returns only a message
 * string from the response's inner result object. No stub is kept between calls.
 */
package com;

import com.dogma.ws.gen.ApiaWSInterface;
import com.dogma.ws.gen.ApiaWSInterfaceService;
import com.dogma.ws.gen.ApiaWSSoapBindingStub;
import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Filter;
import com.dogma.ws.object.Group;
import com.dogma.ws.object.NewUser;
import com.dogma.ws.object.Parameter;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.Profile;
import com.dogma.ws.object.QueryResult;
import com.dogma.ws.object.TaskListResult;
import com.dogma.ws.object.UserData;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Extends the Axis client Service so each stub receives this object as its service, and implements
 * the service interface by returning stubs bound to the stored address.
 */
public class ApiaWsTester extends Service implements ApiaWSInterfaceService {

	private static final long serialVersionUID = 1L;

	/**
	 * Builds the password value sent to the server: the MD5 of login followed by
	 * password, with every (signed) digest byte appended in decimal.
	 */
	private static String makePasswordDigest(String username, String password) {
        // Stays empty if the digest cannot be built, because the catch below swallows the failure,
        // so the result is then an empty string.
        final StringBuilder str = new StringBuilder();
        
        try {
            // MD5 always yields 16 bytes, so the loop below appends 16 numbers.
            final MessageDigest md = MessageDigest.getInstance("MD5");

            // update the digest using the specified array of bytes
            md.update(username.getBytes());
            // Login and password are fed in that order with no separator, using the platform
            // default charset, so login "ab" with password "c" digests the same as "a" with "bc".
            md.update(password.getBytes());

            final byte[] arr = md.digest();

            for (int i = 0; i < arr.length; i++) {
                // Java bytes are signed, so each is appended as a decimal from -128 to 127 with no
                // separator; a byte 0x0A gives "10" and 0xF3 gives "-13".
                str.append(arr[i]);
            }
        } catch (Exception e) { /* do nothing */
        }
        
        return str.toString();
    }

    /**
     * Stores the endpoint address and the port name without checking them, so a bad address fails
     * only later, when getApiaWS or getPort parse it.
     */
    public ApiaWsTester(final String wsAddress, final String wsName) {
    	this.apiaWSAddress = wsAddress;
    	this.apiaWsWsddServiceName = wsName;

    }

    /**
     * Endpoint address as text, parsed into a URL on every stub creation rather than once.
     */
    private String apiaWSAddress = null;

    /**
     * Parses the stored address on each call and wraps a MalformedURLException in a
     * ServiceException, so callers see one checked exception type.
     */
    @Override
    public ApiaWSInterface getApiaWS() throws ServiceException {
        final URL endpoint;
        try {
            endpoint = new URL(apiaWSAddress);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getApiaWS(endpoint);
    }


    @Override
    public ApiaWSInterface getApiaWS(URL portAddress)
            throws ServiceException {
    	try {
    		// Passing this as the service ties the stub to this Service instance; an AxisFault
    		// raised while constructing it is rethrown as a ServiceException.
    		ApiaWSSoapBindingStub stub = new ApiaWSSoapBindingStub(portAddress, this);
    		// The port name comes from the constructor's second argument, not from the QName that
    		// getPorts advertises.
    		stub.setPortName(apiaWsWsddServiceName);
    		return stub;
    	} catch (AxisFault e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public String getApiaWSAddress() {
        return apiaWSAddress;
    }

    /**
     * Port name applied to each new stub; only the constructor sets it.
     */
    private String apiaWsWsddServiceName = null;

    /**
     * Returns a stub only when the requested interface is the service interface or one of its
     * subtypes; any failure inside, including a malformed address, is rethrown as a
     * ServiceException.
     */
    public Remote getPort(Class serviceEndpointInterface)
            throws ServiceException {
        try {
            if (ApiaWSInterface.class.isAssignableFrom(serviceEndpointInterface)) {
                ApiaWSSoapBindingStub stub = new ApiaWSSoapBindingStub(new URL(apiaWSAddress), this);
                stub.setPortName(apiaWsWsddServiceName);
                return stub;
            }
        }
        catch (final Throwable t) {
            throw new ServiceException(t);
        }
        // Reached only when the interface check is false, since the matching branch returns.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * A null port name delegates to the class-based lookup; otherwise only the local part is
     * compared, so a QName in any namespace with local part ApiaWS goes to getApiaWS.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface)
            throws ServiceException {
        if (portName == null)
            return getPort(serviceEndpointInterface);
        final String inputPortName = portName.getLocalPart();
        if ("ApiaWS".equals(inputPortName)) {
            return getApiaWS();
        }
        else {
            // Any other port name still gets a stub only if the interface matches, else getPort
            // throws before the cast; the requested QName then replaces the configured port name
            // on that stub.
            final Remote stub = getPort(serviceEndpointInterface);
            ((Stub) stub).setPortName(portName);
            return stub;
        }
    }

    /**
     * Builds a new QName on each call with the same namespace and local name, so results compare
     * equal but are not the same object.
     */
    public QName getServiceName() {
        return new QName("http://www.apiasolutions.com/WebServices", "ApiaWSInterfaceService");
    }

    /**
     * Raw set filled lazily by getPorts with the single advertised port QName.
     */
    private HashSet ports = null;

    /**
     * Creates the set on the first call; later calls return a new iterator over that same set.
     */
    public Iterator getPorts() {
        if (ports == null) {
        	ports = new HashSet();
        	ports.add(new QName("http://www.apiasolutions.com/WebServices", "ApiaWS"));
        }
        return ports.iterator();
    }

	/**
	 * Casts because getApiaWS is declared to return the interface, while the implementation here
	 * returns the binding stub, whose setTimeout the callers need.
	 */
	private ApiaWSSoapBindingStub connect() throws ServiceException {
  		return (ApiaWSSoapBindingStub) getApiaWS();
	}


	/**
	 * Runs a named query with an empty parameter array and returns the additional message of the
	 * query's result, not its result message.
	 */
	public String testQuery(final String envName, final String qryName, final String user, final String pwd) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		// Axis timeouts are in milliseconds, so each call waits up to 60 seconds; every operation
		// below sets the same value.
		binding.setTimeout(60000);
		Parameters params = new Parameters();
		// Sends an empty array rather than leaving the parameter list unset.
		params.setParameter(new Parameter[0]);
		UserData userData = new UserData();
		userData.setUsrLogin(user);
		// The password goes over the wire as the decimal digest string of login plus password, not
		// as the clear text.
		userData.setPassword(ApiaWsTester.makePasswordDigest(user, pwd));
		QueryResult result = binding.executeQuery(envName, qryName, params, userData);
		// Dereferences getResult without a check, so a response lacking an inner result throws a
		// NullPointerException; every operation below does the same.
		return result.getResult().getAdditionalMsg();
	}
	
	
	/**
	 * Executes a named class with no parameters and returns the result message.
	 */
	public String testBusClass(final String envName, final String className, final String user, final String pwd) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		Parameters params = new Parameters();
		params.setParameter(new Parameter[0]);
		UserData userData = new UserData();
		userData.setUsrLogin(user);
		userData.setPassword(ApiaWsTester.makePasswordDigest(user, pwd));
		ClassResult result = binding.executeClass(envName, className, params, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * The new user's password is sent as given, unlike the acting account's password in userData,
	 * which is digested.
	 */
	public String testCreateUser(final String envName, final String loggin, final String pass, final String name, final String email, final String comments, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		NewUser newUser = new NewUser();
		newUser.setComments(comments);
		newUser.setEmail(email);
		newUser.setLoggin(loggin);
		newUser.setName(name);
		newUser.setPassword(pass);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		// Only the acting account in usrDataName and usrDataPass is digested; it authenticates the
		// request and is separate from the user being created.
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.createUser(envName, newUser, userData);
		return result.getResult().getResultMessage();
	}

	/**
	 * Removes the user identified by login, authenticated as the acting account.
	 */
	public String testRemoveUser(final String envName, final String usrlogin, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.removeUser(envName, usrlogin, userData);
		return result.getResult().getResultMessage();
	}
	
	

	/**
	 * Fills the record exactly as testCreateUser does but sends it with updateUser; no separate
	 * argument names an old login, unlike the group and profile updates.
	 */
	public String testUpdateUser(final String envName, final String loggin, final String pass, final String name, final String email, final String comments, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		NewUser newUser = new NewUser();
		newUser.setComments(comments);
		newUser.setEmail(email);
		newUser.setLoggin(loggin);
		newUser.setName(name);
		newUser.setPassword(pass);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.updateUser(envName, newUser, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * Creates a group from a name and a description.
	 */
	public String testCreateGroup(String envName, String groupName, String groupDesc, String usrDataName, String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		Group group = new Group();
		group.setName(groupName);
		group.setDescription(groupDesc);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.createGroup(envName, group, userData);
		return result.getResult().getResultMessage();
	}

	/**
	 * Removes the group with the given name.
	 */
	public String testRemoveGroup(String envName, String groupName, String usrDataName, String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.removeGroup(envName, groupName, userData);
		return result.getResult().getResultMessage();
	}
	
	
	/**
	 * groupName selects the existing group, while the Group object carries the replacement name
	 * and description, so a rename passes both old and new names.
	 */
	public String testUpdateGroup(final String envName, final String groupName, final String newGroupName, final String newGroupDesc, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		Group group = new Group();
		group.setName(newGroupName);
		group.setDescription(newGroupDesc);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.updateGroup(envName, groupName, group, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * Creates a profile from a name and a description.
	 */
	public String testCreateProfile(final String envName, final String profileName, final String profileDesc, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		Profile profile = new Profile();
		profile.setName(profileName);
		profile.setDescription(profileDesc);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.createProfile(envName, profile, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * Removes the profile with the given name.
	 */
	public String testRemoveProfile(final String envName, final String profileName, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.removeProfile(envName, profileName, userData);
		return result.getResult().getResultMessage();
	}
	
	
	/**
	 * oldProfileName picks the profile to change; the Profile object holds its new name and
	 * description.
	 */
	public String testUpdateProfile(final String envName, final String oldProfileName, final String profileName, final String profileDesc, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		Profile profile = new Profile();
		profile.setName(profileName);
		profile.setDescription(profileDesc);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.updateProfile(envName, oldProfileName, profile, userData);
		return result.getResult().getResultMessage();
	}
	

	/**
	 * Adds the user with the given login to the named group, authenticated as the acting account.
	 */
	public String associateUserToGroup(final String envName, final String userLoggin, final String groupName, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.associateUserToGroup(envName, userLoggin, groupName, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * Reverse of associateUserToGroup, taking the same arguments.
	 */
	public String desassociateUserToGroup(final String envName, final String userLoggin, final String groupName, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.desassociateUserToGroup(envName, userLoggin, groupName, userData);
		return result.getResult().getResultMessage();
	}

	/**
	 * Links the user with the given login to the named profile.
	 */
	public String associateUserToProfile(final String envName, final String userLoggin, final String profileName, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.associateUserToProfile(envName, userLoggin, profileName, userData);
		return result.getResult().getResultMessage();
	}

	/**
	 * Reverse of associateUserToProfile, taking the same arguments.
	 */
	public String desassociateUserToProfile(final String envName, final String userLoggin, final String profileName, final String usrDataName, final String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		ExecResult result = binding.desassociateUserToProfile(envName, userLoggin, profileName, userData);
		return result.getResult().getResultMessage();
	}

	/**
	 * Passes the caller's filter unchanged and returns only the result message, so the task list
	 * itself is not returned.
	 */
	public String executeReadyTaskList(String envName, Filter filter, String usrDataName, String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		TaskListResult result = binding.executeReadyTaskList(envName, filter, userData);
		return result.getResult().getResultMessage();
	}
	
	/**
	 * Same as executeReadyTaskList but calls the acquired-task operation.
	 */
	public String executeAcquiredTaskList(String envName, Filter filter, String usrDataName, String usrDataPass) throws RemoteException, ServiceException {
		ApiaWSSoapBindingStub binding = connect();
		binding.setTimeout(60000);
		UserData userData = new UserData();
		userData.setUsrLogin(usrDataName);
		userData.setPassword(ApiaWsTester.makePasswordDigest(usrDataName, usrDataPass));
		TaskListResult result = binding.executeAcquiredTaskList(envName, filter, userData);
		return result.getResult().getResultMessage();
	}
	
	
}
