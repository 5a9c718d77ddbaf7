package com.jereibaselibrary.netowrk.listen;

/**
 * Stand-in for the maker's network library (not served by any registry): the callback of one request.
 * success gets the object the response handler stored, on the main thread; failed gets the transport
 * error, a non-2xx status or an exception of the handler.
 */
public abstract class RequestCall<T> {
    public abstract void success(T obj);

    public abstract void failed(String msg, int code);
}
