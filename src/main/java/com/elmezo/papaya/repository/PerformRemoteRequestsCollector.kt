/*
 * For each local profile the flow emits, this collector creates the remote profile, updates it to
 * match the local one, then sends pending entries, one call after another. A null profile makes no
 * calls.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.entity.ProfileModel

import kotlinx.coroutines.flow.FlowCollector

internal class PerformRemoteRequestsCollector(private val repository: ApiRepository) : FlowCollector<ProfileModel?> {

    override suspend fun emit(localProfile: ProfileModel?) {

        val nonNullLocalProfile = localProfile ?: return

        repository.createRemoteProfile(nonNullLocalProfile) // create the remote profile

        repository.updateRemoteProfile(nonNullLocalProfile) // update remote profile to match local profile

        repository.sendPendingEntriesToServer(nonNullLocalProfile)
    }
}
