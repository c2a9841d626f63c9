/*
 * A named list type for ClassflyItem entries that works wherever an ArrayList is expected.
 */
package com.belrelix.fivestarcoin.mvp.entity

class Classfly : ArrayList<ClassflyItem>()
