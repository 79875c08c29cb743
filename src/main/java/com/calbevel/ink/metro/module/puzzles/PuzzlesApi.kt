/*
 * Declares a Retrofit GET call whose full URL comes from the caller and whose query parameters
 * come from a string map, returning the GraphQL response wrapped in an RxJava Single.
 */
package com.calbevel.ink.metro.module.puzzles

import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface PuzzlesApi {
    @GET
    fun queryPuzzlesByDate(
        @Url url: String,
        @QueryMap query: Map<String, String>
    ): Single<GraphContainer<GraphQlResponse>>
}
