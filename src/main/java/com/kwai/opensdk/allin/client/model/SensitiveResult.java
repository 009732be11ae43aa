/*
 * Holds a result code that stays -1 until set, a message, and an array of Word entries.
 */
package com.kwai.opensdk.allin.client.model;

public class SensitiveResult {
    public int code = -1;
    public String msg;//返回信息
    public Word[] words;
}
