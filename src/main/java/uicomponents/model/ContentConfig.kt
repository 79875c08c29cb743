/*
 * Gson model for the app's content configuration, grouping front page, article, help, legal, menu,
 * boards, navigation, GraphQL and analytics settings into one object read from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.more.SectionMenu

data class ContentConfig(
    @field:SerializedName("frontPage")
    val frontPage: FrontPage?,
    @field:SerializedName("article")
    val article: ArticleConfig,
    @field:SerializedName("versionUpgrade")
    val versionUpgrade: VersionUpgrade,
    @field:SerializedName("help")
    val help: Help,
    @field:SerializedName("legal")
    val legal: Legal,
    @field:SerializedName("about")
    val about: About,
    @field:SerializedName("rules")
    val rules: Rules,
    @field:SerializedName("webViewUrls")
    val whiteUrls: WhiteUrls,
    @field:SerializedName("menu")
    val menu: SectionMenu,
    @field:SerializedName("homePage")
    val homePage: HomePage,
    @field:SerializedName("exploreBoard")
    val exploreBoard: ExploreBoard,
    @field:SerializedName("boards")
    val boards: Boards?,
    @field:SerializedName("customComponent")
    val customComponent: MobileAppCustomComponent?,
    @field:SerializedName("navigationPath")
    val navigationPath: NavigationPath,
    @field:SerializedName("graphqlService")
    val graphqlService: GraphqlService,
    @field:SerializedName("analytics")
    val analytics: Analytics? = null
)
