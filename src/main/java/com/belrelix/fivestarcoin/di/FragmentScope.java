/*
 * Declares a javax.inject scope annotation, retained at runtime so it can be read by reflection.
 */
package com.belrelix.fivestarcoin.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {

}
