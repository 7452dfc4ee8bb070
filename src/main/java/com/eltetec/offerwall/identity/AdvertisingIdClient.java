/*
 * Gets the advertising ID and the limit-ad-tracking flag on a background thread by binding to the
 * Google Play services identifier service and calling it over raw Binder transactions.
 * getAdvertisingInfo checks the thread and the Play Store package, then binds with a fresh
 * AdServiceConnection. It blocks in takeBinder until the main-thread callback queues the binder,
 * then wraps the binder in IdServiceProxy for two calls, ID first. Once the bind succeeds, the
 * connection is unbound in every case, and calls share no state.
 */
package com.eltetec.offerwall.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Local implementation that reads the advertising ID directly from the Google Play services binder.
 */
public final class AdvertisingIdClient {

    /**
     * Advertising info containing Advertising ID ("GAID") and limit tracking feature flag.
     *
     */
    public final static class AdvertisingInfo {
        /**
         * Both values are fixed at construction, and the constructor is package-private, so code
         * outside this package cannot build one.
         */
        private final String id;
        private final boolean limitAdTracking;

        AdvertisingInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTracking = limitAdTrackingEnabled;
        }

        /**
         * @return Google Advertising ID
         */
        public String getId() {
            return id;
        }

        /**
         * @return Advertising Limit tracking enabled by user
         */
        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Gets the Google advertising id and limit ad tracking field
     *
     * @param context The application context.
     * @return An {@link AdvertisingInfo} object containing the Google advertising ID, and a
     *     boolean indicating whether the user has limited ad tracking.
     * @throws Exception to indicate an error, e.g. when the Play Store package is not installed
     *         ({@link PackageManager#getPackageInfo(String, int)}) or the remote call fails.
     *         {@link IOException} indicates that binding to the Google Play services failed.
     *
     * @throws IllegalStateException if called from the main thread.
     */
    public static AdvertisingInfo getAdvertisingInfo(Context context) throws Exception {
        // takeBinder blocks until onServiceConnected runs, and that callback is delivered on the
        // main thread, so waiting on the main thread would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        try {
            PackageManager pm = context.getPackageManager();
            // Throws NameNotFoundException when the Play Store package is absent; the catch
            // rethrows it unchanged.
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            throw e;
        }

        // A new connection per call, so its one-slot queue and one-shot flag are never reused
        // across calls.
        AdServiceConnection connection = new AdServiceConnection();
        // Binds by action with an explicit package; a false result from bindService is reported as
        // IOException.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        // Setting the package makes the intent explicit; BIND_AUTO_CREATE starts the service if it
        // is not already running.
        intent.setPackage("com.google.android.gms");
        try {
            boolean connnected = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (connnected) {
                try {
                    // Blocks with no timeout until the binder arrives. Both remote calls finish
                    // before the unbind in finally, which runs on success and on failure.
                    IdServiceProxy service = new IdServiceProxy(connection.takeBinder());
                    // Java evaluates arguments left to right, so the ID transaction always runs
                    // before the tracking-flag one; the true sent to the service is fixed here.
                    return new AdvertisingInfo(service.getAdvertisingId(),
                            service.isLimitAdTrackingEnabled(true));
                } catch (Exception exception) {
                    throw exception;
                } finally {
                    // Also runs when takeBinder is interrupted, so a thread that stops waiting
                    // still releases the binding.
                    context.unbindService(connection);
                }
            } else {
                throw new IOException("Google Play connection failed");
            }
        } catch (Exception e) {

            // Every catch here rethrows the same object, so callers see the original type:
            // NameNotFoundException, IOException, InterruptedException or RemoteException.
            throw e;
        }
    }

    /**
     * {@link ServiceConnection} specifically for the Advertising ID.
     */
    private final static class AdServiceConnection implements ServiceConnection {
        /**
         * Set by the first takeBinder call, not by the connection callback, despite its name; it
         * only blocks a second take.
         */
        boolean connected = false;
        /**
         * Capacity 1: one bind delivers one binder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

        /**
         * One-shot: a second call throws IllegalStateException, since only one binder is ever
         * queued.
         */
        public IBinder takeBinder() throws InterruptedException {
            if (connected) throw new IllegalStateException();
            connected = true;
            // Waits on the queue. An InterruptedException propagates to getAdvertisingInfo, whose
            // finally block unbinds.
            return binderQueue.take();
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // An interrupt while putting drops the binder, and a caller blocked in takeBinder
                // keeps waiting.
                binderQueue.put(service);
            } catch (InterruptedException localInterruptedException) {
            }
        }

        /**
         * Nothing is cleared on disconnect; a later transact on the dead binder fails with a
         * RemoteException subclass, which the caller rethrows.
         */
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Simple wrapper around IInterface to call methods on the Ad Id Service.  Only includes methods
     * needed by this class but because these methods are used via the binder, the order is the same as the
     * transaction order in the service.
     */
    private final static class IdServiceProxy implements IInterface {
        /**
         * Set once in the constructor, and both remote calls go through it.
         */
        private IBinder binder;

        public IdServiceProxy(IBinder pBinder) {
            binder = pBinder;
        }

        public IBinder asBinder() {
            return binder;
        }

        /**
         * Sends transaction 1 with only the interface token and reads the ID string back; each
         * call obtains and recycles its own pair of parcels.
         */
        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                // The service checks this descriptor before anything else, so it must match the
                // remote interface name exactly or the call fails.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // Transaction codes follow the service's method order, as the class comment notes.
                // readException rethrows a remote failure before the payload is read.
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact throws.
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        /**
         * Sends transaction 2 with the token and then the boolean; the order of writes into data
         * must match the order the service reads them.
         */
        public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The boolean is sent as an int, 1 for true; a nonzero reply int means tracking is
                // limited.
                data.writeInt(paramBoolean ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }
}
