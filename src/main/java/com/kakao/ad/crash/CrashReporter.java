/*
 * Sends crash reports as URL-encoded form POSTs to the URL from TrackerSettings, keeping one
 * report in local storage when sending fails or no network is connected. start must run first,
 * since it stores the context and builds the collector and storage the other methods use. report
 * collects a CrashReport for a Throwable and hands it to sendReports; called with null while
 * online, sendReports uploads the stored report instead, and a failed upload saves it again.
 */
package com.kakao.ad.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.format.Time;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.kakao.ad.cache.Tls12SocketFactory;
import com.kakao.ad.log.Logger;
import com.kakao.ad.util.TrackerSettings;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.text.Charsets;

/**
 * The crash reporter.
 */
public final class CrashReporter {

    private static final CrashReporter instance = new CrashReporter();

    /**
     * Set once by start; nothing here clears it, so start's setup runs at most once.
     */
    private boolean initialized = false;

    private Context context;
    private CrashInfoCollector collector = null;
    private CrashStorage storage = null;

    /**
     * Joins entries as key=value pairs separated by &, each side URL-encoded as UTF-8: service
     * mapped to "a b" and msg mapped to "x&y" give service=a+b&msg=x%26y, in the map's unspecified
     * iteration order.
     */
    private String toQueryString(HashMap<String, String> reportMap) throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, String> entry : reportMap.entrySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return sb.toString();
    }

    /**
     * Turns each enum key into its lowercase name and each null value into an empty string, so
     * SERVICE mapped to null becomes service with an empty value.
     */
    private static HashMap<String, String> toStringMap(EnumMap<ReportKey, String> reportMap) {
        HashMap<String, String> stringMap = new HashMap<>();

        for (Map.Entry<ReportKey, String> entry : reportMap.entrySet()) {
            if (entry.getKey() == ReportKey.REFERER) {
                // The key 'REFERER' will be set into the HTTP header.
                continue;
            }

            String key = entry.getKey().toString().toLowerCase(Locale.ROOT);
            String value = entry.getValue() != null ? entry.getValue() : "";
            stringMap.put(key, value);
        }

        return stringMap;
    }

    /**
     * Get the instance of the reporter.
     *
     * @return the instance of the reporter.
     */
    public static CrashReporter getInstance() {
        return instance;
    }

    /**
     * Runs on a background thread from sendReports. Any failure, from opening the connection to a
     * non-2xx reply, is logged and the report is saved for a later retry.
     */
    private void sendReport(final CrashReport report) {
        try {
            URL url = new URL(TrackerSettings.getCrashReportUrl());
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Only HTTPS connections get Tls12SocketFactory.INSTANCE as their socket factory; a
            // plain HTTP URL is used as is.
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection secureConn = (HttpsURLConnection) conn;
                secureConn.setSSLSocketFactory(Tls12SocketFactory.INSTANCE);
            }
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setReadTimeout(1000 * 10);
            conn.setConnectTimeout(1000 * 10);

            conn.setRequestProperty("User-Agent", buildUserAgent());
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            // REFERER travels as a header, which is why toStringMap leaves it out of the body.
            if (report.getValue(ReportKey.REFERER) != null) {
                conn.setRequestProperty("REFERER", report.getValue(ReportKey.REFERER));
            }

            HashMap<String, String> postData = toStringMap(report);

            byte[] postDataBytes = toQueryString(postData).getBytes(Charsets.UTF_8);
            // The fixed length must equal the bytes written below; the body is then streamed
            // without buffering.
            conn.setFixedLengthStreamingMode(postDataBytes.length);

            // The connection is closed whether or not the upload succeeds.
            try {
                DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

                try {
                    outputStream.write(postDataBytes);
                } finally {
                    try {
                        outputStream.close();
                    } catch (Throwable ignored) {
                    }
                }

                int responseCode = conn.getResponseCode();
                // Codes 200 to 299 count as success, so 204 passes while 302 or 500 throws and
                // reaches the save in the outer catch.
                if (200 > responseCode || responseCode > 299) {
                    throw new IOException("Invalid HTTP response [" + responseCode + ", " + conn.getResponseMessage() + "]");
                }
            } finally {
                conn.disconnect();
            }
        } catch (Throwable e) {
            Logger.logError("Failed to send a crash report", e);
            saveReport(report);
        }
    }

    /**
     * For example Android 13 with a US English locale gives MobileReportLibrary (Linux; U; Android
     * 13; en-US); an empty country leaves en- at the end.
     */
    private static String buildUserAgent() {
        return String.format("MobileReportLibrary (Linux; U; Android %s; %s-%s)",
                     android.os.Build.VERSION.RELEASE,
                     Locale.getDefault().getLanguage(),
                     Locale.getDefault().getCountry());
    }

    /**
     * Stop reporting.
     */
    public void stop() {
        // Does nothing before start; otherwise it passes the stored context to CrashHandler.
        if (!this.initialized) {
            return;
        }

        CrashHandler.getInstance().stop(this.context);
    }

    /**
     * Start reporting.
     *
     * @param context the app context
     */
    public void start(Context context) {
        // Later calls and a null context return without change; the first valid call stores the
        // context, snapshots the current time for the collector and builds the storage used by
        // report and sendReports.
        if (this.initialized) {
            return;
        }

        if (context == null) {
            return;
        }

        this.context = context;
        Time time = new Time();
        time.setToNow();
        this.collector = new CrashInfoCollector(context, time);
        this.storage = new CrashStorage(context);
        this.initialized = true;
    }

    /**
     * Reports without a SERVICE value are never stored, and every save uses the one file name
     * crash_info.xml.
     */
    public void saveReport(CrashReport report) {
        if (report.get(ReportKey.SERVICE) != null) {
            this.storage.save(report, "crash_info.xml");
        }
    }

    /**
     * Sends a report of the given error now, or stores it when there is no network.
     */
    public void report(Throwable error) {
        // Needs start to have run, since it uses the collector start created.
        sendReports(this.collector.collect(error));
    }

    public CrashInfoCollector getCollector() {
        return this.collector;
    }

    @SuppressLint("MissingPermission")
    public void sendReports(final CrashReport report) {
        // Needs the network-state permission, whose lint check is suppressed above; no connected
        // active network counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            final CrashReport crashReport;
            if (report != null) {
                crashReport = report;
            } else {
                // A null report means resend the stored one: the file is deleted before sending,
                // and sendReport saves the report again if the upload fails.
                crashReport = this.storage.load("crash_info.xml");
                if (crashReport == null) {
                    return;
                }

                this.storage.delete("crash_info.xml");
            }

            if (crashReport.getValue(ReportKey.SERVICE) == null) {
                    return;
                }

            // AsyncTask.execute runs the upload on the default serial executor, keeping network
            // I/O off the calling thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    sendReport(crashReport);
                }
            });
        } else {
            // Offline with a null report there is nothing to store, so the call does nothing.
            if (report != null) {
                CrashReporter.getInstance().saveReport(report);
            }
        }
    }
}
