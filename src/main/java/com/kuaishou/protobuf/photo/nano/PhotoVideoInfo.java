/*
 * Declares no members; the message classes here do not implement it.
 */
package com.kuaishou.protobuf.photo.nano;

public interface PhotoVideoInfo
{
}
