/*
 * Loads one trial and one article by id from the news repository and exposes each as a read-only
 * state flow for the detail screen. Both flows start with default-constructed models, and each
 * loader emits into its own flow, so the UI observes whatever was loaded last.
 */
package com.elmezo.papaya.ui.news.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elmezo.papaya.data.entity.ArticleModel
import com.elmezo.papaya.data.entity.TrialModel
import com.elmezo.papaya.repository.NewsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class NewsDetailsViewModel @Inject constructor(
    private val newsRepository: NewsRepository
) : ViewModel() {

    private val currentTrialFlow = MutableStateFlow(TrialModel())
    val readCurrentTrialFlow: StateFlow<TrialModel> = currentTrialFlow

    private val currentArticleFlow = MutableStateFlow(ArticleModel())
    val readCurrentArticleFlow: StateFlow<ArticleModel> = currentArticleFlow

    fun getTrialWithId(id: Long?) {
        // A null id does nothing, leaving the model already in the flow in place.
        if (id != null) {
            viewModelScope.launch {
                currentTrialFlow.emit(
                    newsRepository.getTrial(id)
                )
            }
        }
    }

    fun getArticleWithId(id: Long?) {
        if (id != null) {
            viewModelScope.launch {
                currentArticleFlow.emit(
                    newsRepository.getArticle(id)
                )
            }
        }
    }
}
