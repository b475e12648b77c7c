package com.ralreno.oncon.api.core.im.data;

/**
 * One message record read from an exported message text file.
 */
public class MessageForTxtFile {
	public String messageId;
	public String from;
	public String to;
	/** "yyyy-MM-dd HH:mm:ss" or milliseconds. */
	public String time;
	public String body;
}
