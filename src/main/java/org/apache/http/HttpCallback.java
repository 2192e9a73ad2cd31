/*
 * Callback that receives a request's action id and its result.
 */
package org.apache.http;

public interface HttpCallback {
	public void callback(int actionId, Object result);
}
