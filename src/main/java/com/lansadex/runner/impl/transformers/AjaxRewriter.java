/*
 * Returns the contents of the ajaxoverride.js classpath resource wrapped in a script element,
 * reading it on the first call and caching the result on the shared application object under the
 * resource name, so later calls skip the read; read errors are logged and then rethrown.
 */
package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AjaxRewriter {
	
	private static final String JS_OVERRIDE = "ajaxoverride.js";
	
	public static String getAjaxOverrideScript() throws IOException 
	{
		IRunnerApplication runnerApp = ApplicationService.getInstance(); 
        IOKLogger logger = runnerApp.getLogger("Common", AjaxRewriter.class); 

		// the script is read once from the classpath and cached in the application
		String overrideScript = (String) runnerApp.get(JS_OVERRIDE);
		if(overrideScript == null) {
			try {
	            ClassLoader cl = AjaxRewriter.class.getClassLoader();
	            try (BufferedReader reader = new BufferedReader(new InputStreamReader(cl.getResourceAsStream(JS_OVERRIDE)))) {
	            XPStringBuilder sb = new XPStringBuilder("\n<script type='text/javascript'>");            
	            String line;
	            while((line=reader.readLine())!=null) {
	            	// readLine strips line endings, so a newline is put before each line instead;
	            	// lines "a" and "b" yield "\n<script type='text/javascript'>\na\nb</script>".
	            	sb.Append('\n'+line);
	            }
	            sb.Append("</script>");
	            overrideScript = sb.ToString();
	            runnerApp.set(JS_OVERRIDE, overrideScript);
	            }
            } catch(IOException e) {
            	logger.Error(e, "Error reading AJAX JS resource from "+JS_OVERRIDE);
            	// Nothing was cached at this point, so the next call retries the read.
            	throw e;
            }
		}
		return overrideScript;
	}
}
