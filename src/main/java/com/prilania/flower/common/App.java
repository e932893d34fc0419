/*
 * Application class whose static, mutable fields hold the channel name and the terms and privacy
 * page addresses.
 */
package com.prilania.flower.common;

import com.viterbi.common.base.VTBApplication;

public class App extends VTBApplication {
    public static String channel = "official";
    public static String termsUrl = "https://resource.example/app/terms.html";
    public static String privacyUrl = "https://resource.example/app/privacy.html";
}
