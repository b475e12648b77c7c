package com.ralreno.oncon.api.core.im.provider;

import org.jivesoftware.smackx.delay.provider.DelayInformationProvider;

/**
 * Parses the "urn:xmpp:delay" stamp into Smack's DelayInformation (see
 * OnconIMMessage.getMessageSendTime).
 */
public class DelayInfoProvider extends DelayInformationProvider {
}
