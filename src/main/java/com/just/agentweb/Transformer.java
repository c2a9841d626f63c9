/*
 * A one-method function from a T value to an R result.
 */
package com.just.agentweb;

public interface Transformer<T, R> {

    R apply(T t);
}
