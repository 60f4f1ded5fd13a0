/*
 * Declares three callbacks: one receives a URL with its result string, and two take no arguments.
 */
package com.welnelio.network;

public interface IHttpDataWorker {
    void onDataReceived(String url, String result);
    void onPreExecute();
    void onProgressUpdate();
}
