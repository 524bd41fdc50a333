/*
 * Bean returned by executeClass, carrying a single Result.
 */
package com.dogma.ws.object;

public class ClassResult implements java.io.Serializable {
	private Result result;
	public Result getResult() { return result; }
	public void setResult(final Result result) { this.result = result; }
}
