package com.belrelix.fivestarcoin.base

/**
 * The data of a row in the transaction lists, which mix transactions and agent operations.
 */
interface BaseItemData
