/*
 * Builds four int tables once, at class initialization, each indexed by enum ordinal, giving each
 * listed constant a small case number. Every table is sized from values().length, so it has one
 * slot per constant, and unlisted constants keep the default zero. Each assignment sits in its own
 * try block, so a constant absent at run time (NoSuchFieldError) leaves only that slot empty while
 * the rest is still filled. The numbering differs from LiveEventSwitchMap's, so numbers from the
 * two must not be mixed.
 */
package com.evtetec.hrp2p;

import com.evtetec.hrp2p.signal.SignalMessageType;

/**
 * Ordinal-to-case tables for switches over TransferState, MessageType, LiveEventType and
 * SignalMessageType. Zero means no case matches.
 */
class EnumSwitchMaps {
    /**
     * Only this table is created in its field initializer. The other three are assigned in the
     * static block before their entries are set.
     */
    static final int[] $SwitchMap$com$horizon$hrp2p$TransferState = new int[TransferState.values().length];
    static final int[] $SwitchMap$com$horizon$hrp2p$MessageType;
    static final int[] $SwitchMap$com$horizon$hrp2p$LiveEventType;
    static final int[] $SwitchMap$com$horizon$hrp2p$signaling$SignalType;

    static {
        try {
            // For example, GetSent maps to 1, Receiving to 2 and init to 3, and any other
            // TransferState constant stays 0.
            $SwitchMap$com$horizon$hrp2p$TransferState[TransferState.GetSent.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$TransferState[TransferState.Receiving.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$TransferState[TransferState.init.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$horizon$hrp2p$MessageType = new int[MessageType.values().length];

        try {
            // chunk_ack gets no entry here, so a lookup for it returns 0. In LiveEventSwitchMap it
            // is 4.
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.user.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.system.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.chunk.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$horizon$hrp2p$LiveEventType = new int[LiveEventType.values().length];

        try {
            // Only the seven file events get numbers. Every other LiveEventType, such as
            // LIVE_EVENT_MESSAGE, reads 0.
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_GET_REQUEST.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_PUT_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_ACCEPT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_ABORT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_REJECT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_FINISH.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        // Only candidate and sdp get cases. Any other SignalMessageType constant reads as zero.
        $SwitchMap$com$horizon$hrp2p$signaling$SignalType = new int[SignalMessageType.values().length];

        try {
            $SwitchMap$com$horizon$hrp2p$signaling$SignalType[SignalMessageType.candidate.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$signaling$SignalType[SignalMessageType.sdp.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
