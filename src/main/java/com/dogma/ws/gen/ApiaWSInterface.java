/*
 * Declares the remote operations of the workflow web service: running a named query or business
 * class, creating, updating and removing users, groups and profiles, linking users to groups and
 * profiles, and listing ready or acquired tasks. Every operation takes the environment name first
 * and the caller's UserData last, and returns a wrapper bean holding a Result.
 * ApiaWSSoapBindingStub implements it on the client by sending each call as a SOAP request, and
 * StandInServer.ApiaWS implements it on the server.
 */
package com.dogma.ws.gen;

import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Filter;
import com.dogma.ws.object.Group;
import com.dogma.ws.object.NewUser;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.Profile;
import com.dogma.ws.object.QueryResult;
import com.dogma.ws.object.TaskListResult;
import com.dogma.ws.object.UserData;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ApiaWSInterface extends Remote {

	QueryResult executeQuery(String envName, String qryName, Parameters params, UserData userData) throws RemoteException;

	ClassResult executeClass(String envName, String className, Parameters params, UserData userData) throws RemoteException;

	ExecResult createUser(String envName, NewUser newUser, UserData userData) throws RemoteException;

	/**
	 * Unlike updateGroup there is no separate current name, so the user is picked by the login
	 * inside NewUser and cannot be renamed here.
	 */
	ExecResult updateUser(String envName, NewUser newUser, UserData userData) throws RemoteException;

	ExecResult removeUser(String envName, String usrLogin, UserData userData) throws RemoteException;

	ExecResult createGroup(String envName, Group group, UserData userData) throws RemoteException;

	/**
	 * The current name comes separately from the Group bean, whose name is the new one, so this
	 * call can rename a group.
	 */
	ExecResult updateGroup(String envName, String groupName, Group group, UserData userData) throws RemoteException;

	ExecResult removeGroup(String envName, String groupName, UserData userData) throws RemoteException;

	ExecResult createProfile(String envName, Profile profile, UserData userData) throws RemoteException;

	ExecResult updateProfile(String envName, String profileName, Profile profile, UserData userData) throws RemoteException;

	ExecResult removeProfile(String envName, String profileName, UserData userData) throws RemoteException;

	ExecResult associateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) throws RemoteException;

	ExecResult desassociateUserToGroup(String envName, String usrLogin, String groupName, UserData userData) throws RemoteException;

	ExecResult associateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) throws RemoteException;

	ExecResult desassociateUserToProfile(String envName, String usrLogin, String profileName, UserData userData) throws RemoteException;

	TaskListResult executeReadyTaskList(String envName, Filter filter, UserData userData) throws RemoteException;

	TaskListResult executeAcquiredTaskList(String envName, Filter filter, UserData userData) throws RemoteException;
}
