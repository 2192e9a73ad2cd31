/*
 * Callback with one method that receives a single result of type T.
 */
package com.mimeno.video.network;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
