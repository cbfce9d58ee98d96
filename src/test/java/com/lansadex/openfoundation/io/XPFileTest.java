package com.lansadex.openfoundation.io;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XPFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Directory create, text write and read back, children typed by kind, delete. */
	@Test
	public void writeListReadDelete()
	{
		String sep = XPFileSystemObject.GetPathSeparator();
		XPDirectory dir = new XPDirectory(tmp.getRoot().getPath() + sep + "a" + sep + "b");
		assertFalse(dir.Exists());
		dir.Create();
		assertTrue(dir.Exists());
		new XPDirectory(dir.GetFullPath() + sep + "sub").Create();

		XPFile file = new XPFile(dir.GetFullPath() + sep + "f.txt");
		assertFalse(file.Exists());
		XPFileWriter w = file.CreateText();
		w.Write("line one\nzwei \u00fc\n");
		w.Close();
		assertTrue(file.Exists());
		assertFalse(new XPDirectory(file.GetFullPath()).Exists());
		assertEquals(17, file.GetFileSize());

		XPFileReader r = file.OpenText();
		XPBufferedReader br = new XPBufferedReader(r);
		assertEquals("line one", br.ReadLine());
		assertEquals("zwei \u00fc", br.ReadLine());
		assertNull(br.ReadLine());
		r.Close();

		XPFileSystemObject[] children = dir.GetChildren();
		assertEquals(2, children.length);
		assertTrue(children[0] instanceof XPFile);
		assertEquals("f.txt", children[0].GetName());
		assertTrue(children[1] instanceof XPDirectory);
		assertTrue(children[1].IsDirectory());

		try
		{
			dir.Delete();
			fail("a directory that is not empty is not deleted");
		}
		catch (XPIOException e)
		{
		}
		file.Delete();
		assertFalse(file.Exists());
	}

	@Test
	public void missingFileThrowsFileNotFound()
	{
		String strMissing = tmp.getRoot().getPath() + XPFileSystemObject.GetPathSeparator() + "none.bin";
		try
		{
			new XPFileInputStream(strMissing);
			fail();
		}
		catch (XPFileNotFoundException e)
		{
		}
		try
		{
			new XPFile(strMissing).OpenText();
			fail();
		}
		catch (XPFileNotFoundException e)
		{
		}
		try
		{
			new XPDirectory(strMissing).GetChildren();
			fail();
		}
		catch (XPFileNotFoundException e)
		{
		}
	}
}
