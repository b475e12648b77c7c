package com.ralreno.oncon.api.util;

import java.io.Reader;
import java.io.Writer;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.AbstractDebugger;

/**
 * Smack debugger that writes the XMPP traffic to the SDK log.
 */
public class IMDebugger extends AbstractDebugger {

	public IMDebugger(XMPPConnection connection, Writer writer, Reader reader) {
		super(connection, writer, reader);
	}

	@Override
	protected void log(String logMessage) {
		Log.d(logMessage);
	}
}
