/*
 * Declares an empty interface with no members.
 */
package com.kuaishou.protobuf.message.nano;

public interface MessageProto {
}
