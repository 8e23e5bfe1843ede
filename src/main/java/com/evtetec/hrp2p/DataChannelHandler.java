/*
 * Connects one WebRTC DataChannel to a MessageCodec in both directions. Buffers reported to the
 * observer callbacks are fed to the codec, and each complete Message2 it yields goes to the
 * Listener. Outgoing messages go through send, which encodes and writes them on the worker thread.
 * setChannel swaps the observed channel, while the codec keeps partial frames across buffers.
 */
package com.evtetec.hrp2p;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.weltarix.p2p.utils.TaskExecutor;

import org.webrtc.DataChannel;

/**
 * Bridges a DataChannel and MessageCodec: incoming buffers become Message2 objects for the listener,
 * and outgoing messages are encoded and sent.
 */
public class DataChannelHandler implements DataChannel.Observer {

    public interface Listener {
        void onDataChannelMessage(Message2 message);
    }

    public DataChannelHandler(TaskExecutor executor, Listener listener) {
        this.listener = listener;
        worker = executor;
    }

    /**
     * One buffer may complete zero, one or several frames, so the inbox is drained until poll
     * returns null. A trailing partial frame stays in the codec until later buffers complete it.
     */
    private void dispatchBuffer(DataChannel.Buffer buffer) {
        codec.onData(buffer);
        Message2 msg = codec.poll();
        while (msg != null) {
            Log.i(CN, "received Message: \t" + msg);
            if (listener != null)
                listener.onDataChannelMessage(msg);
            msg = codec.poll();
        }
    }

    /**
     * 调用不需要显式放入worker
     */
    public void send(final Message2 message) {
        // Off the worker thread the call reposts itself and returns at once, so the encode and
        // send below run only on the worker.
        if (!worker.isCurrentThread()) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    send(message);
                }
            });
            return;
        }
        // The field is read once so the null check and the send use the same channel; with no
        // channel the message is only logged and dropped.
        DataChannel channel = this.channel;
        Log.i(CN, "sendMessage: \t" + message + " with channel:" + channel);
        if (channel != null) {
            byte[] data = codec.encode(message);
            // After put and flip the buffer has position 0 and limit data.length, so the whole
            // encoded message is sent as one binary buffer.
            ByteBuffer buf = ByteBuffer.allocate(data.length);
            buf.put(data);
            ((Buffer) buf).flip();
            boolean ret = channel.send(new DataChannel.Buffer(buf, true));
            Log.i(CN, "sendMessage message[" + data.length + "] sent to [" + channel.label() + "] with ret: " + ret);
        }
    }

    @Override
    public void onBufferedAmountChange(long previous) {
        DataChannel channel = this.channel;
        Log.i(CN, "onBufferedAmountChange[" + (channel == null ? "null" : channel.label()) + "]: " + previous);
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        DataChannel channel = this.channel;
        Log.i(CN, "onMessage:[" + (channel == null ? "null" : channel.label()) + "]:" + buffer.data.remaining());
        dispatchBuffer(buffer);
    }

    @Override
    public void onStateChange() {
        DataChannel channel = this.channel;
        Log.i(CN, "onStateChange:["+ (channel==null?"null":channel.label()) +"]:" + (channel==null?"null":channel.state()));
    }

    /**
     * One codec per handler, holding partial-frame bytes between onMessage calls.
     */
    MessageCodec codec = new MessageCodec();
    final String CN = "DataChannelHandler";
    Listener listener;
    DataChannel channel;


    TaskExecutor worker;
    /**
     * The old channel is unregistered first so it stops calling back into this handler; passing
     * null just detaches.
     */
    public void setChannel(DataChannel channel) {
        if (this.channel != null){
            this.channel.unregisterObserver();
        }

        this.channel = channel;

        if (this.channel != null){
            this.channel.registerObserver(this);
        }
    }
}
