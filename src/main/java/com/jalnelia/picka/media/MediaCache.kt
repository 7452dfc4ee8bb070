/*
 * Builds ExoPlayer CacheDataSource factories backed by one lazily created on-disk SimpleCache in a
 * media folder under the app's files directory. The object keeps the directory, database provider
 * and cache in fields, so later calls reuse the first instances. Reads fall through to a default
 * upstream source, and writes go through a CacheDataSink built on that same cache.
 */
package com.jalnelia.picka.media

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object MediaCache {
    /**
     * Total limit for least-recently-used eviction: 2000 * 1024 * 1024 = 2,097,152,000 bytes.
     */
    private const val PROGRESSIVE_CACHE_SIZE_BYTES: Long = 2000L * 1024L * 1024L
    /**
     * Passed to CacheDataSink as its fragment size, so cached data is written in files of at most
     * 10 MiB.
     */
    private const val HLS_CACHE_SIZE_BYTES: Long = 10L * 1024L * 1024L

    private var cacheDir: File? = null
    private var databaseProvider: DatabaseProvider? = null
    /**
     * Held for the process lifetime so every factory and sink shares one SimpleCache over the
     * media folder.
     */
    private var cache: SimpleCache? = null

    private fun getCacheDir(context: Context): File {
        if (cacheDir == null) {
            cacheDir = context.filesDir // 캐시 디렉토리 경로
        }
        return cacheDir!!
    }

    private fun getDatabaseProvider(context: Context): DatabaseProvider {
        if (databaseProvider == null) {
            databaseProvider = ExoDatabaseProvider(context)
        }
        return databaseProvider!!
    }

    private fun getOrCreateCache(context: Context): SimpleCache {
        if (cache == null) {
            cache = SimpleCache(
                File(getCacheDir(context), "media"),
                LeastRecentlyUsedCacheEvictor(PROGRESSIVE_CACHE_SIZE_BYTES),
                getDatabaseProvider(context)
            )
        }
        return cache!!
    }

    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        return CacheDataSource.Factory()
            .setCache(getOrCreateCache(context)) // 캐시 설정
            .setUpstreamDataSourceFactory(
                DefaultDataSourceFactory(context)
            )
            .setCacheWriteDataSinkFactory {
                CacheDataSink(
                    getOrCreateCache(context),
                    HLS_CACHE_SIZE_BYTES
                )
            }
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR) // 오류 시 캐시 무시
    }
}
