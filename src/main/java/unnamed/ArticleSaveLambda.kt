/*
 * Writes one article's data through the DAOs of DAO.database: the article and its configuration,
 * then the stories keyed by article id, page key and story config, then whichever of topic, block
 * and body are non-null.
 */
package unnamed

suspend fun saveArticle(
    DAO: StoriesDataSource,
    article: ArticleEntity,
    configurationEntity: ConfigurationEntity,
    stories: List<Story>,
    topic: TopicEntity?,
    block: BlockEntity?,
    body: List<BlockElementEntity>?
): Unit? {
    DAO.database.articleDao().insert(article)
    DAO.database.articleDao().insert(configurationEntity)
    DAO.database.storyDao().insertStories(article.id, stories, DAO.getPageKey(), DAO.storyConfig)
    topic?.let {
        DAO.database.topicDao().insert(it)
    }
    block?.let {
        DAO.database.articleDao().insert(it)
    }
    // Yields null when there is no body to store
    return body?.let {
        DAO.database.articleDao().insert(it)
    }
}
