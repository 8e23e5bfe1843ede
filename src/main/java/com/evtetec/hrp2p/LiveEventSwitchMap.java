/*
 * Builds two ordinal-indexed case tables at class initialization, one for LiveEventType and one
 * for MessageType, with zero for any constant not listed. Each assignment has its own try block,
 * so a constant missing at run time (NoSuchFieldError) only leaves its slot zero. The numbers
 * differ from EnumSwitchMaps: LIVE_EVENT_FILE_ABORT is 1 here but 5 there, so values from the two
 * tables must not be mixed.
 */
package com.evtetec.hrp2p;

class LiveEventSwitchMap {
    static final int[] $SwitchMap$com$horizon$hrp2p$LiveEventType = new int[LiveEventType.values().length];
    static final int[] $SwitchMap$com$horizon$hrp2p$MessageType;

    static {
        try {
            // Only the seven file events are listed. LIVE_EVENT_MESSAGE and the SVR_ and FORWARD_
            // events read 0.
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_ABORT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_ACCEPT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_FINISH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_REJECT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_PUT_REQUEST.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_GET_REQUEST.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$LiveEventType[LiveEventType.LIVE_EVENT_FILE_PROGRESS.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }

        $SwitchMap$com$horizon$hrp2p$MessageType = new int[MessageType.values().length];

        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.system.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.user.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.chunk.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        // Unlike in EnumSwitchMaps, chunk_ack has a case here, so all four MessageType constants
        // are nonzero.
        try {
            $SwitchMap$com$horizon$hrp2p$MessageType[MessageType.chunk_ack.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
