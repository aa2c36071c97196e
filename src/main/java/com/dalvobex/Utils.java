/*
 * Holds the publisher name for store searches and the privacy policy link.
 */
package com.dalvobex;

public class Utils {

    public static String DEV_ACC_NAME = "Example Studio";
    public static final String Privacy_policy = "https://docs.google.com/document/d/e/PRIVACY_POLICY_DOCUMENT_ID/pub";
}
