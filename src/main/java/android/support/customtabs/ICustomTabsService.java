/*
 * Defines a Binder IPC contract with three boolean calls: warmup, newSession and updateVisuals.
 * Stub.asInterface hands back the in-process implementation when the binder has one, and otherwise
 * wraps the binder in Proxy. Each Proxy method writes the interface token and its arguments into a
 * pooled Parcel, sends a numbered transaction, then reads an exception status and an int result
 * that maps to true when nonzero. When the remote side does not handle a transaction and a static
 * default implementation is set, the call goes to that implementation instead.
 */
package android.support.customtabs;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    boolean warmup(long flags) throws RemoteException;

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {
        /**
         * A null binder gives null. When queryLocalInterface finds an object registered under the
         * descriptor, that same object is returned, so same-process calls skip parceling entirely.
         */
        public static ICustomTabsService asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (iin != null && iin instanceof ICustomTabsService) {
                return (ICustomTabsService) iin;
            }
            return new Proxy(b);
        }

        private static class Proxy implements ICustomTabsService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                // Both parcels come from a shared pool and are recycled in the finally block, so
                // they are returned even when transact throws or the default implementation
                // returns early.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token must be written before any argument, and arguments must follow in
                    // the order the receiving side reads them; a mismatch corrupts every later
                    // read.
                    _data.writeInterfaceToken(
                            "android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    // Codes 2, 3 and 10 identify warmup, newSession and updateVisuals and must
                    // match the service's numbering. Flag 0 makes this a blocking two-way call
                    // that waits for the reply.
                    boolean _status = mRemote.transact(2, _data, _reply, 0);
                    // Unhandled transactions are passed on to the default implementation, if any.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().warmup(flags);
                    }
                    // Rethrows an exception the service wrote into the reply; only after that is
                    // the int result read, where 0 maps to false and anything else to true.
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(
                            "android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder rather than failing locally.
                    _data.writeStrongBinder(
                            (callback != null ? callback.asBinder() : null));
                    boolean _status = mRemote.transact(3, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().newSession(callback);
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean updateVisuals(ICustomTabsCallback callback, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(
                            "android.support.customtabs.ICustomTabsService");
                    _data.writeStrongBinder(
                            (callback != null ? callback.asBinder() : null));
                    // The leading 1 or 0 tells the reader whether a Bundle follows; for example,
                    // null extras sends just the 0 and no Bundle data.
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(
                            10, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updateVisuals(callback, extras);
                    }
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * Static and shared by every Proxy; getDefaultImpl reads it for the fallback above.
             */
            public static ICustomTabsService sDefaultImpl;
        }

        /**
         * Returns null until something assigns Proxy.sDefaultImpl, in which case the fallback
         * branches are skipped.
         */
        public static ICustomTabsService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
