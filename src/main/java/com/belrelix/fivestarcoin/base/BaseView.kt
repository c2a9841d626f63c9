package com.belrelix.fivestarcoin.base

/**
 * What every screen that a presenter talks to is; each contract's View adds its own answers.
 */
interface BaseView
