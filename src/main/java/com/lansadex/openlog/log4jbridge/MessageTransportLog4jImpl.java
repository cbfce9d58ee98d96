/*
 * Gives the OpenLog transport calls an implementation that does nothing. Every method body is
 * empty, and isInitialized always returns true, so callers can run their usual setup, send and
 * handler calls without errors while no data is sent, received or registered.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openlog.impl.OpenLogException;
import com.lansadex.openlog.impl.SenderApplication;
import com.lansadex.openlog.impl.messages.IMessageHandler;
import com.lansadex.openlog.impl.messages.OpenLogMessageImpl;
import com.lansadex.openlog.receiver.OpenLogReceiverInterface;

/**
 * This is dummy layer in order to capture messages from Log4j.
 */
public class MessageTransportLog4jImpl {

    public void senderInit(SenderApplication thisApplication, boolean localMachineOnly) {
    }

    public void receiverInit(boolean localMachineOnly) {
    }

    public boolean isInitialized() {
        // Reports ready at all times, since no setup is ever done.
        return true;
    }

    /**
     * Declares OpenLogException but never throws it.
     */
    public void connectToSender(SenderApplication application) throws OpenLogException {
    }

    public void disconnectFromSender(String strApplication) {
    }

    public void sendToAllReceivers(String strMessageCategory, byte[] arrbMessage) {
    }

    public void sendToSender(String strApplicationName, String strMessageCategory, byte[] arrbMessage) {
    }

    public void senderSetFilterMessageHandler(String strApplicationName, IMessageHandler handler) {
    }

    public void receiverSetFilterMessageHandler(String strApplicationName, IMessageHandler handler) {
    }

    public void receiverSetLogMessageHandler(OpenLogReceiverInterface handler) {
    }

    public void Send(OpenLogMessageImpl message) {
    }

    public void SetHandler(OpenLogReceiverInterface handlerForIncomingLogMessages) {
    }
}
