/*
 * Declares the listener through which a player reports playback events back to a client, together
 * with both ends of its Binder transport. The client extends AudioCallbackStub and hands it over
 * as a binder. The player side wraps that binder with asInterface, which yields the stub itself in
 * the same process and an AudioCallbackProxy otherwise. Each proxy method writes the descriptor
 * token and its arguments into a pooled Parcel, calls transact with a code, and reads back an
 * exception marker and any result. The stub's onTransact reads the same values in the same order
 * and calls the client's implementation.
 */
package com.obdera.dlplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AudioCallback extends IInterface {
    void onPlay() throws RemoteException;

    void onSpeedChanged(float speed) throws RemoteException;

    /**
     * Sent as two ints, duration first and position2 second; the receiving case reads them in that
     * order.
     */
    void onProgress(int duration, int position2) throws RemoteException;

    void onSeek(long posMS) throws RemoteException;

    void onError(String errorMessage) throws RemoteException;

    void onMuteChanged(boolean muted) throws RemoteException;

    void onPause() throws RemoteException;

    /**
     * The only callback with a result. It returns through the reply as an int, where nonzero means
     * true.
     */
    boolean isActive() throws RemoteException;

    /**
     * Listener base class: a client extends it, implements the callbacks, and passes it across as
     * a binder.
     */
    abstract class AudioCallbackStub extends Binder implements AudioCallback {
        /**
         * Must be identical on both ends: the proxy writes it as the interface token, and
         * onTransact checks it with enforceInterface.
         */
        private static final String DESCRIPTOR = "com.obdera.dlplayer.IAudioCallback";
        /**
         * Codes shared by the proxy and onTransact; each proxy method sends one, and the case with
         * the same constant receives it.
         */
        static final int TRANSACTION_onPlay = 1;
        static final int TRANSACTION_onPause = 2;
        static final int TRANSACTION_onProgress = 3;
        static final int TRANSACTION_onMuteChanged = 4;
        static final int TRANSACTION_onError = 5;
        static final int TRANSACTION_isActive = 6;
        static final int TRANSACTION_onSpeedChanged = 7;
        static final int TRANSACTION_onSeek = 8;

        /**
         * Returns null for a null binder. queryLocalInterface finds an object only when a stub
         * with this descriptor lives in this process, and calls then go straight to it without a
         * Parcel. Otherwise a proxy forwards each call through transact.
         */
        public static AudioCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AudioCallback))) {
                return ((AudioCallback) iin);
            }
            return new AudioCallbackProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming callback in this order: check the token, read arguments in the
         * proxy's write order, make the call, then write the no-exception marker and any result.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPlay:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlay();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPause:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onProgress:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_1 = data.readInt();
                    int _arg1_1 = data.readInt();
                    onProgress(_arg0_1, _arg1_1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMuteChanged:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0_2 = data.readInt() != 0;
                    onMuteChanged(_arg0_2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onError:
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0_3;
                    // readString returns null when the proxy wrote a null message, so onError can
                    // receive null.
                    _arg0_3 = data.readString();
                    this.onError(_arg0_3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isActive:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isActive();
                    reply.writeNoException();
                    // The result is encoded as 1 or 0 for the proxy's nonzero test in isActive.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                case TRANSACTION_onSpeedChanged:
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0_4 = data.readFloat();
                    onSpeedChanged(_arg0_4);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onSeek:
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0_5 = data.readLong();
                    onSeek(_arg0_5);
                    reply.writeNoException();
                    return true;
                // Unknown codes fall through to Binder's own handling.
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Returns the fallback listener that the proxy uses when transact reports the code as
         * unhandled. It is null until sDefaultImpl is assigned, and the proxy then skips the
         * fallback.
         */
        public static AudioCallback getDefaultImpl() {
            return AudioCallbackProxy.sDefaultImpl;
        }

        /**
         * Sending side for a listener in another process: each call is packed into a Parcel and
         * sent through the held binder.
         */
        private static class AudioCallbackProxy implements AudioCallback {
            /**
             * Fallback listener for calls that transact reports as unhandled. It is public and
             * static, so one value serves every proxy.
             */
            public static AudioCallback sDefaultImpl;
            private IBinder remote;

            AudioCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onPlay() throws RemoteException {
                // Both Parcels come from a pool and are returned in the finally block, which runs
                // on the normal path, on the fallback return and when transact or readException
                // throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread waits until the listener's
                    // onTransact finishes and the reply is filled.
                    boolean _status = this.remote.transact(TRANSACTION_onPlay, _data, _reply, 0);
                    // A false status means the remote did not handle the code. With a fallback
                    // set, the call is repeated on it locally and the reply is never read.
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onPlay();
                        return;
                    }
                    // Rethrows on this side any exception the remote wrote into the reply in place
                    // of the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPause() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.remote.transact(TRANSACTION_onPause, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onPause();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(int duration, int position2) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order the stub reads them: duration first, then position2.
                    _data.writeInt(duration);
                    _data.writeInt(position2);
                    boolean _status = this.remote.transact(TRANSACTION_onProgress, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onProgress(duration, position2);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMuteChanged(boolean muted) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is sent as 1 or 0, since the stub reads an int and treats any
                    // nonzero value as true.
                    _data.writeInt(((muted) ? (1) : (0)));
                    boolean _status = this.remote.transact(TRANSACTION_onMuteChanged, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onMuteChanged(muted);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(String errorMessage) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(errorMessage);
                    boolean _status = this.remote.transact(TRANSACTION_onError, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onError(errorMessage);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = this.remote.transact(TRANSACTION_isActive, _data, _reply, 0);
                    // The fallback's answer is returned directly. _result is set only on the
                    // normal path, after the exception check.
                    if ((!_status && getDefaultImpl() != null)) {
                        return getDefaultImpl().isActive();
                    }
                    _reply.readException();
                    // Any nonzero int reads as true, mirroring how the stub encodes the result.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onSpeedChanged(float speed) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(speed);
                    boolean _status = this.remote.transact(TRANSACTION_onSpeedChanged, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onSpeedChanged(speed);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSeek(long posMS) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match the stub's readLong; an int here would misalign
                    // the read.
                    _data.writeLong(posMS);
                    boolean _status = this.remote.transact(TRANSACTION_onSeek, _data, _reply, 0);
                    if ((!_status && getDefaultImpl() != null)) {
                        getDefaultImpl().onSeek(posMS);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
