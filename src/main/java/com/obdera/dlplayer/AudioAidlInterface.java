/*
 * Defines the remote control surface of an audio player and the receiving side that turns incoming
 * Binder transactions into calls on it. A caller sends a Parcel that carries the descriptor token
 * and a transaction code. AudioAidlStub.onTransact checks the token, reads the arguments in a
 * fixed order and calls the matching abstract method, which a subclass implements. It then writes
 * a no-exception marker followed by any return value. Listeners arrive as binders and are wrapped
 * through AudioCallback.AudioCallbackStub.asInterface so the player can call back into the client;
 * the codes and per-case read order are the wire contract a sender must match.
 */
package com.obdera.dlplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;

import java.util.List;

/**
 * Every method declares RemoteException because it can be reached through Binder; the working
 * implementation is a subclass of AudioAidlStub.
 */
public interface AudioAidlInterface extends IInterface {
    void play() throws RemoteException;

    /**
     * The listener reaches the implementation already wrapped: it is the caller's own object when
     * both sides share a process, a proxy otherwise, and null if a null binder was sent.
     */
    void registerCallback(AudioCallback callback) throws RemoteException;

    /**
     * Can receive null, because the receiving case reads a presence flag first and passes null
     * when that flag is zero.
     */
    void setVideoItem(PlayerViewItem videoItem) throws RemoteException;

    int getPlayStatus() throws RemoteException;

    boolean isPrepared() throws RemoteException;

    void enterBackground() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void fastForward() throws RemoteException;

    void unregisterCallback(AudioCallback callback) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    void setRepeatMode(int repeatMode) throws RemoteException;

    void previous() throws RemoteException;

    int getPosition() throws RemoteException;

    void selectIndex(int index) throws RemoteException;

    /**
     * index crosses as a 32-bit int and positionMS as a 64-bit long, so the sender must write them
     * with writeInt then writeLong.
     */
    void setTrackPosition(int index, long positionMS) throws RemoteException;

    /**
     * Can return null; the reply then holds only a zero flag and none of the item's fields.
     */
    PlayerItem getCurrentItem() throws RemoteException;

    void saveState() throws RemoteException;

    /**
     * The three values are read in the order duration, position, bufferedPercent, so the sender
     * must write them in that same order.
     */
    void updateProgress(int duration, int position, int bufferedPercent) throws RemoteException;

    boolean isMuted() throws RemoteException;

    /**
     * The list is rebuilt as a typed array list of PlayerItem, and index is read only after the
     * whole list.
     */
    void setPlaylist(List<PlayerItem> playlist, int index) throws RemoteException;

    PlayerViewItem getVideoItem() throws RemoteException;

    int indexOfTrack(int pIndex) throws RemoteException;

    void rewind() throws RemoteException;

    void pause() throws RemoteException;

    int getDuration() throws RemoteException;

    void stop() throws RemoteException;

    int countAt(int index) throws RemoteException;

    void next() throws RemoteException;

    void restoreState() throws RemoteException;

    void release() throws RemoteException;

    float getSpeed() throws RemoteException;

    int getBasePlayerType() throws RemoteException;

    /**
     * The boolean result travels back as an int, 1 for true and 0 for false.
     */
    boolean switchMode(boolean play) throws RemoteException;

    void prepare() throws RemoteException;

    int getBufferedPercent() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    /**
     * Receiving-side base class: a subclass supplies the player methods, and Binder calls
     * onTransact for each request. Calls from another process run on a thread of this process's
     * Binder pool.
     */
    abstract class AudioAidlStub extends Binder implements AudioAidlInterface {
        /**
         * Interface token that every request must carry. enforceInterface rejects a Parcel holding
         * a different token, and INTERFACE_TRANSACTION replies with this value.
         */
        private static final String DESCRIPTOR = "com.obdera.dlplayer.IAudioAidlInterface";
        /**
         * Transaction codes name the called method on the wire and must equal the codes the
         * sending side uses, so renumbering one breaks existing callers. They start at 1, the
         * value of FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_setPlaylist = 1;
        static final int TRANSACTION_play = 2;
        static final int TRANSACTION_pause = 3;
        static final int TRANSACTION_stop = 4;
        static final int TRANSACTION_selectIndex = 5;
        static final int TRANSACTION_next = 6;
        static final int TRANSACTION_previous = 7;
        static final int TRANSACTION_release = 8;
        static final int TRANSACTION_switchMode = 9;
        static final int TRANSACTION_setSpeed = 10;
        static final int TRANSACTION_setMuted = 11;
        static final int TRANSACTION_getSpeed = 12;
        static final int TRANSACTION_prepare = 13;
        static final int TRANSACTION_getCurrentItem = 14;
        static final int TRANSACTION_getPosition = 15;
        static final int TRANSACTION_getDuration = 16;
        static final int TRANSACTION_isPlaying = 17;
        static final int TRANSACTION_isPrepared = 18;
        static final int TRANSACTION_registerCallback = 19;
        static final int TRANSACTION_unregisterCallback = 20;
        static final int TRANSACTION_indexOfTrack = 21;
        static final int TRANSACTION_countAt = 22;
        static final int TRANSACTION_updateProgress = 23;
        static final int TRANSACTION_isMuted = 24;
        static final int TRANSACTION_getPlayStatus = 25;
        static final int TRANSACTION_fastForward = 26;
        static final int TRANSACTION_rewind = 27;
        static final int TRANSACTION_getBasePlayerType = 28;
        static final int TRANSACTION_enterBackground = 29;
        static final int TRANSACTION_restoreState = 30;
        static final int TRANSACTION_saveState = 31;
        static final int TRANSACTION_setTrackPosition = 32;
        static final int TRANSACTION_getVideoItem = 33;
        static final int TRANSACTION_setVideoItem = 34;
        static final int TRANSACTION_getBufferedPercent = 35;
        static final int TRANSACTION_getCurrentPosition = 36;
        static final int TRANSACTION_setRepeatMode = 37;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface with that
         * descriptor in this process returns the stub itself instead of a proxy.
         */
        public AudioAidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Every handled case follows the same steps: check the token, read arguments in the order
         * the sender wrote them, call the method, write the no-exception marker, then write the
         * result if there is one. Returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            switch (code) {
                // Lets a client ask which interface this binder implements; this code carries no
                // token, so no check is made.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setPlaylist:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList rebuilds each element through PlayerItem.CREATOR; the
                    // index int follows the list in the Parcel and must be read after it.
                    List<PlayerItem> _arg0 = data.createTypedArrayList(PlayerItem.CREATOR);
                    int _arg1 = data.readInt();
                    setPlaylist(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_play:
                    data.enforceInterface(DESCRIPTOR);
                    play();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_selectIndex:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_1 = data.readInt();
                    selectIndex(_arg0_1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_next:
                    data.enforceInterface(DESCRIPTOR);
                    next();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_previous:
                    data.enforceInterface(DESCRIPTOR);
                    previous();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchMode:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans cross as ints, and any nonzero value counts as true, so a sender
                    // writing 1 or 5 both yields true.
                    boolean _arg0_2 = data.readInt() != 0;
                    boolean _result = this.switchMode(_arg0_2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_setSpeed:
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0_3 = data.readFloat();
                    this.setSpeed(_arg0_3);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setMuted:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0_4 = data.readInt() != 0;
                    this.setMuted(_arg0_4);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSpeed:
                    data.enforceInterface(DESCRIPTOR);
                    float _result_1 = this.getSpeed();
                    reply.writeNoException();
                    reply.writeFloat(_result_1);
                    return true;
                case TRANSACTION_prepare:
                    data.enforceInterface(DESCRIPTOR);
                    prepare();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentItem:
                    data.enforceInterface(DESCRIPTOR);
                    PlayerItem _result_2 = getCurrentItem();
                    reply.writeNoException();
                    // A leading flag tells the reader whether an item follows. The reply is 1
                    // followed by the item's fields, or just 0 for null, so the receiver must
                    // check the flag before reading fields.
                    if (_result_2 != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value, which a
                        // Parcelable may use to release resources after writing itself.
                        _result_2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getPosition:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_3 = getPosition();
                    reply.writeNoException();
                    reply.writeInt(_result_3);
                    return true;
                case TRANSACTION_getDuration:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_4 = getDuration();
                    reply.writeNoException();
                    reply.writeInt(_result_4);
                    return true;
                case TRANSACTION_isPlaying:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result_5 = isPlaying();
                    reply.writeNoException();
                    reply.writeInt(_result_5 ? 1 : 0);
                    return true;
                case TRANSACTION_isPrepared:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result_6 = isPrepared();
                    reply.writeNoException();
                    reply.writeInt(_result_6 ? 1 : 0);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the listener's binder. asInterface returns the local
                    // object when the listener lives in this process, a new AudioCallbackProxy
                    // when it lives elsewhere, and null for a null binder.
                    AudioCallback _arg0_5 = AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0_5);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // For a listener in another process, this builds a new proxy object, distinct
                    // from the one made at registration. AudioCallbackProxy does not override
                    // equals, so comparing wrappers alone will not match the two.
                    AudioCallback _arg0_6 = AudioCallback.AudioCallbackStub.asInterface(data.readStrongBinder());
                    unregisterCallback(_arg0_6);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_indexOfTrack:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_7 = data.readInt();
                    int _result_7 = indexOfTrack(_arg0_7);
                    reply.writeNoException();
                    reply.writeInt(_result_7);
                    return true;
                case TRANSACTION_countAt:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_8 = data.readInt();
                    int _result_8 = countAt(_arg0_8);
                    reply.writeNoException();
                    reply.writeInt(_result_8);
                    return true;
                case TRANSACTION_updateProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Read order is duration, position, buffered percent, matching the parameter
                    // order of updateProgress.
                    int _arg0_9 = data.readInt();
                    int _arg1_1 = data.readInt();
                    int _arg2 = data.readInt();
                    updateProgress(_arg0_9, _arg1_1, _arg2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isMuted:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result_10 = this.isMuted();
                    reply.writeNoException();
                    reply.writeInt(_result_10 ? 1 : 0);
                    return true;
                case TRANSACTION_getPlayStatus:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_11 = getPlayStatus();
                    reply.writeNoException();
                    reply.writeInt(_result_11);
                    return true;
                case TRANSACTION_fastForward:
                    data.enforceInterface(DESCRIPTOR);
                    fastForward();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_rewind:
                    data.enforceInterface(DESCRIPTOR);
                    rewind();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBasePlayerType:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_12 = getBasePlayerType();
                    reply.writeNoException();
                    reply.writeInt(_result_12);
                    return true;
                case TRANSACTION_enterBackground:
                    data.enforceInterface(DESCRIPTOR);
                    enterBackground();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_restoreState:
                    data.enforceInterface(DESCRIPTOR);
                    restoreState();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_saveState:
                    data.enforceInterface(DESCRIPTOR);
                    saveState();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTrackPosition:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_10 = data.readInt();
                    // The position is read with readLong, so the sender has to write a long here;
                    // an int would shift every later read.
                    long _arg1_2 = data.readLong();
                    setTrackPosition(_arg0_10, _arg1_2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getVideoItem:
                    data.enforceInterface(DESCRIPTOR);
                    PlayerViewItem _result_13 = getVideoItem();
                    reply.writeNoException();
                    if (_result_13 != null) {
                        reply.writeInt(1);
                        _result_13.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_setVideoItem:
                    data.enforceInterface(DESCRIPTOR);
                    PlayerViewItem _arg0_11;
                    // Mirror of the getVideoItem reply: a nonzero flag means the item's fields
                    // follow and are rebuilt through CREATOR, while zero means the caller passed
                    // null.
                    if (data.readInt() != 0) {
                        _arg0_11 = PlayerViewItem.CREATOR.createFromParcel(data);
                    } else {
                        _arg0_11 = null;
                    }
                    this.setVideoItem(_arg0_11);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getBufferedPercent:
                    data.enforceInterface(DESCRIPTOR);
                    int _result_14 = getBufferedPercent();
                    reply.writeNoException();
                    reply.writeInt(_result_14);
                    return true;
                case TRANSACTION_getCurrentPosition:
                    data.enforceInterface(DESCRIPTOR);
                    long _result_15 = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(_result_15);
                    return true;
                case TRANSACTION_setRepeatMode:
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0_12 = data.readInt();
                    this.setRepeatMode(_arg0_12);
                    reply.writeNoException();
                    return true;
            }
            // Codes not matched above go to Binder's own handling instead of being rejected here.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The stub is itself the binder object, so it returns itself.
         */
        public IBinder asBinder() {
            return this;
        }
    }
}
