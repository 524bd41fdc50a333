/*
 * Stand-in for the workflow server's SOAP web service, which can't be had here: it answers the operations of
 * ApiaWSInterface from users, groups and profiles held in memory. Known users start as admin/admin.
 */
package server;

import com.dogma.ws.gen.ApiaWSInterface;
import com.dogma.ws.gen.ApiaWSSoapBindingStub;
import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Filter;
import com.dogma.ws.object.Group;
import com.dogma.ws.object.NewUser;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.Profile;
import com.dogma.ws.object.QueryResult;
import com.dogma.ws.object.Result;
import com.dogma.ws.object.TaskListResult;
import com.dogma.ws.object.UserData;

import java.net.ServerSocket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class StandInServer {

	static final Kind USERS = new Kind("User");
	static final Kind GROUPS = new Kind("Group");
	static final Kind PROFILES = new Kind("Profile");

	static {
		USERS.create("admin", "admin");
	}

	public static void main(final String args[]) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
	}

	/** Listens on the port (0: a free one) in a thread that keeps the JVM running until stop(). */
	public static SimpleAxisServer start(final int port) throws Exception {
		final String ns = ApiaWSSoapBindingStub.NAMESPACE;
		final StringBuilder wsdd = new StringBuilder("<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
				+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='" + ns + "'>"
				+ "<service name='ApiaWS' provider='java:RPC'><namespace>" + ns + "</namespace>"
				+ "<parameter name='className' value='" + ApiaWS.class.getName() + "'/><parameter name='allowedMethods' value='*'/>");
		for (final Class bean : ApiaWSSoapBindingStub.BEANS) {
			wsdd.append("<beanMapping qname='ns:" + bean.getSimpleName() + "' languageSpecificType='java:" + bean.getName() + "'/>");
		}
		wsdd.append("<arrayMapping qname='ns:" + ApiaWSSoapBindingStub.PARAMETER_ARRAY + "' languageSpecificType='java:com.dogma.ws.object.Parameter[]' innerType='ns:Parameter'/>");
		final SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new XMLStringProvider(wsdd.append("</service></deployment>").toString()));
		server.setServerSocket(new ServerSocket(port));
		server.start(false);
		return server;
	}

	/** Whether the login is a known user and the password is the digest of that user's password. */
	static boolean known(final UserData userData) {
		final String password = USERS.values.get(userData.getUsrLogin());
		final StringBuilder digest = new StringBuilder();
		try {
			for (final byte b : MessageDigest.getInstance("MD5").digest((userData.getUsrLogin() + password).getBytes())) {
				digest.append(b);
			}
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return password != null && digest.toString().equals(userData.getPassword());
	}

	/** Prints the call, its main arguments and its answer (null: the login was refused), and returns the answer. */
	static String log(final UserData userData, final String answer, final String... call) {
		final String text = answer != null ? answer : "Login refused for " + userData.getUsrLogin();
		System.out.println(String.join(" ", call) + " by " + userData.getUsrLogin() + " -> " + text);
		return text;
	}

	static Result result(final String message) {
		final Result result = new Result();
		result.setResultMessage(message);
		return result;
	}

	static ExecResult exec(final UserData userData, final String answer, final String... call) {
		final ExecResult result = new ExecResult();
		result.setResult(result(log(userData, answer, call)));
		return result;
	}

	static TaskListResult tasks(final String state, final String envName, final UserData userData) {
		final TaskListResult result = new TaskListResult();
		result.setResult(result(log(userData, known(userData) ? "0 " + state.toLowerCase() + " tasks for " + userData.getUsrLogin() + " in " + envName : null,
				"execute" + state + "TaskList", envName)));
		return result;
	}

	/** Users, groups or profiles by name, each with its value (password or description) and the logins linked to it. */
	static class Kind {
		final String word;
		final Map<String, String> values = new HashMap<String, String>();
		final Map<String, Set<String>> members = new HashMap<String, Set<String>>();

		Kind(final String word) {
			this.word = word;
		}

		String create(final String name, final String value) {
			if (values.containsKey(name)) return word + " " + name + " already exists";
			values.put(name, value);
			members.put(name, new HashSet<String>());
			return word + " " + name + " created";
		}

		String update(final String oldName, final String name, final String value) {
			if (values.remove(oldName) == null) return word + " " + oldName + " does not exist";
			values.put(name, value);
			members.put(name, members.remove(oldName));
			return word + " " + oldName + " updated to " + name;
		}

		String remove(final String name) {
			if (values.remove(name) == null) return word + " " + name + " does not exist";
			members.remove(name);
			return word + " " + name + " removed";
		}

		String link(final String login, final String name, final boolean add) {
			if (!USERS.values.containsKey(login) || !values.containsKey(name)) return "User " + login + " or " + word + " " + name + " does not exist";
			if (add) {
				members.get(name).add(login);
				return "User " + login + " associated to " + word + " " + name;
			}
			return members.get(name).remove(login) ? "User " + login + " desassociated from " + word + " " + name : "User " + login + " is not in " + word + " " + name;
		}
	}

	/** The RPC service class: one public method per operation. */
	public static class ApiaWS implements ApiaWSInterface {

		public QueryResult executeQuery(String envName, String qryName, Parameters params, UserData userData) {
			final Result result = new Result();
			result.setAdditionalMsg(log(userData, known(userData) ? "Query " + qryName + " executed in " + envName : null, "executeQuery", envName, qryName));
			final QueryResult query = new QueryResult();
			query.setResult(result);
			return query;
		}

		public ClassResult executeClass(String envName, String className, Parameters params, UserData userData) {
			final ClassResult result = new ClassResult();
			result.setResult(result(log(userData, known(userData) ? "Class " + className + " executed in " + envName : null, "executeClass", envName, className)));
			return result;
		}

		public ExecResult createUser(String envName, NewUser newUser, UserData userData) {
			return exec(userData, known(userData) ? USERS.create(newUser.getLoggin(), newUser.getPassword()) : null, "createUser", envName, newUser.getLoggin());
		}

		public ExecResult updateUser(String envName, NewUser newUser, UserData userData) {
			return exec(userData, known(userData) ? USERS.update(newUser.getLoggin(), newUser.getLoggin(), newUser.getPassword()) : null, "updateUser", envName, newUser.getLoggin());
		}

		public ExecResult removeUser(String envName, String usrLogin, UserData userData) {
			return exec(userData, known(userData) ? USERS.remove(usrLogin) : null, "removeUser", envName, usrLogin);
		}

		public ExecResult createGroup(String envName, Group group, UserData userData) {
			return exec(userData, known(userData) ? GROUPS.create(group.getName(), group.getDescription()) : null, "createGroup", envName, group.getName());
		}

		public ExecResult updateGroup(String envName, String groupName, Group group, UserData userData) {
			return exec(userData, known(userData) ? GROUPS.update(groupName, group.getName(), group.getDescription()) : null, "updateGroup", envName, groupName, group.getName());
		}

		public ExecResult removeGroup(String envName, String groupName, UserData userData) {
			return exec(userData, known(userData) ? GROUPS.remove(groupName) : null, "removeGroup", envName, groupName);
		}

		public ExecResult createProfile(String envName, Profile profile, UserData userData) {
			return exec(userData, known(userData) ? PROFILES.create(profile.getName(), profile.getDescription()) : null, "createProfile", envName, profile.getName());
		}

		public ExecResult updateProfile(String envName, String profileName, Profile profile, UserData userData) {
			return exec(userData, known(userData) ? PROFILES.update(profileName, profile.getName(), profile.getDescription()) : null, "updateProfile", envName, profileName, profile.getName());
		}

		public ExecResult removeProfile(String envName, String profileName, UserData userData) {
			return exec(userData, known(userData) ? PROFILES.remove(profileName) : null, "removeProfile", envName, profileName);
		}

		public ExecResult associateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) {
			return exec(userData, known(userData) ? GROUPS.link(usrLogin, groupName, true) : null, "associateUserToGroup", envName, usrLogin, groupName);
		}

		public ExecResult desassociateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) {
			return exec(userData, known(userData) ? GROUPS.link(usrLogin, groupName, false) : null, "desassociateUserToGroup", envName, usrLogin, groupName);
		}

		public ExecResult associateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) {
			return exec(userData, known(userData) ? PROFILES.link(usrLogin, profileName, true) : null, "associateUserToProfile", envName, usrLogin, profileName);
		}

		public ExecResult desassociateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) {
			return exec(userData, known(userData) ? PROFILES.link(usrLogin, profileName, false) : null, "desassociateUserToProfile", envName, usrLogin, profileName);
		}

		public TaskListResult executeReadyTaskList(String envName, Filter filter, UserData userData) {
			return tasks("Ready", envName, userData);
		}

		public TaskListResult executeAcquiredTaskList(String envName, Filter filter, UserData userData) {
			return tasks("Acquired", envName, userData);
		}
	}
}
