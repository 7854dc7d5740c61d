package com.elmezo.papaya.data.model.network

/**
 * One answered question of a survey entry as the server reads it: the question text and the
 * readable answer.
 */
class SurveyResponseServerModel(
        val question: String,
        val answer: String)
