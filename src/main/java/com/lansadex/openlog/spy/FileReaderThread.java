package com.lansadex.openlog.spy;

/**
 * Used to read messages from a Spy file without blocking the UI.
 *
 */
public class FileReaderThread extends Thread {
  /**
   * Buffer to which messages will be added.
   */
  private FileReadingMessageSource m_messageBuffer;

  /**
   * Path of the Spy file to read.
   */
  private String m_filePath;

  /**
   * UI which started the thread.
   */
  private SpyUI m_spyUI;

  /**
   * Used to deserialize the messages.
   */
  private volatile MessageSerialization m_messageSerialization;

  /**
   * cancelled is set to true if the read was cancelled by the user.
   */
  private volatile boolean m_cancelled = false;


  //------------------------------------------------------------------------------------------------------------
  public FileReaderThread(SpyUI spyUI, FileReadingMessageSource messageBuffer, String filePath) {

    setName("PTSpy File Reading Thread");

    m_spyUI = spyUI;
    m_messageBuffer = messageBuffer;
    m_filePath = filePath;
  }

  //------------------------------------------------------------------------------------------------------------
  public void run() {
    // One-element array used as an out parameter, through which deserialization reports whether
    // the file was truncated.
    boolean truncated[] = new boolean[1];
    Throwable ex = null;

    try {
      m_messageSerialization = new MessageSerialization();

      int numMessages = m_messageSerialization.deserializeFromFile(m_filePath, m_messageBuffer, truncated);

      // A file that yields no messages is reported as an unrecognized format, through the same
      // error path as a read failure.
      if(0 == numMessages) {
        throw new UnrecognizedFileFormatException("The file contains no valid Spy messages.");
      }
    }
    catch(Throwable t) {
      ex = t;
    }

    m_messageBuffer = null;

    // Always called exactly once per run, whether the read succeeded, failed or was cancelled. It
    // runs on this reader thread, not the UI thread.
    m_spyUI.onFileReadCompletion(m_cancelled, truncated[0], ex);
  }

  //------------------------------------------------------------------------------------------------------------
  public void cancel() {
    FileReadingMessageSource messageBuffer = m_messageBuffer;
    if(messageBuffer != null) {
      messageBuffer.cancel();
    }
    MessageSerialization messageSerialization = m_messageSerialization;
    if(messageSerialization != null) {
      messageSerialization.cancel();
    }
    // Volatile, so run() sees the flag even though cancel() is called from another thread.
    m_cancelled = true;
  }
}
