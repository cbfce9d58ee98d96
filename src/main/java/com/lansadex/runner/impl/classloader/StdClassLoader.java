package com.lansadex.runner.impl.classloader;

/**
 * A class loader whose subclasses say where the bytes of a class come from (loadClassBytes); the
 * classes are defined from those bytes when the parent loader does not know them.
 */
public abstract class StdClassLoader extends ClassLoader {

	/**
	 * @return the bytes of the class file of the class (its name as formatClassName gives it), or null when there is none
	 */
	protected abstract byte[] loadClassBytes(String className);

	/**
	 * @return the class file's path for a class name: "a.b.C" gives "a/b/C.class"
	 */
	protected String formatClassName(String className) {
		return className.replace('.', '/') + ".class";
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes = loadClassBytes(name);
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}
}
