/*
 * Returns the package name of the given context's application.
 */
package com.calnodor;

import android.content.Context;

public class LHText {

	public static String packageName(Context context){
		return context.getPackageName();
	}
}
