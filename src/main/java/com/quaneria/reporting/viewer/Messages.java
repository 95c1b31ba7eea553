package com.quaneria.reporting.viewer;

import com.quaneria.base.i18n.ContextBoundNLS;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMemberNames;

/**
 * Tells ProGuard to keep this class and the names of its members, so shrinking does not remove or
 * rename them.
 */
@Keep
@KeepClassMemberNames
public class Messages {

	/**
	 * The bundle base name comes from this class's package, so it resolves to
	 * "com.quaneria.reporting.viewer.messages". Moving the class to another package changes which
	 * properties files are looked up.
	 */
	private static final String BUNDLE_NAME =
			Messages.class.getPackage().getName() + ".messages"; //$NON-NLS-1$

	/**
	 * The bundle is loaded once, when the class is initialised, with the locale in effect at that
	 * moment. Later locale changes are not picked up. If no bundle is found, getBundle throws
	 * during class initialisation and every later use of Messages fails.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE =
			ResourceBundle.getBundle(BUNDLE_NAME,
				ContextBoundNLS.getDefaultLocale());

	/**
	 * Holds only static members and is never instantiated.
	 */
	private Messages() {

	}

	/**
	 * Never throws for an unknown key; the key comes back marked instead. A null key still throws
	 * NullPointerException from ResourceBundle, and a non-String value throws ClassCastException;
	 * neither is caught here.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (final MissingResourceException e) {
			// A char added to a String concatenates as text, so the missing key "title" is shown
			// as "!title!", which stands out in the UI.
			return '!' + key + '!';
		}
	}
}
