/*
 * Holds the app's custom permission names as string constants, grouped in a nested class.
 */
package com.evvitia.ui;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.evvitia.ui.permission.C2D_MESSAGE";
		public static final String MESSAGE = "com.evvitia.ui.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.evvitia.ui.permission.MIPUSH_RECEIVE";
	}
}
