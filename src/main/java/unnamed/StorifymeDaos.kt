package unnamed

/*
 * The stories SDK's DAOs as StorifymeDatabase and its Room implementation name them.
 */

interface StoryDao
interface EntityDao
interface CacheDao
interface TopicDao
