/*
 * Stages of a file transfer: initial, GET request sent, and receiving data.
 */
package com.evtetec.hrp2p;

public enum TransferState {
    init,
    // 已经发送GET请求
    GetSent,
    //正在接收数据
    Receiving
}
