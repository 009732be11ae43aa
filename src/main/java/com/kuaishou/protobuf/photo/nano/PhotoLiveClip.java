/*
 * Empty interface with no members or constants of its own.
 */
package com.kuaishou.protobuf.photo.nano;

public interface PhotoLiveClip {
}
