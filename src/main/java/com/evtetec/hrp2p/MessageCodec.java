/*
 * Decodes data-channel bytes into Message2 objects and encodes Message2 objects with
 * PayloadWriter. A received frame is a 2-byte big-endian unsigned length followed by that many
 * bytes, whose first byte is a MessageType ordinal. onData appends bytes to a growing buffer,
 * parseFrames cuts out each complete frame for a per-type parser that queues a message, and
 * compact keeps the unread tail. Callers then drain the queue with poll.
 */
package com.evtetec.hrp2p;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.DataChannel;

/**
 * this is a MessageCodec class which reads the binary buffer from network, composes buffer to
 * one or more Message2 object
 */
public class MessageCodec {


    /**
     * Maps each LiveEventType wire code to its constant so parseSystem can look up a received code
     * byte directly.
     */
    public MessageCodec() {
        // build quick helper for event type
        LiveEventType[] types = LiveEventType.values();
        for (int i = 0; i < types.length; ++i){
            LiveEventType t = types[i];
            typeById.put(t.code, t);
        }
        buffer = new byte[2048];
        size = 0;
    }

    private Map<Integer, LiveEventType> typeById = new HashMap<>();

    /**
     * 按大端顺序读取 len 个字节的无符号整数
     */
    private int readUnsigned(byte[] src, int off, int len) {
        // Example: bytes 0x01 0x2C with len 2 give (1 << 8) + 44 = 300; the & 0xFF keeps negative
        // bytes from sign-extending.
        int value = 0;
        for (int i = 0; i < len; ++i) {
            value = (value << 8) + (src[off + i] & 0xFF);
        }
        return value;
    }

    private byte[] buffer;

    /**
     * When the new bytes don't fit, the array grows to exactly size + len and keeps the held
     * bytes; it never shrinks. Example: 2000 held bytes plus a 100-byte packet turn the 2048-byte
     * array into a 2100-byte one.
     */
    private void appendBuffer(ByteBuffer src) {
        int len = src.remaining();
        if (size + len > buffer.length) {
            byte[] copied = new byte[size + len];
            System.arraycopy(buffer, 0, copied, 0, size);
            buffer = copied;
        }
        src.get(buffer, size, len);
        size += len;
    }

    /**
     * 解析ACK包
     */
    private void parseChunkAck(byte[] data) {
        // Reading starts at index 1, past the type byte; if the reader throws IOException nothing
        // is queued.
        PayloadReader reader = new PayloadReader(this, data, 1);
        try {
            int serial = reader.readInt(4);
            enqueue(new ChunkAckMessage(serial));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chunk ACK发送报
     */
    private byte[] encodeChunkAck(ChunkAckMessage msg) {
        // Payload is the type byte then the 4-byte serial; null is returned if the writer throws.
        try {
            PayloadWriter writer = new PayloadWriter();
            writer.writeInt(MessageType.chunk_ack.ordinal(), 1);
            writer.writeInt(msg.serial, 4);
            return writer.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 把 ChunkMessage 序列化成二进制包
     */
    private byte[] encodeChunk(ChunkMessage msg) {
        try {
            PayloadWriter writer = new PayloadWriter();
            writer.writeInt(MessageType.chunk.ordinal(), 1);
            writer.writeInt(msg.serial, 4);
            writer.writeBytes(msg.data);
            return writer.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * After the type and event-code bytes, only put/get requests (args[0] as a string) and
     * progress (args[1] and args[2] as 4-byte ints, then args[0]) get a body. Other events encode
     * as the two bytes alone and their args are not written, which matches what parseSystem reads.
     */
    private byte[] encodeSystem(SystemMessage msg) {
        try {
            PayloadWriter writer = new PayloadWriter();
            writer.writeInt(MessageType.system.ordinal(), 1);
            writer.writeInt(msg.eventType.code, 1);
            switch (msg.eventType) {
                case LIVE_EVENT_FILE_PUT_REQUEST: // fallthrough
                case LIVE_EVENT_FILE_GET_REQUEST: {
                    String param = (String) msg.args[0];
                    writer.writeString(param);
                    break;
                }
                case LIVE_EVENT_FILE_PROGRESS: {
                    String param = (String) msg.args[0];
                    Integer total = (Integer) msg.args[2];
                    Integer progress = (Integer) msg.args[1];
                    writer.writeInt(progress, 4);
                    writer.writeInt(total, 4);
                    writer.writeString(param);
                    break;
                }
            }
            return writer.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] encodeUser(UserMessage msg) {
        try {
            PayloadWriter writer = new PayloadWriter();
            writer.writeInt(MessageType.user.ordinal(), 1);
            writer.writeString(msg.text);
            return writer.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops the bytes parseFrames consumed. Example: size 10 and readPos 6 move the 4 unread bytes
     * to index 0 and leave size 4.
     */
    private void compact() {
        if (readPos == 0) {
            return;
        } else if (readPos == size) {
            readPos = 0;
            size = 0;
        } else {
            System.arraycopy(buffer, readPos, buffer, 0, size - readPos);
            size -= readPos;
            readPos = 0;
        }
    }

    /**
     * Both this and poll lock the inbox, so poll may run on a thread other than the one calling
     * onData.
     */
    private void enqueue(Message2 msg){
        synchronized (inbox) {
            inbox.addLast(msg);
        }
    }

    /**
     * 解析一个chunk数据，构造出一个ChunkMessage放入inbox，等候上游将消息取出
     */
    private void parseChunk(byte[] frame) {
        PayloadReader reader = new PayloadReader(this, frame, 1);
        try {
            int serial = reader.readInt(4);
            byte[] data = reader.readBytes();
            enqueue(new ChunkMessage(serial, data));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * readPos moves past a frame only once its whole body is present; a short length or body stops
     * the loop and the partial frame stays for compact. Example: with 5 bytes held, a length of 3
     * completes a frame and readPos becomes 5, while a length of 4 leaves readPos at 0.
     */
    private void parseFrames() {
        int offset = 0;
        readPos = 0;
        boolean act = true;
        while (offset < size && act) {
            act = false;
            if (size - offset >= 2) {
                // try starting a new frame
                int len = readUnsigned(buffer, offset, 2);
                offset += 2;
                if (size - offset >= len) {
                    act = true;
                    byte[] frame = new byte[len];
                    System.arraycopy(buffer, offset, frame, 0, len);
                    offset += len;
                    readPos = offset;
                    MessageType[] types = MessageType.values();
                    // A zero-length frame or an out-of-range type byte is consumed but ignored;
                    // frame[0] is a signed byte, hence the < 0 test.
                    if (len == 0 || frame[0] < 0 || frame[0] >= types.length) {
                        continue;
                    }
                    MessageType type = types[frame[0]];
                    switch (type) {
                        case chunk:
                            parseChunk(frame);
                            break;
                        case system:
                            parseSystem(frame);
                            break;
                        case user:
                            parseUser(frame);
                            break;
                        case chunk_ack:
                            parseChunkAck(frame);
                            break;
                    }
                }
            }
        }
    }


    /**
     * 解析用户文本消息
     */
    private void parseUser(byte[] payload) {
        PayloadReader reader = new PayloadReader(this, payload, 1);
        try {
            String msg = reader.readString();
            enqueue(new UserMessage(msg));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析系统消息
     */
    private void parseSystem(byte[] payload) {
        // Unknown event codes are dropped. Accept, reject, abort and finish carry no body, so any
        // further bytes are ignored.
        PayloadReader reader = new PayloadReader(this, payload, 1);
        try {
            int type = reader.readInt(1);
            LiveEventType t = typeById.get(type);
            if (t == null) {
                return;
            }
            switch (t) {
                case LIVE_EVENT_FILE_PUT_REQUEST: // fall through
                case LIVE_EVENT_FILE_GET_REQUEST: {
                    String param = reader.readString();
                    enqueue(new SystemMessage(t, param));
                    break;
                }
                case LIVE_EVENT_FILE_ACCEPT: //fall through
                case LIVE_EVENT_FILE_REJECT: //fall through
                case LIVE_EVENT_FILE_ABORT: //fall through
                case LIVE_EVENT_FILE_FINISH: {
                    // just system event message
                    enqueue(new SystemMessage(t));
                    break;
                }
                case LIVE_EVENT_FILE_PROGRESS: {
                    int progress = reader.readInt(4);
                    int total = reader.readInt(4);
                    String param = reader.readString();
                    SystemMessage msg = new SystemMessage(LiveEventType.LIVE_EVENT_FILE_PROGRESS, param,
                            progress, total);
                    enqueue(msg);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Message2 poll() {
        synchronized (inbox) {
            return inbox.pollFirst();
        }
    }

    final Deque<Message2> inbox = new ArrayDeque<>();



    /**
     * compact depends on the readPos that parseFrames leaves, so the three steps must run in this
     * order. buffer, size and readPos are not locked, so calls must not overlap.
     */
    public void onData(DataChannel.Buffer buffer) {
        appendBuffer(buffer.data);
        parseFrames();
        compact();

    }

    /**
     * 序列化 dataMessage 对象
     */
    public byte[] encode(Message2 message) {


        // The message is cast to the subclass its type names; a type not listed yields an empty
        // array.
        switch (message.type) {
            case system:
                return encodeSystem((SystemMessage) message);
            case user:
                return encodeUser((UserMessage) message);
            case chunk:
                return encodeChunk((ChunkMessage) message);
            case chunk_ack:
                return encodeChunkAck((ChunkAckMessage) message);
            default:
                return new byte[0];
        }
    }

    /**
     * Index of the first byte parseFrames has not consumed; compact resets it to 0.
     */
    private int readPos;

    int size;
}
