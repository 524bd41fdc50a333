/*
 * Wraps the Parameter array sent with executeQuery and executeClass; it stays null until set.
 */
package com.dogma.ws.object;

public class Parameters implements java.io.Serializable {
	private Parameter[] parameter;
	public Parameter[] getParameter() { return parameter; }
	public void setParameter(final Parameter[] parameter) { this.parameter = parameter; }
}
