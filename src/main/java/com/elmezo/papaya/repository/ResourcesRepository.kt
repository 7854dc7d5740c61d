/*
 * Gives suspend access to every stored provider and community by passing each call straight to its
 * DAO, with no caching or state kept here.
 */
package com.elmezo.papaya.repository

import com.elmezo.papaya.data.dao.CommunityDao
import com.elmezo.papaya.data.dao.ProviderDao
import com.elmezo.papaya.data.entity.CommunityModel
import com.elmezo.papaya.data.entity.ProviderModel

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResourcesRepository @Inject constructor(
    private val communityDao: CommunityDao,
    private val providerDao: ProviderDao
) {

    suspend fun getAllProviders(): List<ProviderModel> {
        return providerDao.getAll()
    }

    suspend fun getAllCommunities(): List<CommunityModel> {
        return communityDao.getAll()
    }
}
