/*
 * Names the app key and secret; SignCore passes APP_SECRET as its signing key.
 */
package com.soldetia.app.common.sign;

public class SecretConstains {

    public static final String APP_KEY = "APP_KEY";
    public static final String APP_SECRET = "APP_SECRET";



}
