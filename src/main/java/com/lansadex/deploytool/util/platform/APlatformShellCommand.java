package com.lansadex.deploytool.util.platform;

import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.DeployHelper;
import com.lansadex.deploytool.util.process.IProcessTimeoutListener;
import com.lansadex.deploytool.util.process.ProcessReaper;
import com.lansadex.deploytool.util.process.ProcessTimeout;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * A shell command to be run from within the DeployTool.
 */
public abstract class APlatformShellCommand {
	
	/**
	 * When setting up ProcessTimeouts, use this ID so that we get
	 * unique, though well-ordered IDs.
	 * To differentiate between multiple troublesome processes.
	 */
	private static long m_lNextExecuteID = 1;

	/**
	 * Where should we be when we run this shell command?
	 * @param 	platCurrent The platform to run the command on.
	 * @return	The directory to run the command in, or null for the current directory.
	 * @throws	DeployException Thrown if the platform isn't supported or the config information
	 * 			is invalid.
	 */
	public abstract File getWorkingDir(Platform platCurrent) 		throws DeployException;

	/**
	 * What command should we actually execute?
	 * The assumption is that this command handles all its inputs and redirection in a shell
	 * friendly way.
	 * @param  platCurrent The platform to run the command on.
	 * @return The command to execute, or null if the platform isn't supported.
	 * @throws DeployException Thrown if the platform isn't supported or the config information
	 * 		   is invalid.
	 */
	public abstract String getCommand(Platform platCurrent) 		throws DeployException;
	
	/**
	 * Get any extra environment variables needed for this command.
	 * @param  platCurrent The platform to run the command on.
	 * @return The environment for the command, as name=value entries.
	 * @throws DeployException Thrown if there isn't a platform or if we're unable to find
	 * 		   needed environmental information.
	 */
	public abstract String[] getEnvironment(Platform platCurrent)	throws DeployException;

	/**
	 * Starts the command and returns a reader on its standard output, which can be watched
	 * while the command runs.  The caller is responsible for executing:
	 * returnedReader.close();
	 *        returnedProcess.getInputStream().close();  // returnedReader wraps this stream and
	 *                                                    // will pass the close() call through.
	 *        returnedProcess.destroy();  // Do this both to free up the handles and
	 *                                    // if an exception is thrown.
	 * @param  lTimeout      The timeout, in milliseconds, to wait for this process.  Use -1 for no timeout.
	 * @param  objEventListener A listener to be sent timeout notifications.  If lTimeout is greater
	 * 		   than -1, it is registered with a ProcessTimeout for this process.
	 * @return A BufferedReader to use to watch stdout.
	 * @throws DeployException Thrown if the command fails to execute for some reason.
	 */
	public BufferedReader runCommandWithOutput(long 				lTimeout,
											   IProcessTimeoutListener	objEventListener)
			throws DeployException {
		// Passes true, so the process is handed to a ProcessReaper. Only stdout is wrapped, and
		// stderr is not read here.
		Process prcExecute = runCommandAsyncImpl(true, lTimeout, objEventListener);
		
		return new BufferedReader(new InputStreamReader(prcExecute.getInputStream()));
	}
	
	/**
	 * Executes the command synchronously. Its output and error output are read and dropped while
	 * it runs, so that it never blocks on a full pipe.
	 * @return The exit code returned from the process.
	 *  @param lTimeout The number of milliseconds to wait for the process; use -1
	 *  		to wait forever.
	 *  @param objEventListener If lTimeout is greater than -1, this listener is registered
	 *          with a ProcessTimeout for this process.
	 * @throws DeployException Thrown if the command fails to execute for some reason.
	 */
	public int runCommandSync(long 						lTimeout,
							  IProcessTimeoutListener	objEventListener)
			throws DeployException {
		// Blocks until the process exits. An interrupt while waiting becomes
		// ERROR_SHELL_EXECUTION_FAILED.
		Process prcExecute = runCommandAsyncImpl(true, lTimeout, objEventListener);
		drain(prcExecute.getInputStream());
		drain(prcExecute.getErrorStream());
				
		try {
			return prcExecute.waitFor();
		} catch(InterruptedException iue) {
			throw new DeployException(EErrorCode.ERROR_SHELL_EXECUTION_FAILED, iue);
		}
	}
		
	/**
	 *  Executes the command asynchronously, after waiting for a small period of time.  The caller is
	 *  responsible for getting and closing the keys to these kingdoms.  The Process object returned
	 *  is your friend.
	 *  @param  bKillOnExit Should the command be killed off when we finally leave our execution?
	 *  @param lTimeout The number of milliseconds to wait for the process; use -1
	 *  		to wait forever.
	 *  @param objEventListener If lTimeout is greater than -1, this listener is registered
	 *          with a ProcessTimeout for this process.
	 *  @return The process spawned.
	 *  @throws DeployException Thrown if the command fails to execute for some reason.
	 */
	public Process runCommandAsync(boolean 						bKillOnExit,
								   long 						lTimeout,
								   IProcessTimeoutListener		objEventListener)
			throws DeployException {
		// Sleeps for one second. An interrupt cuts the wait short, and the process is still
		// returned.
		Process prcExecute = runCommandAsyncImpl(bKillOnExit, lTimeout, objEventListener);
		
		/* Give it a bit of time to come up to speed. */
		try { Thread.sleep(1000); } catch(InterruptedException ie) {}
		
		return prcExecute;
	}
	
	/**
	 * Helps out in all the runCommandXXX methods.
	 * @param  bKillOnExit Should the command be killed off when we finally leave our execution?
	 * @param lTimeout The number of milliseconds to wait for the process; use -1
	 *  		to wait forever.
	 * @param objEventListener If lTimeout is greater than -1, this listener is registered
	 *          with a ProcessTimeout for this process.
	 * @return The process spawned.
	 * @throws DeployException Thrown if the command fails to execute for some reason.
	 */
	protected Process runCommandAsyncImpl(boolean 						bKillOnExit,
										  long							lTimeout,
									      IProcessTimeoutListener	objEventListener)
			throws DeployException {
		
		// The command is checked first, so an unsupported platform fails before the working folder
		// is looked at.
		Platform platCurrent = Platform.GetCurrentPlatform();
		String strCommand = getCommand(platCurrent);
		if ( null == strCommand ) {
			throw new DeployException(EErrorCode.ERROR_PLATFORM_NOT_SUPPORTED);
		}
		
		// A null working folder means the current folder. Either way, it must exist.
		File fWorkingDir = getWorkingDir(platCurrent);
		if ( null == fWorkingDir ) {
			fWorkingDir = new File(".");
		}
		if ( !fWorkingDir.exists() ) {
			throw new DeployException(EErrorCode.ERROR_SHELL_EXECUTION_BAD_DIR,
									  fWorkingDir.getAbsolutePath());
		}

		// A null array makes exec inherit this JVM's environment. A non-null array replaces the
		// environment entirely.
		String[] envarray = getEnvironment(platCurrent);
		try {
			// Runtime.exec splits the string on whitespace and starts it without a shell. Quotes
			// and redirection only work if the command launches a shell itself.
			Process prcExecute = Runtime.getRuntime().exec(strCommand, envarray, fWorkingDir);
			// Any value of 0 or above registers a timeout. -1 or less means no timeout.
			if(-1 < lTimeout) {
				ProcessTimeout objTimeout = new ProcessTimeout(prcExecute, lTimeout, getNewExecuteID());
				objTimeout.registerListener(objEventListener);
			}
			if ( bKillOnExit ) {
				ProcessReaper objReaper = new ProcessReaper();
				objReaper.watchProcess(prcExecute);
			}
			
			return prcExecute;
		} catch (IOException ioe) {
			throw new DeployException(EErrorCode.ERROR_SHELL_EXECUTION_FAILED, ioe);
		}
	}
	
	/**
	 * Reads the stream to its end on a daemon thread, dropping what it reads.
	 */
	private static void drain(final InputStream in) {
		Thread thrDrain = new Thread() {
			public void run() {
				try { in.transferTo(OutputStream.nullOutputStream()); } catch(IOException ioe) {}
			}
		};
		thrDrain.setDaemon(true);
		thrDrain.start();
	}
	
	/**
	 * Helps with uniqueness when running under similar conditions.
	 * @return A pretty text description for debugging purposes.
	 */
	private String getNewExecuteID() {
		// The counter is static and shared by all subclasses, starting at 1. For example, a
		// FooCommand with the counter at 3 gets "FooCommand3", and the counter becomes 4.
		String strPrefix   = DeployHelper.localClassName(getClass().getName());
		String strExecuteID = strPrefix + String.valueOf(m_lNextExecuteID);
		
		++m_lNextExecuteID;
		
		return strExecuteID;
	}
}
