package com.lansadex.runner.impl.classloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Reads entries of one jar file.
 */
public class JarParser {

	private final String jarName;

	public JarParser(String jarName) {
		this.jarName = jarName;
	}

	/**
	 * @return the bytes of the entry (e.g. "a/b/C.class"), or null when the jar has no such entry or cannot be read
	 */
	public byte[] getResource(String name) {
		try (JarFile jar = new JarFile(jarName)) {
			ZipEntry entry = jar.getEntry(name);
			if (entry == null) {
				return null;
			}
			try (InputStream in = jar.getInputStream(entry)) {
				return in.readAllBytes();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
