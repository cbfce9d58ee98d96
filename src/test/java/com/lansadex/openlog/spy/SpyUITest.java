package com.lansadex.openlog.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.factory.OKLogFactoryTest;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SpyDriver opens the viewer's window (on the X display of DISPLAY, Xvfb in CI). It shows a
 * saved log file, the live messages of a sender on loopback, filters them through the filter
 * dialog, finds, sorts, copies and saves messages.
 */
public class SpyUITest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private Display m_display;

	private <T> T ui(final Callable<T> call)
	{
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Exception> failure = new AtomicReference<Exception>();
		m_display.syncExec(new Runnable() {
			public void run()
			{
				try
				{
					result.set(call.call());
				}
				catch (Exception e)
				{
					failure.set(e);
				}
			}
		});
		if (null != failure.get())
			throw new AssertionError(failure.get());
		return result.get();
	}

	private String cell(final SpyUI spy, final int row, final int column)
	{
		return ui(() -> spy.m_table.getItem(row).getText(column));
	}

	private static Button findButton(Composite parent, String text)
	{
		for (Control child : parent.getChildren())
		{
			if (child instanceof Button && text.equals(((Button) child).getText()))
				return (Button) child;
			if (child instanceof Composite)
			{
				Button button = findButton((Composite) child, text);
				if (null != button)
					return button;
			}
		}
		return null;
	}

	private static TreeItem findItem(TreeItem[] items, String text)
	{
		for (TreeItem item : items)
		{
			if (text.equals(item.getText()))
				return item;
		}
		return null;
	}

	@Test
	public void viewerShowsFileAndLiveMessagesAndFiltersFindsSortsCopiesSaves() throws Exception
	{
		Assume.assumeTrue("needs an X display", null != System.getenv("DISPLAY"));
		String app = "SpyUI-" + System.nanoTime();
		File profile = m_folder.newFile("ptspy.xml");
		Files.write(profile.toPath(), ("<openlog><filters server=\"" + app + "\" enabled=\"true\"><component-defaults>"
				+ "<level value=\"Debug\" enabled=\"true\"/><level value=\"Info\" enabled=\"true\"/>"
				+ "</component-defaults></filters></openlog>").getBytes(StandardCharsets.UTF_8));
		String savedLog = new File(getClass().getResource("/openlog/spy/saved.log").toURI()).getPath();

		System.setProperty("spy.config.file", profile.getPath());
		Thread uiThread = new Thread(() -> SpyDriver.main(new String[] {savedLog}), "spy");
		uiThread.start();
		OKLogFactoryTest.waitUntil(() -> null != Display.findDisplay(uiThread));
		m_display = Display.findDisplay(uiThread);
		OKLogFactoryTest.waitUntil(() -> ui(() -> m_display.getShells().length > 0 && m_display.getShells()[0].getData() instanceof SpyUI));
		final SpyUI spy = ui(() -> (SpyUI) m_display.getShells()[0].getData());

		// The saved log file.
		OKLogFactoryTest.waitUntil(() -> ui(() -> 3 == spy.m_table.getItemCount()));
		assertEquals(SpyUI.STATE_FILE, spy.getState());
		assertEquals("1|Shop|Error|Db|disk full\non two lines", cell(spy, 1, 0) + "|" + cell(spy, 1, 1) + "|" + cell(spy, 1, 4) + "|"
				+ cell(spy, 1, 5) + "|" + cell(spy, 1, 8));

		// Sorting by message, then the other way round.
		ui(() -> {
			spy.sortByColumn(8);
			return null;
		});
		assertEquals("another page slow|disk full\non two lines|page served", cell(spy, 0, 8) + "|" + cell(spy, 1, 8) + "|" + cell(spy, 2, 8));
		ui(() -> {
			spy.sortByColumn(8);
			return null;
		});
		assertEquals("page served", cell(spy, 0, 8));

		// Finding: "DISK" in the message column, any case.
		int found = ui(() -> {
			spy.m_findState.setLastSearchText("DISK");
			spy.m_findState.setLastSearchColumn(SpyLogMessage.FIELD_INDEX_MESSAGE);
			spy.findNext(null);
			return spy.m_table.getSelectionIndex();
		});
		assertEquals("disk full\non two lines", cell(spy, found, 8));

		// Copying the messages of the selected rows.
		String copied = ui(() -> {
			spy.m_table.setSelection(new int[] {0, 2});
			spy.copyToClipboard(true);
			Clipboard clipboard = new Clipboard(m_display);
			try
			{
				return (String) clipboard.getContents(TextTransfer.getInstance());
			}
			finally
			{
				clipboard.dispose();
			}
		});
		assertEquals("page served" + MessageCopying.newline + "another page slow" + MessageCopying.newline, copied);

		// Live messages from a sender on this machine.
		ui(() -> {
			spy.showLiveMessages();
			return null;
		});
		IOKLogService service = OKLogFactory.getInstance(app, true);
		IOKLogger web = service.GetLogger(service.GetComponent("Web"), "com.example.Web");
		OKLogFactoryTest.waitUntil(web::IsDebugEnabled);
		web.Info("live info");
		web.Debug("live debug");
		OKLogFactoryTest.waitUntil(() -> ui(() -> 2 == spy.m_table.getItemCount()));
		assertEquals(SpyUI.STATE_LIVE_FOLLOWING, spy.getState());
		assertEquals("0|" + app + "|Info|Web|com.example.Web|live info", cell(spy, 0, 0) + "|" + cell(spy, 0, 1) + "|" + cell(spy, 0, 4) + "|"
				+ cell(spy, 0, 5) + "|" + cell(spy, 0, 7) + "|" + cell(spy, 0, 8));

		// The filter dialog: untick Debug of component Web and press OK.
		final FilterDialog filter = ui(() -> new FilterDialog(spy.m_shell, spy.m_messageReceiver));
		m_display.asyncExec(filter::open);
		OKLogFactoryTest.waitUntil(() -> ui(() -> null != filter.m_shell && null != filter.m_tree && filter.m_tree.getItemCount() > 0));
		ui(() -> {
			TreeItem server = findItem(filter.m_tree.getItems(), app);
			assertTrue(server.getChecked());
			TreeItem component = findItem(server.getItems(), "Web");
			TreeItem debug = findItem(component.getItems(), "Debug");
			assertTrue(debug.getChecked());
			debug.setChecked(false);
			Button ok = findButton(filter.m_shell, "&OK");
			ok.notifyListeners(SWT.Selection, new Event());
			return null;
		});
		assertTrue(ui(() -> filter.m_shell.isDisposed()));
		OKLogFactoryTest.waitUntil(() -> !web.IsDebugEnabled());
		assertTrue(web.IsInfoEnabled());
		String savedProfile = new String(Files.readAllBytes(profile.toPath()), StandardCharsets.UTF_8);
		assertTrue(savedProfile, savedProfile.matches("(?s).*<component name=\"Web\">[^\\n]*<level value=\"Debug\" enabled=\"false\"/>.*"));
		web.Debug("filtered out");
		web.Info("after the filter");
		OKLogFactoryTest.waitUntil(() -> ui(() -> 3 == spy.m_table.getItemCount()));
		Thread.sleep(300);
		assertEquals(3, (int) ui(() -> spy.m_table.getItemCount()));
		assertEquals("after the filter", cell(spy, 2, 8));

		// Saving, and reading the saved file back.
		File out = new File(m_folder.getRoot(), "out.log");
		ui(() -> {
			spy.saveMessages(out.getPath());
			spy.openLogFile(out.getPath());
			return null;
		});
		OKLogFactoryTest.waitUntil(() -> ui(() -> SpyUI.STATE_FILE == spy.getState() && 3 == spy.m_table.getItemCount()
				&& 3 == spy.getMessageSource().getNumMessages()));
		assertEquals("live info|live debug|after the filter", cell(spy, 0, 8) + "|" + cell(spy, 1, 8) + "|" + cell(spy, 2, 8));
		assertEquals(app, cell(spy, 2, 1));

		ui(() -> {
			spy.m_shell.close();
			return null;
		});
		uiThread.join(10000);
		assertFalse(uiThread.isAlive());
		assertNotNull(spy.getMessageSource());
	}
}
