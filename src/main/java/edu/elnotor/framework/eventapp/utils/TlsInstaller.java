package edu.elnotor.framework.eventapp.utils;

import android.content.Context;

import edu.elnotor.framework.eventapp.logging.Local;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Makes HTTPS connections use TLS 1.2, which older Android versions support but do not enable by
 * default.
 */
public class TlsInstaller {

    private TlsInstaller() {
    }

    public static void installTls12(Context context) {
        try {
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (Exception e) {
            Local.log("TlsInstaller", "TLS 1.2 is not available: " + e.getMessage());
        }
    }
}
