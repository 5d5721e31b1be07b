/*
 * Stand-in for the SmartPos payment app's bound service interface (a device app, not to be had
 * here): only the methods the app calls, with AIDL-style binder glue.
 */
package ir.sep.android.Service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProxy extends IInterface {

    /** 1 verified now, 0 verified before, -2 no such transaction. */
    int VerifyTransaction(int appId, String refNum, String resNum) throws RemoteException;

    void PrintByRefNum(String refNum) throws RemoteException;

    abstract class Stub extends Binder implements IProxy {
        static final String DESCRIPTOR = "ir.sep.android.Service.IProxy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProxy asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IProxy ? (IProxy) local : new Remote(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1 && code != 2) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                int status = VerifyTransaction(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(status);
            } else {
                PrintByRefNum(data.readString());
                reply.writeNoException();
            }
            return true;
        }

        static final class Remote implements IProxy {
            final IBinder remote;

            Remote(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int VerifyTransaction(int appId, String refNum, String resNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(appId);
                    data.writeString(refNum);
                    data.writeString(resNum);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void PrintByRefNum(String refNum) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(refNum);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
