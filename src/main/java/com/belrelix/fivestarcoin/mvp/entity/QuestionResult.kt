package com.belrelix.fivestarcoin.mvp.entity

/**
 * A help question (title and content) is already modelled by Question.
 */
typealias QuestionResult = Question
