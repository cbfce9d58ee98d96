package com.lansadex.openlog.impl.messages;

import java.net.InetSocketAddress;

/**
 * Gets the datagrams that reach a receiver: their fields (the first is the category) and the
 * address of the sender that sent them.
 */
public interface IMessageHandler
{
	public void HandleMessage(String[] fields, InetSocketAddress from);
}
