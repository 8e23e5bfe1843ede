/*
 * Receives one file at a time from the peer and runs a small transfer state machine. openFile
 * moves init to GetSent, and an accept event moves GetSent to Receiving. Chunks are written and
 * acknowledged only while Receiving, and finish, abort or reject go back to init. openFile,
 * writeChunk, closeFile and handleMessage first check for engine.executor's thread; otherwise they
 * queue a task that calls them again there and return at once. A finished file is kept, while
 * abort, reject, cancel and write errors delete it.
 */
package com.evtetec.hrp2p;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class FileReceiver {
    final RtcEngine engine;
    String filePath;
    TransferState state;
    private FileOutputStream output;
    final Object lock;

    public FileReceiver(RtcEngine engine) {
        this.engine = engine;
        state = TransferState.init;
        lock = new Object();
    }

    void writeChunk(ChunkMessage chunk) throws IOException {
        if (!engine.executor.isCurrentThread()) {
            engine.executor.execute(new WriteChunkTask(this, chunk));
            return;
        }
        // Chunks arriving before the accept event, or after the transfer ends, are dropped with no
        // ack.
        if (engine.peerClient == null || state != TransferState.Receiving || output == null) {
            return;
        }
        try {
            output.write(chunk.data);
            // The write comes before the ack, so an acked chunk is already in the stream. A
            // failure in either step deletes the partial file, resets to init and rethrows.
            engine.peerClient.sendMessage(new ChunkAckMessage(chunk.serial));
        } catch (IOException ioe) {
            discard();
            state = TransferState.init;
            throw ioe;
        }
    }

    void closeFile(boolean removeFile) throws IOException {
        if (!engine.executor.isCurrentThread()) {
            engine.executor.execute(new CloseFileTask(this, removeFile));
            return;
        }
        if (output != null) {
            output.close();
            output = null;
        }
        // discard passes true to delete a partial file. close, used after a finish, passes false
        // and keeps the file.
        if (removeFile && filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
        }
        if (filePath != null) {
            filePath = null;
        }
    }

    private void discard() throws IOException {
        closeFile(true);
    }

    private void close() throws IOException {
        closeFile(false);
    }

    public void reset() throws IOException {
        discard();
        state = TransferState.init;
    }

    public boolean handleMessage(SystemMessage evt) throws IOException {
        Log.i("HREngine", "handleIncomingMessage:" + evt);
        // The log line runs before this check, so an off-thread call logs twice. Its true return
        // only means the event was queued.
        if (!engine.executor.isCurrentThread()) {
            engine.executor.execute(new HandleMessageTask(this, evt));
            return true;
        }
        switch (evt.eventType) {
            // An accept counts only in GetSent. In any other state it returns false and changes
            // nothing.
            case LIVE_EVENT_FILE_ACCEPT: {
                switch (state) {
                    case GetSent: {
                        state = TransferState.Receiving;
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
            case LIVE_EVENT_FILE_ABORT: {
                discard();
                state = TransferState.init;
                return true;
            }
            case LIVE_EVENT_FILE_REJECT: {
                discard();
                state = TransferState.init;
                return true;
            }
            case LIVE_EVENT_FILE_FINISH: {
                state = TransferState.init;
                close();
                return true;
            }
            default: {
                return true;
            }
        }
    }

    public boolean validateName(String name) {
        return true;
    }

    public boolean openFile(String remotePath, String path) throws IOException {
        if (!engine.executor.isCurrentThread()) {
            engine.executor.execute(new OpenFileTask(this, remotePath, path));
            return true;
        }
        if (engine.peerClient == null) {
            return false;
        }
        switch (state) {
            case GetSent:
            case Receiving: {
                // A transfer is already in progress: abort it before starting a new one.
                engine.peerClient.sendMessage(new SystemMessage(LiveEventType.LIVE_EVENT_FILE_ABORT));
                discard();
            }
            // There is no break above, so after aborting the old transfer control falls into this
            // case to open the new file.
            case init: {
                filePath = path;
                File f = new File(filePath);
                if (f.exists()) {
                    f.delete();
                    f.createNewFile();
                }
                // path needs a parent directory: getParent returns null for a bare name, and new
                // File(null) throws NullPointerException.
                File parent = new File(f.getParent());
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                output = new FileOutputStream(f);
                state = TransferState.GetSent;
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Runs on the caller's thread, but discard's closeFile may queue itself, so state can reach
     * init before the file is deleted. Always returns true.
     */
    public boolean cancel() {
        switch (state) {
            case GetSent:
            case Receiving:
                try {
                    discard();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                state = TransferState.init;
                break;
            default:
                break;
        }
        return true;
    }


}
