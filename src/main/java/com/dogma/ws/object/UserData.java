package com.dogma.ws.object;

/**
 * Credentials sent as the last argument of every operation; the password is sent exactly as set
 * here, so any encoding must be applied before the call.
 */
public class UserData implements java.io.Serializable {
	private String usrLogin;
	public String getUsrLogin() { return usrLogin; }
	public void setUsrLogin(final String usrLogin) { this.usrLogin = usrLogin; }
	private String password;
	public String getPassword() { return password; }
	public void setPassword(final String password) { this.password = password; }
}
