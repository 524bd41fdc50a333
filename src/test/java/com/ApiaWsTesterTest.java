/*
 * Starts a SOAP server in the same JVM on a free port, points an ApiaWsTester at it, and checks
 * the message text each operation gets back. The server keeps its users, groups and profiles in
 * static fields, so whatever one test creates persists into the others; each test therefore works
 * on its own names (ann, sales/shop, clerk/chief, team, boss) and does not rely on the order JUnit
 * runs them in. Only admin/admin exists at the start.
 */
package com;

import static org.junit.Assert.assertEquals;

import com.dogma.ws.gen.ApiaWSInterface;
import com.dogma.ws.gen.ApiaWSSoapBindingStub;
import com.dogma.ws.object.UserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.StandInServer;

public class ApiaWsTesterTest {

	private static SimpleAxisServer server;
	private static ApiaWsTester tester;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the ServerSocket bind to any free port, and the URL below reads the real
		// port back from that socket.
		server = StandInServer.start(0);
		tester = new ApiaWsTester("http://localhost:" + server.getServerSocket().getLocalPort() + "/Apia2.4.0.7/services/ApiaWS", "APIAWS");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	@Test
	public void query() throws Exception {
		// The server puts this text into additionalMsg, not resultMessage, so the test expects
		// testQuery to return that field.
		assertEquals("Query USERS_QRY executed in DEFAULT", tester.testQuery("DEFAULT", "USERS_QRY", "admin", "admin"));
	}

	@Test
	public void busClassNeedsTheRightPassword() throws Exception {
		assertEquals("Class CHAT_LOGIN executed in DEFAULT", tester.testBusClass("DEFAULT", "CHAT_LOGIN", "admin", "admin"));
		// With a wrong password the login check fails, so the answer becomes the refusal text
		// instead of the executed message.
		assertEquals("Login refused for admin", tester.testBusClass("DEFAULT", "CHAT_LOGIN", "admin", "wrong"));
	}

	@Test
	public void users() throws Exception {
		assertEquals("User ann created", tester.testCreateUser("DEFAULT", "ann", "pw", "Ann", "ann@example.com", "", "admin", "admin"));
		// A second create with the same login is rejected and the new password is not stored.
		assertEquals("User ann already exists", tester.testCreateUser("DEFAULT", "ann", "other", "Ann", "", "", "admin", "admin"));
		// The update keeps the login and replaces the password with pw2, which the next line uses
		// to log in as ann.
		assertEquals("User ann updated to ann", tester.testUpdateUser("DEFAULT", "ann", "pw2", "Ann B", "", "", "admin", "admin"));
		assertEquals("Class C executed in DEFAULT", tester.testBusClass("DEFAULT", "C", "ann", "pw2"));
		assertEquals("User ann removed", tester.testRemoveUser("DEFAULT", "ann", "admin", "admin"));
		// Once ann is removed her credentials no longer pass the login check, so the call is
		// refused.
		assertEquals("Login refused for ann", tester.testBusClass("DEFAULT", "C", "ann", "pw2"));
	}

	@Test
	public void groups() throws Exception {
		assertEquals("Group sales created", tester.testCreateGroup("DEFAULT", "sales", "Sales", "admin", "admin"));
		assertEquals("Group sales updated to shop", tester.testUpdateGroup("DEFAULT", "sales", "shop", "Shop", "admin", "admin"));
		// After the rename, the old name sales is gone, so removing it reports that it does not
		// exist.
		assertEquals("Group sales does not exist", tester.testRemoveGroup("DEFAULT", "sales", "admin", "admin"));
		assertEquals("Group shop removed", tester.testRemoveGroup("DEFAULT", "shop", "admin", "admin"));
	}

	@Test
	public void profiles() throws Exception {
		assertEquals("Profile clerk created", tester.testCreateProfile("DEFAULT", "clerk", "Clerk", "admin", "admin"));
		assertEquals("Profile clerk updated to chief", tester.testUpdateProfile("DEFAULT", "clerk", "chief", "Chief", "admin", "admin"));
		assertEquals("Profile chief removed", tester.testRemoveProfile("DEFAULT", "chief", "admin", "admin"));
	}

	@Test
	public void userToGroupAndBack() throws Exception {
		// Its answer is not checked; the group only has to exist for the links below.
		tester.testCreateGroup("DEFAULT", "team", "Team", "admin", "admin");
		assertEquals("User admin associated to Group team", tester.associateUserToGroup("DEFAULT", "admin", "team", "admin", "admin"));
		assertEquals("User admin desassociated from Group team", tester.desassociateUserToGroup("DEFAULT", "admin", "team", "admin", "admin"));
		// Unlinking twice: the second call finds admin no longer in the group.
		assertEquals("User admin is not in Group team", tester.desassociateUserToGroup("DEFAULT", "admin", "team", "admin", "admin"));
		// The link check fails when the user is unknown, even though the group exists.
		assertEquals("User nobody or Group team does not exist", tester.associateUserToGroup("DEFAULT", "nobody", "team", "admin", "admin"));
	}

	@Test
	public void userToProfileAndBack() throws Exception {
		tester.testCreateProfile("DEFAULT", "boss", "Boss", "admin", "admin");
		assertEquals("User admin associated to Profile boss", tester.associateUserToProfile("DEFAULT", "admin", "boss", "admin", "admin"));
		assertEquals("User admin desassociated from Profile boss", tester.desassociateUserToProfile("DEFAULT", "admin", "boss", "admin", "admin"));
	}

	@Test
	public void taskLists() throws Exception {
		// A null filter is accepted, and the server code always reports zero tasks.
		assertEquals("0 ready tasks for admin in DEFAULT", tester.executeReadyTaskList("DEFAULT", null, "admin", "admin"));
		assertEquals("0 acquired tasks for admin in DEFAULT", tester.executeAcquiredTaskList("DEFAULT", null, "admin", "admin"));
	}

	@Test
	public void ports() throws Exception {
		final QName port = new QName(ApiaWSSoapBindingStub.NAMESPACE, "ApiaWS");
		final List<Object> ports = new ArrayList<Object>();
		// The raw Iterator is copied into a list so it can be compared with a single-element list.
		for (final Iterator i = tester.getPorts(); i.hasNext();) ports.add(i.next());
		assertEquals(Collections.singletonList(port), ports);
		final UserData admin = new UserData();
		admin.setUsrLogin("admin");
		admin.setPassword("admin");
		// Calling the port directly sends the plain password, which can never equal the decimal
		// digest string the server compares against, so the refusal shows that the port reached
		// the server rather than that admin was rejected.
		assertEquals("Login refused for admin", ((ApiaWSInterface) tester.getPort(ApiaWSInterface.class)).removeUser("DEFAULT", "x", admin).getResult().getResultMessage());
		assertEquals("Login refused for admin", ((ApiaWSInterface) tester.getPort(port, ApiaWSInterface.class)).removeUser("DEFAULT", "x", admin).getResult().getResultMessage());
	}
}
