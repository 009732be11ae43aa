/*
 * Declares an empty public interface with no members, constants or methods.
 */
package com.kuaishou.protobuf.photo.nano;

@SuppressWarnings("all")
public interface PhotoRecord {
}
