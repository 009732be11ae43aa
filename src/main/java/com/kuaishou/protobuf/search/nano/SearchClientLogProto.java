/*
 * Declares an empty interface, with no members, in this package.
 */
package com.kuaishou.protobuf.search.nano;

public interface SearchClientLogProto  {
}
