/*
 * Declares an empty interface with no constants or methods.
 */
package com.kuaishou.protobuf.photo.nano;

public interface PhotoEdit {
}
