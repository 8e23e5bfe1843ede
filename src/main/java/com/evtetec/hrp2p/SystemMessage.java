package com.evtetec.hrp2p;

import java.util.Arrays;

/**
 * type2 carries the event kind; type is always system. Calling with no args leaves args an empty
 * array.
 */
public class SystemMessage extends Message2 {
    public LiveEventType type2;
    public Object[] args;

    public SystemMessage(LiveEventType type, Object ...args) {
        super(MessageType.system);
        this.type2 = type;
        this.args = args;
    }

    @Override
    public String toString() {
        return "SystemMessage{" +
                "systemType=" + type2 +
                ", args=" + Arrays.toString(args) +
                '}';
    }
}
