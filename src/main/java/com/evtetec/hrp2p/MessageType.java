/*
 * Tags for the four Message2 subclasses: UserMessage, SystemMessage, ChunkMessage and
 * ChunkAckMessage.
 */
package com.evtetec.hrp2p;

public enum MessageType {
   user, system, chunk, chunk_ack,
}
