/*
 * Declares an empty interface with no members or constants, so it adds no behavior.
 */
package com.kuaishou.protobuf.tag.log.nano;

public interface RealTimeTagClientLogProto {
}
