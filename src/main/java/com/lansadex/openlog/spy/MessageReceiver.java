package com.lansadex.openlog.spy;

import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogMessage;
import com.lansadex.openlog.receiver.OpenLogReceiverInterface;
import com.lansadex.openlog.receiver.OpenLogServer;

public class MessageReceiver implements OpenLogReceiverInterface 
{
    LiveMessageSource    m_messageBuffer;
    int           m_nID            = 0;
    String        m_sFileName;
    boolean       m_isListening;

    
    public void resetIDCounter()
    {
    	synchronized( this )
    	{
    		// Numbering restarts; the next received message gets ID 0.
    		m_nID = 0;
    	}
    }
    
    public MessageReceiver( LiveMessageSource messageList, String sFileName )
    {
        m_messageBuffer = messageList;
        m_sFileName = sFileName;
        // m_isListening is still false while settings load and this receiver registers, so any
        // message arriving then is ignored.
        OpenLogClientService.LoadSettings( m_sFileName, true );
        OpenLogClientService.SetReceiverInterface( this );
        m_isListening = true;
    }
    
    public void stopListening()
    {
    	// The flag flips under the lock, so Enable(false) is reached once per true-to-false
    	// transition.
    	synchronized( this )
    	{
	    	if( !m_isListening )
	    	{
	    		return; // already stopped
	    	}
	    	m_isListening = false;
    	}
    	
    	// if this executes here, then the listen state is guaranteed to go
    	// from true to false ...
    	OpenLogClientService.Enable( false );
    }
    
    public void startListening()
    {
    	synchronized( this )
    	{
	    	if( m_isListening )
	    	{
	    		return; // already started
	    	}
	    	m_isListening = true;
    	}
    	
    	// if this executes here, then the listen state is guaranteed to go
    	// from false to true ...
    	OpenLogClientService.Enable( true );
    }

    public boolean isListening()
    {
    	synchronized( this )
    	{
    		return m_isListening;
    	}
    }
    
    public void OnMessageReceived( OpenLogMessage ollogMessage )
    {
    	try
    	{
	    	SpyLogMessage slmNew = null;
	    	synchronized( this )
	    	{
	    		if( ! m_isListening )
	    		{
	    			return;
	    		}
	    	}
	    	// The message takes the current counter value. The counter advances whenever
	    	// addMessage returns normally, even if the buffer dropped the message for lack of
	    	// memory.
	    	slmNew = new SpyLogMessage( ollogMessage, m_nID );
	    	m_messageBuffer.addMessage( slmNew );
	    	m_nID++;
    	}
    	catch(Throwable tt)
    	{
    		// Every failure is reported and swallowed, so nothing propagates back into the
    		// receiving service.
    		System.err.println("Really bad spy problem: " + tt.getMessage() );
    	}
    }

    
    public void SaveSettings()
    {
        OpenLogClientService.SaveSettings( m_sFileName );
    }
    
    
    public void SetProfile( String sFileName )
    {
        // The name changes first, so a later SaveSettings writes to the new profile file.
        m_sFileName = sFileName;
        OpenLogServer[] aServers = OpenLogClientService.GetServers();
        //
        // So we don't end up multiplying the server-list by 2 on
        // each invocation of SetProfile(), we need to remove existing
        // servers.
        //
        if( null != aServers )
        {
            int n = 0;
            while( n < aServers.length )
            {
                // Servers are removed by application name.
                OpenLogClientService.RemoveServer( aServers[n].GetApplicationName() );
                n++;
            }
        }
        OpenLogClientService.LoadSettings( m_sFileName, true );
    }
    
    public String getCurrentProfile()
    {
        return m_sFileName;
    }
}
