/*
 * For each non-null profile the flow emits, this collector only sends pending entries to the
 * server and skips profile create or update.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.ProfileModel

import kotlinx.coroutines.flow.FlowCollector

internal class SendRequestToServerCollector(private val repository: ApiRepository) : FlowCollector<ProfileModel?> {

    override suspend fun emit(localProfile: ProfileModel?) {

        val nonNullLocalProfile = localProfile ?: return

        repository.sendPendingEntriesToServer(nonNullLocalProfile)

    }
}
