/*
 * Plain holder for a question's title and content text.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class Question(val content: String,
                    val title: String)
