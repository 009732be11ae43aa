// Stand-in for the Kanas library's Supplier: a value asked for when it is needed.
package com.kwai.kanas.interfaces;

public interface Supplier<T> {

  T get();
}
