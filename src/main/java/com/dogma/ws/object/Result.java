/*
 * Message pair inside every answer bean; a caller may need to read either field, since
 * StandInServer's executeQuery fills only additionalMsg while its other operations fill only
 * resultMessage.
 */
package com.dogma.ws.object;

public class Result implements java.io.Serializable {
	private String resultMessage;
	public String getResultMessage() { return resultMessage; }
	public void setResultMessage(final String resultMessage) { this.resultMessage = resultMessage; }
	private String additionalMsg;
	public String getAdditionalMsg() { return additionalMsg; }
	public void setAdditionalMsg(final String additionalMsg) { this.additionalMsg = additionalMsg; }
}
