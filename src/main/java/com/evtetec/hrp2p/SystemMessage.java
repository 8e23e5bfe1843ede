package com.evtetec.hrp2p;

import java.util.Arrays;

/**
 * eventType carries the event kind; type is always system. Calling with no args leaves args an
 * empty array.
 */
public class SystemMessage extends Message2 {
    public LiveEventType eventType;
    public Object[] args;

    public SystemMessage(LiveEventType type, Object ...args) {
        super(MessageType.system);
        this.eventType = type;
        this.args = args;
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "systemType=" + eventType +
                ", args=" + Arrays.toString(args) +
                '}';
    }
}
