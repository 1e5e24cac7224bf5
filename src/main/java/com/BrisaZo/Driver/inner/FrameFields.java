/*
 * Mutable holder of eight int fields, all starting at zero.
 */
package com.BrisaZo.Driver.inner;

@SuppressWarnings({"rawtypes", "unchecked"})
class FrameFields {
    int errorCode;
    int dataLength;
    int dataType;
    int status;
    int offset;
    int index = 0;
    int retries;
    int count;

}
