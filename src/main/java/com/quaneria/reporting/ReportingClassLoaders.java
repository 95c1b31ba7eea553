package com.quaneria.reporting;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the class loaders through which the reporting classes are found, each once.
 */
public class ReportingClassLoaders {

	private static final CopyOnWriteArrayList<ClassLoader> classLoaders = new CopyOnWriteArrayList<ClassLoader>();

	/**
	 * addIfAbsent keeps each loader once. The copy-on-write list lets readers iterate while
	 * loaders are added.
	 */
	public static void addClassLoader(ClassLoader classLoader) {
		classLoaders.addIfAbsent(classLoader);
	}
}
