/*
 * Holds a piece of text with its length, start index and an action string as public fields, and
 * prints all four through toString.
 */
package com.kwai.opensdk.allin.client.model;

public class Word {
    public String text;
    public int length;
    public int startIndex;
    public String action;

    @Override
    public String toString() {
        return "Word{" +
                "text='" + text + '\'' +
                ", length=" + length +
                ", startIndex=" + startIndex +
                ", action='" + action + '\'' +
                '}';
    }
}
