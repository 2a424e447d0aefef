/*
 * Defines a one-method Binder interface for asking another component, possibly in another process,
 * for its service name. Stub is the receiving side: a service subclasses it and implements
 * getServiceName, and onTransact unpacks each incoming call and writes the answer. asInterface
 * gives callers either the Stub object itself when it lives in the same process, or a Proxy that
 * packs the call into a Parcel and sends it over the IBinder.
 */
package com.zalvovio.weixiuhui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsgPushProcessAidl extends IInterface {
    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements MsgPushProcessAidl {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.zalvovio.weixiuhui.MsgPushProcessAidl";
        static final int TRANSACTION_getServiceName = 1;

        private static class Proxy implements MsgPushProcessAidl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return MsgPushProcessAidl.Stub.DESCRIPTOR;
            }

            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(MsgPushProcessAidl.Stub.DESCRIPTOR);
                    // Code 1 is TRANSACTION_getServiceName, and flags 0 makes this a blocking
                    // two-way call that waits for the reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote before the string is read.
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    // Parcels come from a pool, so both are returned in finally even when transact
                    // or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static MsgPushProcessAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null local interface means obj is a remote binder, so calls must go through a
            // Proxy.
            if (iin == null || !(iin instanceof MsgPushProcessAidl)) {
                return new Proxy(obj);
            }
            return (MsgPushProcessAidl) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getServiceName /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getServiceName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
